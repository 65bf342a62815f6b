/*
 * Shows toasts through XiPuSDK's context, so no activity is needed; call it on a Looper thread.
 */
package com.valtavo.startobj.util.toast;

import android.widget.Toast;

import com.valtavo.msdk.XiPuSDK;

public class SOToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(XiPuSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
