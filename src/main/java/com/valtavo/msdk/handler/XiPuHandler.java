/*
 * Turns Android messages into calls on one shared XiPuHandlerCallback, so other code can report
 * SDK events by sending a message code. Each `what` value picks one callback method. Update
 * results pass `msg.obj` along with a status string. Config and policy checks report whether
 * ParamUtil holds the model at the moment the message is handled. The handler is built with the
 * no-argument constructor, so it binds to the looper of the thread that creates it, and every
 * callback runs on that thread.
 */
package com.valtavo.msdk.handler;

import android.os.Handler;
import android.os.Message;

import com.valtavo.msdk.callback.XiPuHandlerCallback;
import com.valtavo.msdk.util.ParamUtil;

public class XiPuHandler extends Handler {

    /**
     * Base code for this group: UPGRADE_SUCCESS is 4001, and each following constant adds one, up
     * to PRIVATE_POLICY at 4011.
     */
    private static final int HANDLER_CODE = 4000;

    /**
     * Status strings passed as the first argument of onCheckUpdate; the upgrade code that arrived
     * decides which one is sent.
     */
    public static final String CHECK_UPDATE_NORMAL = "check_update_normal";
    public static final String CHECK_UPDATE_FAILURE = "check_update_failure";
    public static final String CHECK_UPDATE_SUCCESS = "check_update_success";

    public static final int UPGRADE_SUCCESS = HANDLER_CODE + 1;
    public static final int UPGRADE_FAILURE = HANDLER_CODE + 2;
    public static final int UPGRADE_NORMAL = HANDLER_CODE + 3;
    public static final int EXIT_SUCCESS = HANDLER_CODE + 4;
    public static final int CHECK_CONFIG_DATA = HANDLER_CODE + 5;
    public static final int HEARTBEAT_SEND_START = HANDLER_CODE + 6;
    public static final int HEARTBEAT_SEND_STOP = HANDLER_CODE + 7;
    public static final int ANTIADDICTION_EXIT = HANDLER_CODE + 8;
    public static final int ANTIADDICTION_SHOW = HANDLER_CODE + 9;
    public static final int BIND_IDENTIFY_STATUES = HANDLER_CODE + 10;
    public static final int PRIVATE_POLICY = HANDLER_CODE + 11;

    /**
     * These three codes sit outside 4001–4011 (2000, 4066, 4077), so none of them collides with
     * the derived range.
     */
    public static final int SDK_INIT_CODE = 2000;
    public static final int SDK_LOGIN_SUCCESS = 4066;
    public static final int HIDE_AUTO_SDK_LOGIN_HINT = 4077;

    /**
     * The field is static, so building a second handler replaces the callback that every instance
     * uses; while it is null, every message is dropped.
     */
    public static XiPuHandlerCallback mXiPuHandlerCallback;

    public XiPuHandler(XiPuHandlerCallback mCallback) {
        mXiPuHandlerCallback = mCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // With no callback registered, the message is used up without any effect.
        if (mXiPuHandlerCallback != null) {
            boolean isSet;
            switch (msg.what) {

                case SDK_INIT_CODE:
                    mXiPuHandlerCallback.onSDKInit();
                    break;

                case UPGRADE_SUCCESS:
                    mXiPuHandlerCallback.onCheckUpdate(CHECK_UPDATE_SUCCESS, msg.obj);
                    break;

                case UPGRADE_FAILURE:
                    mXiPuHandlerCallback.onCheckUpdate(CHECK_UPDATE_FAILURE, msg.obj);
                    break;

                case UPGRADE_NORMAL:
                    mXiPuHandlerCallback.onCheckUpdate(CHECK_UPDATE_NORMAL, msg.obj);
                    break;

                case EXIT_SUCCESS:
                    mXiPuHandlerCallback.onSDKExit();
                    break;

                case SDK_LOGIN_SUCCESS:
                    mXiPuHandlerCallback.onLoginSuccess();
                    break;

                case CHECK_CONFIG_DATA:
                    // This is read when the message is handled, not when it was sent, so a config
                    // model stored in between still counts as set.
                    isSet = ParamUtil.getConfigModel() != null;
                    mXiPuHandlerCallback.onCheckConfig(isSet);
                    break;

                case HEARTBEAT_SEND_START:
                    mXiPuHandlerCallback.onSDKActivate(true);
                    break;

                case HEARTBEAT_SEND_STOP:
                    mXiPuHandlerCallback.onSDKActivate(false);
                    break;

                case ANTIADDICTION_EXIT:
                    mXiPuHandlerCallback.onExitAntiAddiction();
                    break;

                case ANTIADDICTION_SHOW:
                    mXiPuHandlerCallback.onShowAntiAddiction();
                    break;

                case PRIVATE_POLICY:
                    isSet = ParamUtil.getPolicyModel() != null;
                    mXiPuHandlerCallback.onCheckPolicy(isSet);
                    break;
                case HIDE_AUTO_SDK_LOGIN_HINT:
                    mXiPuHandlerCallback.onHideAutoLogin();
                    break;
                // Codes without a case here are ignored.
                default:
                    break;
            }
        }
    }
}
