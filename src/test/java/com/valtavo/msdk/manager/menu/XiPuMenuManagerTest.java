/*
 * Covers the overlay views XiPuMenuManager adds to an activity's content view: the auto-login
 * hint, the floating balls chosen from ConfigModel, the game view, and shake detection through
 * XPSensorEventListener. Before each test the three singletons' mInstance fields are cleared, and
 * a new activity is set up. Added views are only checked after the main looper is idled. Taps open
 * XiPuNavigateDialog web views, whose last loaded URL is compared with the config URLs. tearDown
 * calls onDestroy and clears ParamUtil's user and config.
 */
package com.valtavo.msdk.manager.menu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.custom.dialog.XiPuNavigateDialog;
import com.valtavo.msdk.custom.dialog.XiPuSelectLoginDialog;
import com.valtavo.msdk.custom.game.cq.CqAutoLoginView;
import com.valtavo.msdk.custom.view.AutoLoginView;
import com.valtavo.msdk.custom.view.MenuBallDynamicView;
import com.valtavo.msdk.custom.view.MenuBallImageView;
import com.valtavo.msdk.custom.view.MenuGameView;
import com.valtavo.msdk.custom.view.MenuRedBagBallView;
import com.valtavo.msdk.custom.view.XiPuWebView;
import com.valtavo.msdk.listener.XPSensorEventListener;
import com.valtavo.msdk.model.BallConfigModel;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.GameOuterConfigModel;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class XiPuMenuManagerTest {

    private Activity activity;
    private ViewGroup content;
    private XiPuMenuManager manager;
    private ConfigModel config = new ConfigModel();

    @Before
    public void setUp() {
        // Clears the static instances so getInstance builds new objects in this test instead of
        // returning earlier ones.
        for (Class<?> c : new Class<?>[]{XiPuSDK.class, XiPuMenuManager.class, XPSensorEventListener.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        XiPuSDK.getInstance().init(activity);
        ParamUtil.setSdkUI(0);
        ParamUtil.setUserModel(new UserModel("player1", "pw"));
        // These are the URLs the tests expect the image ball and the red bag ball to load.
        config.setMenu_url("https://menu.test/");
        config.setRed_packet_url("https://red.test/");
        ParamUtil.setConfigModel(config);
        manager = XiPuMenuManager.getInstance();
    }

    @After
    public void tearDown() {
        manager.onDestroy();
        ParamUtil.setUserModel(null);
        ParamUtil.setConfigModel(null);
    }

    /**
     * Runs main-looper tasks due within the given time. idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View text(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view showing the text. If none matches, get(0) throws and the test
        // fails.
        return found.get(0);
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Each drag moves 10 px down, so the two drags in the edge test give a saved top of startY +
     * 20.
     */
    private static void drag(View v, float dx) {
        touch(v, MotionEvent.ACTION_DOWN, 200, 100);
        touch(v, MotionEvent.ACTION_MOVE, 200 + dx, 110);
        touch(v, MotionEvent.ACTION_UP, 200 + dx, 110);
    }

    private static String page(View ball) {
        ball.performClick();
        // Taps the ball and returns the URL loaded by the web view of the navigate dialog it
        // opened.
        return shadowOf(((XiPuNavigateDialog) ShadowDialog.getLatestDialog()).getWebView()).getLastLoadedUrl();
    }

    @Test
    public void autoLoginHintHidesAfterThreeSecondsAndSwitchesAccount() {
        // sdk UI 2 selects CqAutoLoginView, which shows the current account name.
        ParamUtil.setSdkUI(2);
        manager.showAutoLogin(activity);
        View hint = content.getChildAt(0);
        assertTrue(hint instanceof CqAutoLoginView);
        assertNotNull(text(hint, "player1"));
        // The hint is still attached at 2.9 s and gone by 3.9 s, so it is removed about 3 s after
        // showing.
        idle(2900);
        assertSame(content, hint.getParent());
        idle(1000);
        assertNull(hint.getParent());

        ParamUtil.setSdkUI(0);
        manager.showAutoLogin(activity);
        idle(0);
        hint = content.getChildAt(0);
        assertEquals(AutoLoginView.class, hint.getClass());
        // "切换账号" clears the current user and shows the select-login dialog.
        text(hint, "切换账号").performClick();
        assertNull(ParamUtil.getUserModel());
        assertTrue(ShadowDialog.getLatestDialog() instanceof XiPuSelectLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Once the user is null, showAutoLogin adds nothing, and the content stays empty.
        idle(4000);
        manager.showAutoLogin(activity);
        idle(0);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void aLaterActivityGetsHintAndBallInItsOwnRoot() {
        manager.showSDKMenu(activity, 0);
        idle(0);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup secondContent = second.findViewById(android.R.id.content);
        // After a second activity calls in, the first content is emptied. The second gets the hint
        // at child 0 and the ball container at child 1, with the ball's context being the second
        // activity.
        manager.showAutoLogin(second);
        manager.showSDKMenu(second, 0);
        idle(0);
        assertEquals(0, content.getChildCount());
        assertTrue(secondContent.getChildAt(0) instanceof AutoLoginView);
        View ball = ((ViewGroup) secondContent.getChildAt(1)).getChildAt(0);
        assertTrue(ball instanceof MenuBallImageView);
        assertSame(second, ball.getContext());
    }

    @Test
    public void menuShowsBallOfConfigAndShakeShowsItAgain() {
        // Without a config, and then without a user, showSDKMenu adds nothing to the content.
        ParamUtil.setConfigModel(null);
        manager.showSDKMenu(activity, 0);
        ParamUtil.setUserModel(null);
        ParamUtil.setConfigModel(config);
        manager.showSDKMenu();
        idle(0);
        assertEquals(0, content.getChildCount());

        ParamUtil.setUserModel(new UserModel("player1", "pw"));
        BallConfigModel ball = new BallConfigModel();
        config.setBall_config(ball);
        // A ball config that is not open still adds the ball container, but no ball.
        manager.showSDKMenu();
        idle(0);
        ViewGroup balls = (ViewGroup) content.getChildAt(0);
        assertEquals(0, balls.getChildCount());
        // Each call adds one ball: an open ball config gives the dynamic ball, no ball config
        // gives the image ball, and open_red_packet gives the red bag ball, in that child order.
        ball.setOpen(true);
        manager.showSDKMenu();
        config.setBall_config(null);
        manager.showSDKMenu();
        config.setOpen_red_packet(true);
        manager.showSDKMenu();
        idle(0);
        Class<?>[] kinds = {MenuBallDynamicView.class, MenuBallImageView.class, MenuRedBagBallView.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(kinds[i], balls.getChildAt(i).getClass());
        }

        SensorManager sm = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // After hideSDKMenu(true), sensor events decide whether the balls come back.
        manager.hideSDKMenu(true);
        idle(0);
        View redBag = balls.getChildAt(2);
        // A resting reading, with only gravity on z, counts as no shake, and the red bag stays
        // hidden.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{0, 0, 9.8f}).build());
        idle(0);
        assertEquals(View.GONE, redBag.getVisibility());
        // A strong x reading brings back only the red bag ball. The first ball stays GONE, and the
        // sensor listener is unregistered.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{30, 5, 9.8f}).build());
        idle(0);
        assertEquals(View.VISIBLE, redBag.getVisibility());
        assertEquals(View.GONE, balls.getChildAt(0).getVisibility());
        assertFalse(shadowOf(sm).hasListener(XPSensorEventListener.getInstance(activity)));
    }

    @Test
    public void dragSticksToNearerEdgeAndTapsOpenPagesWithFileChooser() {
        config.setOpen_red_packet(true);
        // With the red packet open, the red bag ball is the only child and starts flush with the
        // right edge at x = width − size.
        manager.showSDKMenu(activity, 1);
        idle(0);
        ViewGroup balls = (ViewGroup) content.getChildAt(0);
        MenuRedBagBallView red = (MenuRedBagBallView) balls.getChildAt(0);
        float startX = red.getX(), startY = red.getY();
        int size = red.getLayoutParams().width;
        assertEquals(content.getWidth() - size, startX, 0);
        // The 30 px drag leaves the ball back at startX, while the 200 px drag leaves it at x 0.
        // Each release saves the ball's place through SPUtil.
        drag(red, -30);
        assertEquals(startX, red.getX(), 0);
        drag(red, -200);
        assertEquals(0, red.getX(), 0);
        MenuLocationModel saved = SPUtil.getSpMenuLocation();
        assertEquals(0, saved.getLeft());
        assertEquals((int) startY + 20, saved.getTop());
        assertEquals(size, saved.getRight());

        // Down and up at the same point counts as a tap and opens the red bag page.
        touch(red, MotionEvent.ACTION_DOWN, 50, 50);
        touch(red, MotionEvent.ACTION_UP, 50, 50);
        assertEquals("https://red.test/", shadowOf(red.getRedNavigateDialog().getWebView()).getLastLoadedUrl());

        // Balls made later start at the saved place.
        config.setOpen_red_packet(false);
        BallConfigModel ball = new BallConfigModel();
        ball.setOpen(true);
        ball.setUrl("https://ball.test/");
        config.setBall_config(ball);
        manager.showSDKMenu();
        config.setBall_config(null);
        manager.showSDKMenu();
        idle(0);
        // Both new balls start at the saved place: the dynamic ball at x 0, and the image ball at
        // the saved top.
        MenuBallDynamicView dynamic = (MenuBallDynamicView) balls.getChildAt(1);
        assertEquals(0, dynamic.getX(), 0);
        assertEquals(saved.getTop(), balls.getChildAt(2).getY(), 0);
        assertEquals("https://ball.test/", page(dynamic));
        assertEquals("https://menu.test/", page(balls.getChildAt(2)));

        XiPuWebView[] webViews = {red.getRedNavigateDialog().getWebView(), dynamic.getNavigateDialog().getWebView()};
        final Uri[][] picked = new Uri[2][];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            // Both web views start a file chooser. A single onActivityResult with the started
            // request code must then reach the callback of each.
            shadowOf(webViews[i]).getWebChromeClient().onShowFileChooser(webViews[i], v -> picked[n] = v, new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[0]; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
            });
        }
        // Reads the request code of the intent the file chooser started for a result.
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        Uri file = Uri.parse("content://files/1");
        manager.onActivityResult(request, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
        assertArrayEquals(new Uri[]{file}, picked[1]);
    }

    @Test
    public void gameViewShowsOnceHidesAndDestroyClears() {
        GameOuterConfigModel game = new GameOuterConfigModel();
        game.setUrl("https://game.test/");
        config.setGame_outer_config(game);
        manager.showSDKMenu(activity, 0);
        // A second showGameView while one is shown adds nothing, so the content holds the ball
        // container and one game container.
        manager.showGameView(1);
        manager.showGameView(1);
        idle(0);
        assertEquals(2, content.getChildCount());
        View gameView = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertTrue(gameView instanceof MenuGameView);
        assertEquals("https://game.test/", page(gameView));
        // hideGameView removes the game container, and showGameView(0) adds it again. onDestroy
        // then removes every overlay from the content.
        manager.hideGameView();
        idle(0);
        assertEquals(1, content.getChildCount());
        manager.showGameView(0);
        idle(0);
        assertEquals(2, content.getChildCount());
        manager.onDestroy();
        assertEquals(0, content.getChildCount());
    }
}
