/*
 * Robolectric tests for MainActivity's bridge between the game's JSON messages and JuHeSdk. Each
 * test starts through launch, which clears the SDK singleton and UnityPlayer's recorded messages.
 * It then sends actions with act or data with SetData, and checks the replies and the calls
 * recorded on the JuHeSdk instance. Replies are JSON in the third element of each message: last
 * reads the newest, and lastData also checks which report type came last. UserInfo's statics are
 * not cleared by launch, so tests set the ones they check.
 */
package com.nordevik.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.unity3d.player.UnityPlayer;
import com.update.utils.Boostrap;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity a;
    private JuHeSdk sdk;

    @Before
    public void setUp() {
        // A full create, start and resume, so most tests talk to a resumed activity; tests needing
        // another start call launch again, which also replaces sdk.
        a = launch(null).setup().get();
    }

    private ActivityController<MainActivity> launch(Intent intent) {
        // With the static instance null, getInstance builds a fresh SDK, so recorded lifecycle
        // calls and game data never carry over between tests.
        ReflectionHelpers.setStaticField(JuHeSdk.class, "instance", null);
        UnityPlayer.messages.clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        sdk = JuHeSdk.getInstance();
        return c;
    }

    private static void idle() {
        // Runs the work posted to the main looper, which Robolectric holds in paused mode until
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Sends {"type":"action","data":{"id":<id><fields>}} and runs the main thread.
    private void act(String id, String fields) {
        // fields must be empty or start with a comma to keep the object well formed; for example
        // act("joinguild", ",'guildName':'G'") sends data {'id':'joinguild','guildName':'G'}.
        a.doAction("{'type':'action','data':{'id':'" + id + "'" + fields + "}}");
        idle();
    }

    private static JSONObject last() throws Exception {
        List<String[]> m = UnityPlayer.messages;
        return new JSONObject(m.get(m.size() - 1)[2]);
    }

    private static JuHeGameData lastData(JuHeSdk sdk, int type) {
        // gameDataTypes and gameData run in parallel, so this type belongs to the data returned.
        assertEquals(type, (int) sdk.gameDataTypes.get(sdk.gameDataTypes.size() - 1));
        return sdk.gameData.get(sdk.gameData.size() - 1);
    }

    @Test
    public void launchHandsPathsToBoostrapInitsSdkAndPassesLifecycle() {
        Intent i = new Intent().putExtra("Il2cpp", true).putExtra("installpath", "/in").putExtra("cachedpath", "/ca");
        // Restart and resume after stop bring onStart and onResume a second time, and the list
        // below must match this order exactly.
        launch(i).setup().pause().stop().restart().resume();
        assertEquals("/in", Boostrap.installPath);
        assertEquals("/ca", Boostrap.cachePath);
        assertTrue(sdk.initialised);
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume"), sdk.lifecycle);
    }

    @Test
    public void initIsPendingThenSucceeds() throws Exception {
        // Only created, so init runs before start and resume.
        a = launch(null).create().get();
        a.doAction("{'type':'action','data':{'id':'init'}}");
        // Before idle the reply is 2, the pending answer; 1 arrives only once the posted work
        // runs.
        assertEquals(2, last().getInt("resultCode"));
        idle();
        assertEquals(1, last().getInt("resultCode"));
        act("init", "");
        assertEquals(1, last().getInt("resultCode"));
    }

    @Test
    public void loginRepliesOnceWithAccountAndShowsFloat() throws Exception {
        System.setProperty("juhe.userid", "u1");
        System.setProperty("juhe.username", "Ann");
        System.setProperty("juhe.token", "t1");
        System.setProperty("juhe.channel_userid", "c1");
        try {
            act("login", "");
        } finally {
            for (String k : new String[]{"userid", "username", "token", "channel_userid"}) System.clearProperty("juhe." + k);
        }
        // One login sends exactly one reply.
        assertEquals(1, UnityPlayer.messages.size());
        // productCode joins uid, 10001, the channel user id and juhe with ampersands.
        assertEquals("{\"resultCode\":101,\"data\":{\"userName\":\"Ann\",\"uid\":\"u1\",\"token\":\"t1\",\"channelLabel\":"
                + "\"juhe_default\",\"productCode\":\"u1&10001&c1&juhe\"}}", UnityPlayer.messages.get(0)[2]);
        assertTrue(sdk.floatShown);
        act("login", "");
        // With the properties cleared, a second login answers 100 instead of 101.
        assertEquals(100, last().getInt("resultCode"));
    }

    @Test
    public void logoutClearsUserAndHidesFloat() throws Exception {
        // Seeded directly, since this test does not log in.
        UserInfo.m_UserID = "u1";
        sdk.floatShown = true;
        act("logout", "");
        assertEquals(102, last().getInt("resultCode"));
        // The user id becomes the empty string, not null.
        assertEquals("", UserInfo.m_UserID);
        assertFalse(sdk.floatShown);
    }

    @Test
    public void payHandsPriceInYuanAndAnswersUnpaidOrPaid() throws Exception {
        // money is in hundredths, so 650 becomes the price 6.50 and the product id ends in 650.
        String order = ",'value':{'orderId':'o1','itemName':'Gems','chargeName':'g','descri':'60 gems',"
                + "'itemCount':1,'yuanbaoCount':60,'money':650}";
        act("pay", order);
        assertEquals("6.50", sdk.payInfo.getProductPrice());
        assertEquals("com.game.product.650", sdk.payInfo.getProductId());
        assertEquals("o1", sdk.payInfo.getCpOrderId());
        // 200 answers an unpaid order and 201 a paid one; only the paid flag differs between the
        // two sends.
        assertEquals(200, last().getInt("resultCode"));
        sdk.paid = true;
        act("pay", order);
        assertEquals(201, last().getInt("resultCode"));
    }

    @Test
    public void exitShowsDialogWhoseKeepPlayingButtonClosesIt() {
        act("exit", "");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The positive button is the keep-playing one, and clicking it closes the dialog.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void forumShowsGameCentre() {
        act("forum", "");
        assertTrue(sdk.gameCenterShown);
    }

    @Test
    public void roleReportsCarryTypeAndFields() throws Exception {
        act("createrole", ",'rName':'Ann','rId':'r1','rLevel':3,'cTime':'100'");
        // rLevel goes in as a number and is reported as the string 3.
        assertEquals("3", lastData(sdk, JuHeConstants.JUHE_DATA_CREATE_ROLE).getRoleLevel());
        String login = ",'rName':'Ann','rId':'r1','cTime':'100','uTime':'200'";
        act("loginrole", login);
        // Without a server name the loginrole report is dropped, leaving only the createrole one.
        assertEquals(1, sdk.gameData.size());
        a.SetData("{'data':{'id':'servername','value':'S1'}}");
        act("loginrole", login);
        // Once SetData supplies servername, the same fields are reported.
        assertEquals("Ann", lastData(sdk, JuHeConstants.JUHE_DATA_ROLE_LOGIN).getRoleName());
        // nTime is numeric here, unlike the quoted times of the other events.
        act("levelup", ",'rName':'Ann','rId':'r1','rLevel':7,'nTime':300");
        assertEquals("7", lastData(sdk, JuHeConstants.JUHE_DATA_ROLE_LEVELUP).getRoleLevel());
        act("joinguild", ",'guildName':'G'");
        // guildName alone sends nothing, so the count stays at 3, for createrole, loginrole and
        // levelup.
        assertEquals(3, sdk.gameData.size());
        act("joinguild", ",'joinGuildTime':'400'");
        // joinGuildTime alone is reported, and it lands in extendInfo under enter_party_time.
        assertEquals("400", lastData(sdk, JuHeConstants.JUHE_DATA_ROLE_ENTER_PARTY).getExtendInfo()
                .getString("enter_party_time"));
    }

    @Test
    public void galleryPickSendsPathAndCancelSendsNothing() throws Exception {
        act("OpenGallery", "");
        ShadowActivity s = shadowOf(a);
        // The shadow records the pick intent and feeds results back with no real gallery.
        Intent pick = s.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/p.png")));
        idle();
        // A file Uri sends its path as imagePath with code 5001; slashes show as \/ in the JSON
        // text.
        assertEquals("{\"resultCode\":5001,\"data\":{\"imagePath\":\"\\/sdcard\\/p.png\"}}", UnityPlayer.messages.get(0)[2]);
        s.receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, UnityPlayer.messages.size());
        // a gallery row that is not there gives no path
        Robolectric.setupContentProvider(EmptyGallery.class, "gallery");
        s.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/9")));
        idle();
        // With no row, data is an empty object with no imagePath key.
        assertEquals("{\"resultCode\":5001,\"data\":{}}", last().toString());
    }

    // A gallery whose query finds no row.
    public static class EmptyGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void notchSizeReportsCutoutDepthOnApi28Up() throws Exception {
        ViewRootImpl root = a.getWindow().getDecorView().getViewRootImpl();
        InsetsState st = new InsetsState(root.getInsetsController().getState(), true);
        // A cutout 90 deep at the top and 0 on the other sides.
        st.setDisplayCutout(new DisplayCutout(Insets.of(0, 90, 0, 0), null, null, null, null));
        root.getInsetsController().onStateChanged(st);
        idle();
        a.onWindowFocusChanged(true);
        act("notchsize", "");
        // The top depth of 90 is reported as width, with height 0.
        assertEquals("{\"resultCode\":6001,\"data\":{\"width\":90,\"height\":0}}", UnityPlayer.messages.get(0)[2]);
    }

    @Test
    public void vendorNotchSizesBelowApi28() throws Exception {
        String maker = Build.MANUFACTURER;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below 28 the vendor checks apply. SDK_INT and MANUFACTURER are swapped by reflection and
        // put back in finally, so other tests see the real values.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        // Declares the OPPO notch feature so the OPPO branch can find it.
        shadowOf(a.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        try {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
            act("notchsize", "");
            // The OPPO branch answers width 80 and height 324.
            assertEquals("{\"width\":80,\"height\":324}", last().getString("data"));
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Acme");
            act("notchsize", "");
            // Another maker gets 0 by 0 although the feature flag is still set.
            assertEquals("{\"width\":0,\"height\":0}", last().getString("data"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void channelLabelRepliesManifestLabel() throws Exception {
        act("channelLabel", "");
        assertEquals("{\"resultCode\":666,\"data\":{\"value\":\"juhe_default\"}}", UnityPlayer.messages.get(0)[2]);
    }

    @Test
    public void setDataSetsEachKeyAndIgnoresUnknownOnes() {
        for (String k : new String[]{"rolename", "roleid", "level", "rlevel", "roleGold", "rolevip", "guildName",
                "serverid", "servername"}) {
            // The nine known keys, each set to 7, concatenate to nine 7s; an 8 stored from the
            // unknown key would break the match.
            a.SetData("{'data':{'id':'" + k + "','value':'7'}}");
        }
        a.SetData("{'data':{'id':'nope','value':'8'}}");
        assertEquals("777777777", UserInfo.m_RoleName + UserInfo.m_RoleUid + UserInfo.m_Level + UserInfo.m_RLevel
                + UserInfo.roleGold + UserInfo.m_VIPLevel + UserInfo.m_GuildName + UserInfo.m_ServerId
                + UserInfo.m_ServerName);
    }

    @Test
    public void permissionsGrantKnownOnesRequestTheRestAndOwnResultRunsInit() {
        String cam = "android.permission.CAMERA";
        String mic = "android.permission.RECORD_AUDIO";
        // Camera is pre-granted, so only the microphone reaches the system request.
        shadowOf(a.getApplication()).grantPermissions(cam);
        final int[] granted = {0};
        a.requestRuntimePermissions(new String[]{cam, mic}, new PermissionListener() {
            @Override
            public void granted() {
                granted[0]++;
            }
        });
        // granted has run once by the time the request call returns, before any result arrives.
        assertEquals(1, granted[0]);
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(mic), Arrays.asList(r.requestedPermissions));
        sdk.initialised = false;
        // This is the activity's own request code, so init reruns and the result is forwarded to
        // the SDK.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(sdk.initialised);
        assertTrue(sdk.lifecycle.contains("onRequestPermissionsResult"));
        // a result of the SDK's own request leaves init and the role data alone
        a.SetData("{'data':{'id':'servername','value':'S1'}}");
        sdk.initialised = false;
        // Adding 7 makes a code that is not the activity's own.
        a.onRequestPermissionsResult(r.requestCode + 7, new String[]{mic}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertFalse(sdk.initialised);
        assertEquals("S1", UserInfo.m_ServerName);
    }

    @Test
    public void mistakesAreLoggedAndSendNothing() {
        a.SetData("{'data':{'id':'servername','value':'S1'}}");
        // An unknown action id and a message whose type is query must each be logged and send
        // nothing.
        act("nope", "");
        a.doAction("{'type':'query','data':{'id':'channelLabel'}}");
        // This loginrole differs from the accepted one only by lacking uTime, and servername is
        // already set, so it must be dropped.
        act("loginrole", ",'rName':'Ann','rId':'r1','cTime':'100'");
        assertTrue(UnityPlayer.messages.isEmpty());
        assertTrue(sdk.gameData.isEmpty());
    }
}
