/*
 * Puts an activity's or dialog's window into sticky immersive mode by setting flags on its decor
 * view; both public overloads lead to the Window version. The layout flags let content sit under
 * the bars, so it does not shift when they appear. The sticky flag lets a swipe show the bars
 * briefly before they hide again.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Immersive full screen: hides the status and navigation bars of a window.
 */
public class SystemUiUtils {

    private static SystemUiUtils mInstance;

    public static synchronized SystemUiUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SystemUiUtils();
        }
        return mInstance;
    }

    public void hideSystemUi(Activity activity) {
        hideSystemUi(activity.getWindow());
    }

    public void hideSystemUi(Dialog dialog) {
        hideSystemUi(dialog.getWindow());
    }

    private void hideSystemUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
