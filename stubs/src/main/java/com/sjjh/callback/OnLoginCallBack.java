// Stand-in for the JuHe channel SDK (sign-in and billing): the login result callback.
package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo userInfo);

    void onLoginFailed(String errorCode, String errorMsg, String errorExt);

    void onLogoutSuccess(String msg);
}
