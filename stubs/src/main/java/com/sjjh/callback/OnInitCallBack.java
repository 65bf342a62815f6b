// Stand-in for the JuHe channel SDK (sign-in and billing): the init result callback.
package com.sjjh.callback;

import org.json.JSONObject;

public interface OnInitCallBack {
    void onInitSuccess(JSONObject info);

    void onInitFailed(String errorCode, String errorMsg, String errorExt);
}
