/*
 * Loads the custom TTF fonts from the app's assets for the MR and CQ styles. Each call reads the
 * font file again and returns a new Typeface.
 */
package com.valtavo.msdk.custom.game;

import android.content.Context;
import android.graphics.Typeface;

public class BaseTypeface {
    //MR 样式字体
    public static Typeface getMr_W(Context context) {
        // The asset paths are exact, case-sensitive names under fonts/.
        return Typeface.createFromAsset(context.getAssets(), "fonts/mr_w_art.TTF");
    }

    //CQ 样式字体
    public static Typeface getCq_T(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/cq_t_art.TTF");
    }

    //CQ 样式字体
    public static Typeface getCq_H(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/cq_h_art.TTF");
    }
}
