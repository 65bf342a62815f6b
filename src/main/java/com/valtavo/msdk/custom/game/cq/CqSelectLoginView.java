/*
 * Login chooser using CQ_SV size, Cq_T for the title and Cq_H for the buttons; setCallback and
 * build are left to the caller.
 */
package com.valtavo.msdk.custom.game.cq;

import android.app.Activity;

import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.def.SelectLoginView;

/**
 * CQ 样式登录选择
 */
public class CqSelectLoginView extends SelectLoginView {

    public CqSelectLoginView(Activity activity) {
        super(activity, BaseSize.CQ_SV, BaseTypeface.getCq_T(activity), BaseTypeface.getCq_H(activity));
    }
}
