// Stand-in for the JuHe channel SDK (sign-in and billing): the logout result callback.
package com.sjjh.callback;

public interface OnLogoutCallBack {
    void onLogoutSuccess(String msg);

    void onLogoutFailed(String msg);
}
