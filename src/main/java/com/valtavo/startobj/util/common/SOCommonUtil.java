package com.valtavo.startobj.util.common;

import android.content.Context;

public class SOCommonUtil {

    /**
     * The id of a mipmap by name, 0 when there is none.
     */
    public static int getRes4Mip(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
