// Stand-in for the JuHe channel SDK (sign-in and billing). Callbacks arrive later on the main
// thread. Init succeeds; login signs in the account of the system properties juhe.userid,
// juhe.username, juhe.token, juhe.channel_userid and fails when juhe.userid is not set; logout
// succeeds; exit hands the exit to the game; pay answers unpaid unless `paid` is set. Game data,
// float, game-centre and lifecycle calls are kept for tests to read.
package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JuHeSdk {
    private static final String TAG = "JuHeSdk";
    private static JuHeSdk instance;

    public final List<String> lifecycle = new ArrayList<>();
    public final List<JuHeGameData> gameData = new ArrayList<>();
    public final List<Integer> gameDataTypes = new ArrayList<>();
    public JuHePayInfo payInfo;
    public boolean paid = false;
    public boolean initialised = false;
    public boolean floatShown = false;
    public boolean gameCenterShown = false;

    public static synchronized JuHeSdk getInstance() {
        if (instance == null) {
            instance = new JuHeSdk();
        }
        return instance;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void doJuHeInit(Activity activity, final OnInitCallBack callBack) {
        Log.i(TAG, "doJuHeInit");
        post(new Runnable() {
            @Override
            public void run() {
                initialised = true;
                callBack.onInitSuccess(new JSONObject());
            }
        });
    }

    public void doJuHeLogin(final OnLoginCallBack callBack) {
        final String userid = System.getProperty("juhe.userid");
        Log.i(TAG, "doJuHeLogin " + userid);
        post(new Runnable() {
            @Override
            public void run() {
                if (userid == null) {
                    callBack.onLoginFailed("-1", "juhe.userid is not set", "");
                    return;
                }
                callBack.onLoginSuccess(new JuHeUserInfo(userid, System.getProperty("juhe.username", ""),
                        System.getProperty("juhe.token", ""), System.getProperty("juhe.channel_userid", "")));
            }
        });
    }

    public void doJuHeLogout(final OnLogoutCallBack callBack) {
        Log.i(TAG, "doJuHeLogout");
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLogoutSuccess("logout");
            }
        });
    }

    public void doJuHePay(JuHePayInfo info, final OnPayCallBack callBack) {
        Log.i(TAG, "doJuHePay " + info.getProductId() + " " + info.getProductPrice());
        payInfo = info;
        final boolean ok = paid;
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onPaySuccess("paid");
                } else {
                    callBack.onPayFailed("-1", "unpaid", "");
                }
            }
        });
    }

    public void doJuHeAppExit(final OnAppExitCallBack callBack) {
        Log.i(TAG, "doJuHeAppExit");
        post(new Runnable() {
            @Override
            public void run() {
                callBack.GameExit();
            }
        });
    }

    public void doJuHeSubmitGameData(JuHeGameData data, int type) {
        Log.i(TAG, "doJuHeSubmitGameData " + type);
        gameData.add(data);
        gameDataTypes.add(type);
    }

    public void doJuHeShowFloat() {
        floatShown = true;
    }

    public void doJuHeHideFloat() {
        floatShown = false;
    }

    public void doJuHeShowGameCenter() {
        gameCenterShown = true;
    }

    public void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public void onRestart(Activity activity) {
        lifecycle.add("onRestart");
    }

    public void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public void onBackPressed(Activity activity) {
        lifecycle.add("onBackPressed");
    }

    public void onNewIntent(Intent intent) {
        lifecycle.add("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lifecycle.add("onRequestPermissionsResult");
    }
}
