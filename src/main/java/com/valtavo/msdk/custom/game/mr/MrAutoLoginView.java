/*
 * Auto-login bar with the MR_SA size and the Mr_W typeface; the caller must still set a callback
 * and call build.
 */
package com.valtavo.msdk.custom.game.mr;

import android.app.Activity;

import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.view.AutoLoginView;

/**
 * MR-style auto-login hint.
 */
public class MrAutoLoginView extends AutoLoginView {

    public MrAutoLoginView(Activity activity) {
        super(activity, BaseSize.MR_SA, BaseTypeface.getMr_W(activity));
    }
}
