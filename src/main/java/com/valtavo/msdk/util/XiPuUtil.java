package com.valtavo.msdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class XiPuUtil {

    /**
     * The id of a resource by type and name in the app's package, 0 when there is none.
     */
    public static int selectFindRes(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
