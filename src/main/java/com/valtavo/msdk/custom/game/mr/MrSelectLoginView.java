/*
 * Login chooser using MR_SV size and Mr_W for both title and buttons; setCallback and build are
 * left to the caller.
 */
package com.valtavo.msdk.custom.game.mr;

import android.app.Activity;

import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.def.SelectLoginView;

/**
 * MR 样式登录选择
 */
public class MrSelectLoginView extends SelectLoginView {

    public MrSelectLoginView(Activity activity) {
        super(activity, BaseSize.MR_SV, BaseTypeface.getMr_W(activity), BaseTypeface.getMr_W(activity));
    }
}
