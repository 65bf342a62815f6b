/*
 * Taps on the login chooser's two buttons, each given the tapped view.
 */
package com.valtavo.msdk.custom.game.callback;

import android.view.View;

public interface SelectLoginCallback {

    void onOneKeyRegister(View v);

    void onOther(View v);
}
