package com.nordevik.android.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class XMUtils {

    /**
     * The application meta-data value as text, "" when absent. aapt stores numeric values as
     * numbers, so they are turned into text here.
     */
    public static String getManifestMeta(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.get(key) != null) {
                return String.valueOf(meta.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannelLabel(Context context) {
        return getManifestMeta(context, "CHANNEL_LABEL");
    }
}
