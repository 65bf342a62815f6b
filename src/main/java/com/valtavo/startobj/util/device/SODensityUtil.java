/*
 * Reads display metrics from the given context on each call, with no caching.
 */
package com.valtavo.startobj.util.device;

import android.content.Context;

public class SODensityUtil {

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
