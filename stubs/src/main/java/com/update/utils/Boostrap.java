// Stand-in for the update host's IL2CPP native-library loader: logs and keeps the two paths.
package com.update.utils;

import android.util.Log;

public class Boostrap {
    public static String installPath;
    public static String cachePath;

    public static void InitNativeLibBeforeUnityPlay(String installPath, String cachePath) {
        Log.i("Boostrap", "InitNativeLibBeforeUnityPlay " + installPath + " " + cachePath);
        Boostrap.installPath = installPath;
        Boostrap.cachePath = cachePath;
    }
}
