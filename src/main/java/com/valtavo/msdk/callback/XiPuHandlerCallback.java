/*
 * Events a XiPuHandler reports to its owner; XiPuSDK acts only on login success and hiding the
 * auto-login bar.
 */
package com.valtavo.msdk.callback;

public interface XiPuHandlerCallback {

    void onSDKInit();

    void onCheckUpdate(String status, Object obj);

    void onSDKExit();

    void onLoginSuccess();

    void onCheckConfig(boolean isSet);

    void onSDKActivate(boolean isActive);

    void onExitAntiAddiction();

    void onShowAntiAddiction();

    void onCheckPolicy(boolean isSet);

    void onHideAutoLogin();
}
