/*
 * Auto-login bar with the CQ_SA size and the Cq_T typeface; the caller must still set a callback
 * and call build.
 */
package com.valtavo.msdk.custom.game.cq;

import android.app.Activity;

import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.view.AutoLoginView;

/**
 * CQ-style auto-login hint.
 */
public class CqAutoLoginView extends AutoLoginView {

    public CqAutoLoginView(Activity activity) {
        super(activity, BaseSize.CQ_SA, BaseTypeface.getCq_T(activity));
    }
}
