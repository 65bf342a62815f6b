/*
 * Hosts the Unity player and connects it to the JuHe SDK for init, login, payment, role reports
 * and exit, and also handles gallery picking and the display cutout size. Unity sends JSON
 * commands to doAction and SetData. These store role details in the static UserInfo fields and
 * hand off to methods that make the SDK calls on the UI thread. Replies go back as JSON with a
 * resultCode and a data field, through SendMessage, to the Unity object SDKMsgDecoder and its
 * method DataDecoder. Init starts from onCreate and sets isInit, and login does nothing until
 * isInit is true. The activity lifecycle callbacks are passed on to the SDK after the base class
 * has handled them.
 */
package com.nordevik.android.platform;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowManager;

import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.update.utils.Boostrap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Values put in the resultCode field of the JSON replies that SendMessage carries to Unity;
     * the reply for each outcome below uses its own number.
     */
    static public final  int CODE_PHOTO_PATH = 5001;            //获取图片回调

    static public final  int CODE_INIT_SUCCESS = 1;           //初始化成功
    static public final  int CODE_INIT_FAILED = 2;            //初始化失败
    static public final  int CODE_LOGIN_FAILED = 100;                 //登录失败
    static public final  int CODE_LOGIN_SUCCESS = 101;                //登录成功
    static public final  int CODE_LOGINOUT_SUCCESS = 102;             //退出成功
    static public final  int CODE_PAY_SUCCESS = 201;                  //支付成功
    static public final  int CODE_PAY_FAILED = 200;                   //支付失败

    static public final  int CODE_NOTCH_SIZE = 6001;                   //刘海信息
    static public final  int CODE_CHANNEL_LABEL = 666;                   //渠道信息


    /**
     * Request code for the gallery pick in OpenGallery, and also for the permission request in
     * requestRuntimePermissions; the two come back through different callbacks, onActivityResult
     * and onRequestPermissionsResult, so they do not collide.
     */
    private static final int PHOTO_REQUEST_CODE = 1;
    /**
     * Listener from the most recent requestRuntimePermissions call; it is static, so each new call
     * replaces it for every instance.
     */
    private static PermissionListener mListener;
    private static String TAG = "GCODE_SDK";
    /**
     * Largest cutout inset in pixels, written by onWindowFocusChanged on API 28 and up and copied
     * into deviceNotchSize when Unity sends "notchsize"; it stays 0 until a focus change finds a
     * cutout.
     */
    private static int notchwidth28 = 0;
    private static int notchheight28 = 0;

    /**
     * Set only by the SDK init callbacks; login skips the SDK entirely while it is false, and the
     * "init" command answers according to it.
     */
    private boolean isInit = false;
    /**
     * Set when Unity's "init" command arrives before the SDK has finished init, so that
     * onInitSuccess knows it still owes Unity a success reply.
     */
    private boolean m_initCalled = false;
    /**
     * Both paths are read from the launching intent only when its Il2cpp extra is true; otherwise
     * they stay empty.
     */
    private String m_installedPath = "";
    private String m_cachedPath = "";
    private boolean m_isIl2Cpp = false;

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA"
    };

    /**
     * Filled from the JUHE_APPID manifest meta-data in Init and built into the productCode that
     * the login reply carries.
     */
    public static String juhe_appid = "";
    public static String userid = "";
    public static String username = "";
    public static String accessToken = "";
    public static String refreshToken = "";
    /**
     * Order id of the latest payment; pay writes it before it builds the JuHePayInfo, which then
     * reads it back as both the cp order id and the extra.
     */
    private String orderId;

    /**
     * Receives notchwidth28 and produces the notch reply when Unity sends "notchsize".
     */
    private DeviceNotchSize deviceNotchSize = new DeviceNotchSize();
    private int isEnterServer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        Intent intent = getIntent();
        // The Il2cpp extra defaults to false, so a plain launch skips the native setup.
        m_isIl2Cpp = intent.getBooleanExtra("Il2cpp", false);
        if (m_isIl2Cpp) {
            m_installedPath = intent.getStringExtra("installpath");
            m_cachedPath = intent.getStringExtra("cachedpath");
            Log.i(TAG, "执行H O O K");
            // Runs before super.onCreate, which means before the base UnityPlayerActivity does its
            // own setup.
            Boostrap.InitNativeLibBeforeUnityPlay(m_installedPath, m_cachedPath);
        }

        super.onCreate(savedInstanceState);

        // layoutInDisplayCutoutMode only exists from API 28 (P), so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.i(TAG, "28以上设置刘海显示");
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //让应用主题内容占用刘海屏的区域
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // onCreate runs on the UI thread, so runOnUiThread runs the Runnable below straight away
        // instead of posting it. As a result, Bugly setup and Init both finish before onCreate
        // returns, after the SDK's own onCreate.
        JuHeSdk.getInstance().onCreate(this);
        runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                String buglyAppID = XMUtils.getManifestMeta(MainActivity.this,"Bugly_AppID");
                // Crash reporting starts only when the manifest has a Bugly_AppID entry.
                if(buglyAppID != "" && buglyAppID!= null){
                    Log.i(TAG, "bugly start:" + buglyAppID);
                    CrashReport.initCrashReport(getApplicationContext(),buglyAppID, false);
                }
                Log.i(TAG, "正式调用sdk初始化");
                Init();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first, and the SDK is told afterwards.
        super.onBackPressed();
        JuHeSdk.getInstance().onBackPressed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Lifecycle callbacks run on the UI thread, so this and the other lifecycle forwards below
        // run at once instead of being queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().onResume(MainActivity.this);
            }
        });

    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().onPause(MainActivity.this);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().onStop(MainActivity.this);
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().onRestart(MainActivity.this);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The base onDestroy runs before the SDK hears of it, the same order as in the other
        // lifecycle methods.
        super.onDestroy();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().onDestroy(MainActivity.this);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().onStart(MainActivity.this);
            }
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handed to the SDK only; the activity does not read it itself.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().onNewIntent(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every result goes to the SDK first, and only PHOTO_REQUEST_CODE results are also
                // handled here. resultCode is not checked, and a result with no intent sends
                // nothing to Unity.
                JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
                if (PHOTO_REQUEST_CODE == requestCode){
                    if (data != null){
                        try{
                            Uri uri = data.getData();
                            // imagePath can be null (see getImagePath). org.json's put drops a key
                            // whose value is null, so in that case Unity receives
                            // {"resultCode":5001,"data":{}}.
                            String imagePath = getImagePath(uri);
                            Log.d(TAG,"" + imagePath);

                            JSONObject jo = new JSONObject();
                            JSONObject Info = new JSONObject();
                            Info.put("imagePath",imagePath);
                            jo.put("resultCode", CODE_PHOTO_PATH);
                            jo.put("data", Info);
                            // A normal reply looks like
                            // {"resultCode":5001,"data":{"imagePath":"/path/to/file.jpg"}}.
                            SendMessage(jo.toString());
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns a picked image Uri into a file system path. It returns null for a null Uri, for
     * schemes other than file or content, and when the content query gives no cursor, no row or
     * no DATA column.
     */
    private String getImagePath(Uri uri){
        if (uri == null){
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path, the same as the file scheme.
        if (scheme == null){
            path = uri.getPath();
        }else if (ContentResolver.SCHEME_FILE.equals(scheme)){
            path = uri.getPath();
        }else if (ContentResolver.SCHEME_CONTENT.equals(scheme)){
            // Only the DATA column is queried, and any cursor that comes back is closed before
            // returning.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

            if (cursor != null) {
                int nPhotoColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (nPhotoColumn >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(nPhotoColumn);
                }
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On API 28+ the notch depth is the largest safe inset of the display cutout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                    if (cutout != null) {
                        // For example, with insets top 80, bottom 0, left 0 and right 0 this
                        // stores 80, and with a side cutout of 90 in landscape it stores 90. When
                        // there is no cutout, the previous value is kept.
                        notchwidth28 = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
                    }
                }
            }
        });
    }

    /**
     * Expects {"type":"action","data":{"id":name,...}}; any other type is ignored without a reply.
     * A missing key or a wrong type makes org.json throw JSONException, which the outer catch only
     * logs, so the rest of that case is skipped. For example, a createrole with no cTime has
     * already stored rName and rId in UserInfo but never reports the role.
     */
    public void doAction(String jData) {
        Log.i(TAG, "doAction jData:" + jData);

        try {
            JSONObject jo = new JSONObject(jData);
            if(jo.getString("type").equals("action")){
            jo = jo.getJSONObject("data");

            String actStr = jo.getString("id");
            Log.e(TAG, "Unity called method (" + actStr + ")");
            switch (actStr) {
                case "init":
                    // The init reply reuses the request's data object, so it carries back id
                    // "init" and any other request fields, plus resultCode and an empty data key.
                    // If SDK init has finished the reply is 1. Otherwise the reply is 2 and
                    // m_initCalled is set, so onInitSuccess sends 1 later, and Unity may receive 2
                    // followed by 1.
                    if(this.isInit){
                        try {
                            jo.put("resultCode",CODE_INIT_SUCCESS);
                            jo.put("data","");

                        }catch (JSONException e){
                            e.printStackTrace();
                            SendMessage(jo.toString());
                        }
                        SendMessage(jo.toString());
                    }else{
                        try {
                            jo.put("resultCode",CODE_INIT_FAILED);
                            jo.put("data","");

                        }catch (JSONException e){
                            e.printStackTrace();
                            SendMessage(jo.toString());
                        }
                        SendMessage(jo.toString());
                        this.m_initCalled = true;
                    }
                    break;
                case "login":
                    Log.e(TAG, "this.login()");
                    this.login();
                    break;
                case "logout":
                    this.logout();
                    break;
                case "pay" :
                    // pay receives the whole raw message rather than the data object, and parses
                    // it again itself.
                    this.pay(jData);
                    break;
                case "exit" :
                    this.exit();
                    break;
                case "float" :
                    this.FloatWindow();
                    break;
                case "forum" :
                    this.CallForum();
                    break;
                case "createrole" :
                {
                    // rName, rId and cTime are required here; rLevel is optional, and when it is
                    // absent the stored level stays as it was.
                    UserInfo.m_RoleName = jo.getString("rName");
                    UserInfo.m_RoleUid = jo.getString("rId");
                    Log.e(TAG, "jo.has(rLevel) = " + jo.has("rLevel"));
                    if (jo.has("rLevel")) {
                        UserInfo.m_Level = jo.getInt("rLevel");
                    }

                    String ct = jo.getString("cTime");
                    this.CreateRole(UserInfo.m_RoleName, UserInfo.m_RoleUid, ct);
                }
                break;
                case "register" :
                    this.Register();
                    break;
                case "loginrole" :
                {
                    // rName, rId, cTime and uTime are required. Each optional key overwrites its
                    // UserInfo field only when present, so absent keys keep the values set by
                    // earlier commands.
                    UserInfo.m_RoleName = jo.getString("rName");
                    UserInfo.m_RoleUid = jo.getString("rId");
                    if (jo.has("rLevel")) {
                        UserInfo.m_Level = jo.getInt("rLevel");
                    }

                    if (jo.has("rRLevel")) {
                        UserInfo.m_RLevel = jo.getInt("rRLevel");
                    }

                    if(jo.has("vipLv")){
                        UserInfo.m_VIPLevel = jo.getInt("vipLv");
                    }

                    if(jo.has("fightPower")){
                        UserInfo.fightPower = jo.getInt("fightPower");
                    }

                    if(jo.has("ybSum")){
                        UserInfo.ybSum = jo.getInt("ybSum");
                    }

                    if(jo.has("guildName")){
                        UserInfo.m_GuildName = jo.getString("guildName");
                    }

                    if(jo.has("joinGuildTime")){
                        UserInfo.joinGuildTime = jo.getString("joinGuildTime");
                    }

                    String ct = jo.getString("cTime");
                    String ut = jo.getString("uTime");
                    this.LoginRole(ct, ut);
                }
                    break;
                case "logoutrole" :
                    this.LogoutRole();
                    break;
                case "levelup" :
                {
                    // Same optional-key handling as loginrole, except that nTime is read as a long
                    // and there is no cTime or uTime.
                    UserInfo.m_RoleName = jo.getString("rName");
                    UserInfo.m_RoleUid = jo.getString("rId");

                    if (jo.has("rLevel")) {
                        UserInfo.m_Level = jo.getInt("rLevel");
                    }

                    if (jo.has("rRLevel")) {
                        UserInfo.m_RLevel = jo.getInt("rRLevel");
                    }

                    if(jo.has("vipLv")){
                        UserInfo.m_VIPLevel = jo.getInt("vipLv");
                    }

                    if(jo.has("fightPower")){
                        UserInfo.fightPower = jo.getInt("fightPower");
                    }

                    if(jo.has("ybSum")){
                        UserInfo.ybSum = jo.getInt("ybSum");
                    }

                    if(jo.has("guildName")){
                        UserInfo.m_GuildName = jo.getString("guildName");
                    }

                    if(jo.has("joinGuildTime")){
                        UserInfo.joinGuildTime = jo.getString("joinGuildTime");
                    }

                    long nt = jo.getLong("nTime");
                    this.LevelUp(nt);
                }
                    break;
                case "joinguild" :
                    // joinguild carries no role name or id, so JoinGuild reports using whatever
                    // role UserInfo already holds.
                    if(jo.has("vipLv")){
                        UserInfo.m_VIPLevel = jo.getInt("vipLv");
                    }

                    if(jo.has("fightPower")){
                        UserInfo.fightPower = jo.getInt("fightPower");
                    }

                    if(jo.has("ybSum")){
                        UserInfo.ybSum = jo.getInt("ybSum");
                    }

                    if(jo.has("guildName")){
                        UserInfo.m_GuildName = jo.getString("guildName");
                    }

                    if(jo.has("joinGuildTime")){
                        UserInfo.joinGuildTime = jo.getString("joinGuildTime");
                    }
                    this.JoinGuild();
                    break;
                // Accepted but does nothing, and sends no reply.
                case "prower" :

                    break;
                case "OpenGallery" :
                    this.OpenGallery();
                    break;
                case "notchsize":
                    // The width comes from the most recent focus change; if Unity asks before any
                    // focus change, it is still 0.
                    deviceNotchSize.notchwidth28 = notchwidth28;
                    deviceNotchSize.GetAndroidNotchSize(this, "SDKMsgDecoder", "DataDecoder");
                    break;
                case "channelLabel":
                    // The reply is {"resultCode":666,"data":{"value":label}}; if the label is
                    // null, put leaves data as {}.
                    String channelLabel = XMUtils.getChannelLabel(this);
                    JSONObject json = new JSONObject();
                    JSONObject subJson = new JSONObject();
                    subJson.put("value",channelLabel);
                    json.put("resultCode", CODE_CHANNEL_LABEL);
                    json.put("data", subJson);
                    SendMessage(json.toString());
                    Log.i(TAG,"获取channellabel="+channelLabel);
                    break;
                default:
                    Log.e(TAG, "Can't find method (" + actStr + ") the unity has called");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls UserInfo.ClearData and reads JUHE_APPID, then starts SDK init. The outcome is stored
     * in isInit, and a reply goes to Unity only if an "init" command came in first. It is called
     * from onCreate, requestRuntimePermissions and onRequestPermissionsResult, and each call
     * repeats the clear and the SDK init.
     */
    public void Init() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfo.ClearData();
                Log.i(TAG, "sdkInit");

                juhe_appid = XMUtils.getManifestMeta(MainActivity.this, "JUHE_APPID");
                JuHeSdk.getInstance().doJuHeInit(MainActivity.this, new OnInitCallBack() {
                    @Override
                    public void onInitSuccess(JSONObject info) {
                        JSONObject jo = new JSONObject();
                        Log.i(TAG, "onInitSuccess");
                        // isInit is set before the reply is sent, so an "init" command handled
                        // after this point already gets 1 directly.
                        isInit = true;
                        if (m_initCalled) {
                            try {
                                jo.put("resultCode", CODE_INIT_SUCCESS);
                                jo.put("data", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                SendMessage(jo.toString());
                            }
                            SendMessage(jo.toString());
                        }
                    }

                    @Override
                    public void onInitFailed(String errorCode, String errorMsg, String errorExt) {
                        // On failure, only isInit is reset and the error logged; Unity gets no
                        // reply here, so a pending 2 from doAction remains its last answer.
                        isInit = false;
                        Log.i(TAG, "onInitFailure:" + errorMsg);
                    }
                });

            }
        });
    }

    /**
     * Does nothing, and sends nothing to Unity, unless isInit is true. The callback covers
     * success, failure and also logout. A logout reported here sends 102 and hides the float
     * window but, unlike logout(), does not call UserInfo.ClearData.
     */
    public void login() {
        Log.i(TAG, "！！！！！this.login()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "isInit ==" + isInit);
                if (isInit) {
                    Log.i(TAG, "Login");
                    JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
                        @Override
                        public void onLoginSuccess(JuHeUserInfo userInfo) {
                            Log.i(TAG, "login result , getChannel_id = " + userInfo.getChannel_id());
                            Log.i(TAG, "login result , getChannel_name = " + userInfo.getChannel_name());
                            Log.i(TAG, "login result , getChannel_userid = " + userInfo.getChannel_userid());
                            Log.i(TAG, "login result , getCode = " + userInfo.getCode());
                            Log.i(TAG, "login result , getMsg = " + userInfo.getMsg());
                            Log.i(TAG, "login result , getJuhe_nickname = " + userInfo.getJuhe_nickname());
                            Log.i(TAG, "login result , getJuhe_userid = " + userInfo.getJuhe_userid());
                            Log.i(TAG, "login result , getJuhe_username = " + userInfo.getJuhe_username());
                            String channelUserId = userInfo.getChannel_userid();
                            // The JuHe user id, name and token are kept in UserInfo and also go
                            // into the login reply's data.
                            UserInfo.m_UserID = userInfo.getJuhe_userid();
                            UserInfo.m_UserName = userInfo.getJuhe_username();
                            UserInfo.m_Token = userInfo.getJuhe_token();
                            JSONObject jo = new JSONObject();
                            try {
                                JSONObject Info = new JSONObject();
                                jo.put("resultCode", CODE_LOGIN_SUCCESS);
                                String channelLabel = XMUtils.getChannelLabel(MainActivity.this);
                                // productCode joins the JuHe user id, the app id and the channel
                                // user id with & and ends with "&juhe". For example, user "u1",
                                // app id "100" and channel user "c9" give "u1&100&c9&juhe".
                                String productCode = userInfo.getJuhe_userid() + "&" + juhe_appid + "&" + channelUserId + "&juhe";
                                Info.put("userName", UserInfo.m_UserName);
                                Info.put("uid", UserInfo.m_UserID);
                                Info.put("token", UserInfo.m_Token);
                                Info.put("channelLabel", channelLabel);
                                Info.put("productCode", productCode);
                                jo.put("data", Info);
                            } catch (JSONException e) {
                                // If building the success data fails, resultCode is overwritten
                                // with 100 and data becomes "", so Unity sees a failure; the float
                                // window is still shown after the reply.
                                try {
                                    jo.put("resultCode", CODE_LOGIN_FAILED);
                                    jo.put("data",  "");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                e.printStackTrace();
                            }
                            SendMessage(jo.toString());
                            JuHeSdk.getInstance().doJuHeShowFloat();

                        }

                        @Override
                        public void onLoginFailed(String errorCode, String errorMsg, String errorExt) {
                            JSONObject jo = new JSONObject();
                            try {
                                // A login failure reply carries only code 100 and an empty data
                                // string; the SDK's error code and message stay in the SDK
                                // callback.
                                jo.put("resultCode", CODE_LOGIN_FAILED);
                                jo.put("data", "");
                                SendMessage(jo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLogoutSuccess(String msg) {
                            Log.i(TAG, "onLogoutSuccess");
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("resultCode", CODE_LOGINOUT_SUCCESS);
                                jo.put("data", "");
                                SendMessage(jo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JuHeSdk.getInstance().doJuHeHideFloat();
                        }
                    });
                }
            }
        });
    }

    /**
     * Expects jData as {"data":{"value":{...}}} with orderId, itemName, chargeName, descri,
     * itemCount, yuanbaoCount and money, where money is in fen; if any of them is missing, the
     * payment stops with only a log. Role, level and server come from UserInfo, so SetData and the
     * role commands must have filled them first.
     */
    public void pay(final String jData) {
        this.print("pay");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MainActivity.this.print(jData + "^^^^^^^^^^^^^^^");
                    JSONObject jo = new JSONObject(jData);
                    jo = jo.getJSONObject("data");
                    jo = jo.getJSONObject("value");
                    MainActivity.this.orderId = jo.getString("orderId");
                    String roleUid = UserInfo.m_RoleUid;
                    String roleName = UserInfo.m_RoleName;
                    String serverId = "" + UserInfo.m_ServerId;
                    String productName = jo.getString("itemName");
                    String productID = jo.getString("chargeName");
                    String descri = jo.getString("descri");
                    int productCount = jo.getInt("itemCount");
                    int buyCount = jo.getInt("yuanbaoCount");
                    int realPayMoney = jo.getInt("money");
                    String notifyUrl = UserInfo.notifyUrl;


                    // The chargeName value is replaced: the product id is the PRODUCTID_STR
                    // manifest entry with the money appended, so an entry "gold" and money 600
                    // give "gold600".
                    productID = XMUtils.getManifestMeta(MainActivity.this,"PRODUCTID_STR") + realPayMoney;
                    Log.i(TAG, MainActivity.this.orderId + "***" + roleUid + "***" + roleName + "***" + serverId + "***" + productName + "***" +
                            productID + "***" + descri + "***" + productCount + "*realPayMoney大米=*" + realPayMoney + "***" + notifyUrl);
                    DecimalFormat df = new DecimalFormat("0.00");

                    // The money in yuan as the price string: 650 gives "6.50", 600 gives "6.00".
                    String payAmount = df.format(realPayMoney / 100.0);
                    JuHePayInfo payInfo = new JuHePayInfo();
                    // descri is used as both the product name and the description, and the count
                    // sent is fixed at "1".
                    payInfo.setProductName(descri);
                    payInfo.setProductId(productID);
                    payInfo.setCpOrderId(orderId);
                    payInfo.setProductDesc(descri);
                    payInfo.setProductPrice(payAmount);
                    payInfo.setProductNumber("1");
                    payInfo.setExtra(orderId);
                    payInfo.setRoleId(UserInfo.m_RoleUid);
                    payInfo.setRoleName(UserInfo.m_RoleName);
                    payInfo.setRoleLevel("" + UserInfo.m_Level);
                    payInfo.setServerId("" + UserInfo.m_ServerId);
                    payInfo.setServerName(UserInfo.m_ServerName);

                    JuHeSdk.getInstance().doJuHePay(payInfo, new OnPayCallBack() {
                        @Override
                        public void onPaySuccess(String msg) {
                            Log.i(TAG, "pay_success:" + msg);
                            JSONObject jo = new JSONObject();
                            try {
                                // Both payment replies carry an empty data string, so Unity learns
                                // only success (201) or failure (200), not which order it was.
                                jo.put("resultCode", CODE_PAY_SUCCESS);
                                jo.put("data", "");
                                SendMessage(jo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPayFailed(String errorCode, String errorMsg, String errorExt) {
                            Log.i(TAG, "pay_failure" + errorMsg);
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("resultCode", CODE_PAY_FAILED);
                                jo.put("data", "");
                                SendMessage(jo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch(JSONException e){
                    e.printStackTrace();
                    MainActivity.this.print(e.getMessage());
                }
            }
        });

    }

    /**
     * When the SDK reports a successful logout, this clears UserInfo, sends 102 and hides the
     * float window; a failed logout sends nothing to Unity.
     */
    public void logout(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {
                    @Override
                    public void onLogoutSuccess(String msg) {
                        Log.i(TAG, "onLogoutSuccess");
                        UserInfo.ClearData();
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("resultCode", CODE_LOGINOUT_SUCCESS);
                            jo.put("data", "");
                            SendMessage(jo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JuHeSdk.getInstance().doJuHeHideFloat();
                    }

                    @Override
                    public void onLogoutFailed(String msg) {

                    }
                });
            }
        });
    }

    /**
     * If the SDK calls GameExit, a cancelable dialog asks for confirmation, and only the negative
     * button ends the app, by finishing the activity and ending the process. ChannelSDKExit only
     * logs here.
     */
    public void exit(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {
                    @Override
                    public void GameExit() {
                        Log.d(TAG, "GameExit");
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("退出游戏");
                        builder.setMessage("确认现在退出游戏吗？");
                        builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setNegativeButton("确认退出", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        });
                        builder.setCancelable(true);
                        builder.show();

                    }

                    @Override
                    public void ChannelSDKExit() {
                        Log.i(TAG, "ChannelSDKExit");

                    }

                });
            }
        });
    }

    public void UpdateUserGoods(final String jData) {
        this.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    public void Register() {
        this.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    public void LoginRole(final String createRoleTime, final String updateRoleTime) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Stops without reporting if the role uid, role name or server name is empty;
                // within this class, the server name is set only by SetData's "servername".
                if (UserInfo.m_RoleUid.equals("") || UserInfo.m_RoleName.equals("") || UserInfo.m_ServerName.equals(""))
                    return;
                MainActivity.this.print("LoginRole:" + UserInfo.m_RoleUid + "---" + UserInfo.m_RoleName + "---" + UserInfo.m_Level + "---" + UserInfo.m_ServerId + "---" + UserInfo.m_ServerName);
                MainActivity.this.print("LoginRole:createRoleTime=" + createRoleTime + "  updateRoleTime=" + updateRoleTime);
                JuHeGameData data = new JuHeGameData();
                data.setRoleCreateTime("" + createRoleTime);
                data.setRoleId(UserInfo.m_RoleUid);
                data.setRoleLevel("" + UserInfo.m_Level);
                data.setRoleName(UserInfo.m_RoleName);
                data.setServerId("" + UserInfo.m_ServerId);
                data.setServerName(UserInfo.m_ServerName);
                data.setRoleVip("" + UserInfo.m_VIPLevel);
                data.setRolePower("" + UserInfo.fightPower);
                data.setRoleParty("" + UserInfo.m_GuildName);
                data.setRoleBalance("" + UserInfo.ybSum);
                data.setRoleReincarnation("" + UserInfo.m_RLevel);

                // enter_party_time is added as extend info only when both the guild name and the
                // join time are set, and the same rule holds in LevelUp.
                if(!UserInfo.m_GuildName.equals("") && !UserInfo.joinGuildTime.equals("")){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("enter_party_time",UserInfo.joinGuildTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.setExtendInfo(json);
                }

                JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LOGIN);

            }
        });
    }

    /**
     * Only logs; no role-logout report reaches the SDK.
     */
    public void LogoutRole() {
        runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.this.print("LogoutRole:");
            }
        });
    }

    /**
     * Unlike LoginRole, this reports even when the server name is still empty.
     */
    public void CreateRole(final String roleName, final String roleId, final String createRoleTime) {
        runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.this.print("CreateRole:" + roleName + ":" + roleId + ":" + createRoleTime + ":" + UserInfo.m_ServerId + ":" + UserInfo.m_ServerName + ":" + UserInfo.m_Level);
                String ct1 = createRoleTime;
                // A create time of "action" or "0" is replaced by the current Unix time in
                // seconds; for example, 1234567890123 ms becomes "1234567890".
                if(createRoleTime.equals("action") || createRoleTime.equals("0")){
                    ct1 = "" + System.currentTimeMillis()/1000;
                }
                MainActivity.this.print("CreateRole:" + ct1);

                JuHeGameData data = new JuHeGameData();
                data.setRoleCreateTime(ct1);
                data.setRoleId(roleId);
                data.setRoleLevel("" + UserInfo.m_Level);
                data.setRoleName(roleName);
                data.setServerId("" + UserInfo.m_ServerId);
                data.setServerName(UserInfo.m_ServerName);
                data.setRoleVip("" + UserInfo.m_VIPLevel);
                data.setRolePower("" + UserInfo.fightPower);
                data.setRoleParty("" + UserInfo.m_GuildName);
                data.setRoleBalance("" + UserInfo.ybSum);
                data.setRoleReincarnation("" + UserInfo.m_RLevel);
                JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_CREATE_ROLE);

            }
        });
    }

    /**
     * Reports a level-up with UserInfo.m_Level, which levelup's rLevel sets when present.
     */
    public void LevelUp(final long nowTime) {
        runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.this.print("LevelUp:" + UserInfo.m_Level + "  ntime=" + String.valueOf(nowTime));
                JuHeGameData data = new JuHeGameData();
                // nowTime from the levelup command goes into the role create time field.
                data.setRoleCreateTime(String.valueOf(nowTime));
                data.setRoleId(UserInfo.m_RoleUid);
                data.setRoleLevel("" + UserInfo.m_Level);
                data.setRoleName(UserInfo.m_RoleName);
                data.setServerId("" + UserInfo.m_ServerId);
                data.setServerName(UserInfo.m_ServerName);
                data.setRoleVip("" + UserInfo.m_VIPLevel);
                data.setRolePower("" + UserInfo.fightPower);
                data.setRoleParty("" + UserInfo.m_GuildName);
                data.setRoleBalance("" + UserInfo.ybSum);
                data.setRoleReincarnation("" + UserInfo.m_RLevel);

                if(!UserInfo.m_GuildName.equals("") && !UserInfo.joinGuildTime.equals("")){
                    JSONObject json = new JSONObject();
                    try {
                        json.put("enter_party_time",UserInfo.joinGuildTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.setExtendInfo(json);
                }

                JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
            }
        });
    }

    public void JoinGuild() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.this.print("上报申请行会成功：" + UserInfo.m_GuildName + "," + UserInfo.joinGuildTime);
                // Reports only when both the guild name and the join time are non-empty; otherwise
                // it just logs. Unlike the other reports, it sets no create time.
                if(!UserInfo.m_GuildName.equals("") && !UserInfo.joinGuildTime.equals("")) {
                    JuHeGameData data = new JuHeGameData();
                    data.setRoleId(UserInfo.m_RoleUid);
                    data.setRoleLevel("" + UserInfo.m_Level);
                    data.setRoleName(UserInfo.m_RoleName);
                    data.setServerId("" + UserInfo.m_ServerId);
                    data.setServerName(UserInfo.m_ServerName);
                    data.setRoleVip("" + UserInfo.m_VIPLevel);
                    data.setRolePower("" + UserInfo.fightPower);
                    data.setRoleParty("" + UserInfo.m_GuildName);
                    data.setRoleBalance("" + UserInfo.ybSum);
                    data.setRoleReincarnation("" + UserInfo.m_RLevel);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("enter_party_time",UserInfo.joinGuildTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.setExtendInfo(json);
                    JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_ENTER_PARTY);
                }

            }
        });
    }

    public void FloatWindow() {
    }

    /**
     * This is not wrapped in runOnUiThread, so it runs on whichever thread called doAction.
     */
    public void CallForum() {
        JuHeSdk.getInstance().doJuHeShowGameCenter();
    }

    /**
     * Expects {"data":{"id":key,"value":string}}, and value is always read as a string. Unknown
     * keys change nothing. A non-numeric value for level, rlevel, rolevip or serverid throws
     * NumberFormatException, which is not a JSONException and so leaves this method. Among the
     * methods shown, this is the only place that sets m_ServerId and m_ServerName, which pay and
     * the role reports send.
     */
    public void SetData(final String jData) {
        this.print("SetData:" + jData);
        try {
            JSONObject jo = new JSONObject(jData);
            jo = jo.getJSONObject("data");
            String key = jo.getString("id");
            String value = jo.getString("value");
            this.print("SetData === " + key + "----------" + value);
            switch(key) {
                case "rolename":
                    UserInfo.m_RoleName = value;
                    break;
                case "roleid":
                    UserInfo.m_RoleUid = value;
                    break;
                case "level":
                    UserInfo.m_Level = Integer.parseInt(value);
                    break;
                case "rlevel":
                    UserInfo.m_RLevel = Integer.parseInt(value);
                    break;
                case "roleGold":
                    UserInfo.roleGold = value;
                    break;
                case "rolevip":
                    UserInfo.m_VIPLevel = Integer.parseInt(value);
                    break;
                case "guildName":
                    UserInfo.m_GuildName = value;
                    break;
                case "serverid":
                    UserInfo.m_ServerId = Integer.parseInt(value);
                    break;
                case "servername":
                    UserInfo.m_ServerName = value;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            print(e.getMessage());
        }
    }

    private void print(String data) {
        Log.i(TAG, data);
    }

    /**
     * Every reply to Unity goes to the GameObject SDKMsgDecoder, method DataDecoder, with the JSON
     * text as its only argument; doAction hands DeviceNotchSize the same two names.
     */
    private void SendMessage(String jData) {
        UnityPlayer.UnitySendMessage("SDKMsgDecoder", "DataDecoder", jData);
    }

    /**
     * The label is fetched twice, once for the log and once for the return value.
     */
    public String getChannelLabel(){
        Log.i(TAG,"getChannelLabel:" + XMUtils.getChannelLabel(this));
        return XMUtils.getChannelLabel(this);
    }

    private void OpenGallery(){
        Log.i(TAG,"OpenGallery");
        // Opens the system picker for images in external storage; the chosen Uri comes back in
        // onActivityResult under PHOTO_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }

    /**
     * Requests only the permissions not yet granted. granted() on the listener fires once for each
     * permission already granted, so it may fire several times or not at all. If nothing is
     * missing, including when the array is empty, it calls Init at once; otherwise Init waits for
     * onRequestPermissionsResult.
     */
    public void requestRuntimePermissions(String[] permissions,PermissionListener listener){
        mListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission:permissions){
            Log.i(TAG,"需要申请的权限="+permission);
            if(ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission);
            }else{
                if (mListener != null){
                    mListener.granted();
                }
            }
        }
        Log.i(TAG,"动态申请权限长度："+permissionList.size());
        if(! permissionList.isEmpty()){
            Log.i(TAG, "" + permissionList.size());
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), PHOTO_REQUEST_CODE);
        }else{
            Log.i(TAG, "动态权限列表为空,正式调用sdk初始化");
            Init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        Log.i(TAG,"权限结果："+permissions);
        // Init runs after the result of requestRuntimePermissions' own request, whether or not
        // anything was granted. Results of the SDK's own requests only go on to the SDK.
        if (requestCode == PHOTO_REQUEST_CODE) {
            Init();
        }

        // Every permission result is also passed to the SDK, whatever its request code.
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


}
