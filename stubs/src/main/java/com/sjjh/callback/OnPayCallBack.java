// Stand-in for the JuHe channel SDK (sign-in and billing): the pay result callback.
package com.sjjh.callback;

public interface OnPayCallBack {
    void onPaySuccess(String msg);

    void onPayFailed(String errorCode, String errorMsg, String errorExt);
}
