/*
 * Keeps the game's activity for the SDK's dialogs and overlays and builds the one handler whose
 * callback reacts to SDK events. getInstance gives the single shared object; init must run before
 * getActivity, getContext or logout are used. A login success shows the auto-login bar and menu
 * ball through XiPuMenuManager, and logout hides the overlays and brings back the login chooser.
 */
package com.valtavo.msdk;

import android.app.Activity;
import android.content.Context;

import com.valtavo.msdk.callback.XiPuHandlerCallback;
import com.valtavo.msdk.custom.dialog.XiPuSelectLoginDialog;
import com.valtavo.msdk.handler.XiPuHandler;
import com.valtavo.msdk.manager.menu.XiPuMenuManager;
import com.valtavo.msdk.util.ParamUtil;

/**
 * Entry of the SDK UI: keeps the game's activity and owns the handler.
 */
public class XiPuSDK {

    /**
     * Made lazily by getInstance, which is synchronized so two threads can't build two.
     */
    private static XiPuSDK mInstance;

    private Activity mActivity;

    private Context mContext;

    private XiPuHandler mHandler;

    public static synchronized XiPuSDK getInstance() {
        if (mInstance == null) {
            mInstance = new XiPuSDK();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        // getContext hands out this application context, not the activity.
        mContext = activity.getApplicationContext();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Built on first use; XiPuHandler takes the looper of the calling thread, and every caller
     * runs on the main thread.
     */
    public synchronized XiPuHandler getHandler() {
        if (mHandler == null) {
            mHandler = new XiPuHandler(mXiPuHandlerCallback);
        }
        return mHandler;
    }

    /**
     * Forgets the user, hides the overlays and shows the login chooser again.
     */
    public void logout() {
        // The user is cleared first, so views built afterwards no longer see an account.
        ParamUtil.setUserModel(null);
        XiPuMenuManager.getInstance().hideSDKMenu();
        XiPuMenuManager.getInstance().hideGameView();
        new XiPuSelectLoginDialog(mActivity).show();
    }

    /**
     * Only login success and hide-auto-login do anything; every other event is ignored here.
     */
    private XiPuHandlerCallback mXiPuHandlerCallback = new XiPuHandlerCallback() {
        @Override
        public void onSDKInit() {
        }

        @Override
        public void onCheckUpdate(String status, Object obj) {
        }

        @Override
        public void onSDKExit() {
        }

        @Override
        public void onLoginSuccess() {
            // Both the bar and the ball appear on login; onHideAutoLogin later removes only the
            // bar.
            XiPuMenuManager.getInstance().showAutoLogin(mActivity);
            XiPuMenuManager.getInstance().showSDKMenu(mActivity, 0);
        }

        @Override
        public void onCheckConfig(boolean isSet) {
        }

        @Override
        public void onSDKActivate(boolean isActive) {
        }

        @Override
        public void onExitAntiAddiction() {
        }

        @Override
        public void onShowAntiAddiction() {
        }

        @Override
        public void onCheckPolicy(boolean isSet) {
        }

        @Override
        public void onHideAutoLogin() {
            XiPuMenuManager.getInstance().hideAutoLogin();
        }
    };
}
