/*
 * Told when the user taps switch account on the auto-login bar.
 */
package com.valtavo.msdk.callback;

public interface XiPuAutoLoginCallback {

    void onSwitchAccount();
}
