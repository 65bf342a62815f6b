/*
 * Static pass-throughs to android.util.Log at debug and error level, with tag and message
 * unchanged.
 */
package com.valtavo.startobj.util.log;

import android.util.Log;

public class SOLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
