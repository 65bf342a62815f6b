/*
 * Builds the sliding auto-login bar: a dark strip at the top of its parent with the signed-in
 * account on the left and a switch-account text on the right. The public constructor builds at
 * once; the protected one used by subclasses leaves setCallback and build to the caller. initView
 * reads the account from ParamUtil, so a user must be set first, and removeAnimation slides the
 * bar out and detaches it.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuAutoLoginCallback;
import com.valtavo.msdk.custom.game.BaseGameView;
import com.valtavo.msdk.util.ParamUtil;

/**
 * Auto-login hint: a bar at the top with the signed-in account and a switch-account button. The
 * CQ and MR hints reuse it with their own size and typeface.
 */
public class AutoLoginView extends BaseGameView<XiPuAutoLoginCallback> {

    /**
     * Default width and height as fractions of screen height.
     */
    private static final double[] XP_SA = {0.9, 0.11};
    private static final long DURATION = 300L;

    private double[] mSize;
    private Typeface mTypeface;

    public AutoLoginView(Activity activity, XiPuAutoLoginCallback callback) {
        this(activity, XP_SA, null);
        setCallback(callback);
        build();
    }

    protected AutoLoginView(Activity activity, double[] size, Typeface typeface) {
        super(activity);
        mSize = size;
        mTypeface = typeface;
    }

    @Override
    protected void initView() {
        // On a 1080 px screen XP_SA gives a 972 by 118 px bar.
        int height = size(mSize[1]);
        RelativeLayout bar = new RelativeLayout(mActivity);
        // Black with alpha 0xCC, so the game shows faintly through.
        bar.setBackgroundColor(0xCC000000);
        // Clickable so taps on the bar are taken by it rather than reaching views behind.
        bar.setClickable(true);
        LayoutParams barParams = new LayoutParams(size(mSize[0]), height);
        barParams.addRule(CENTER_HORIZONTAL);
        addView(bar, barParams);

        LayoutParams accountParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Side margins are half the bar height, 59 px for a 118 px bar.
        accountParams.leftMargin = height / 2;
        bar.addView(text(ParamUtil.getUserModel().getAccount(), height, Color.WHITE), accountParams);

        TextView switchTv = text("切换账号", height, 0xFFFFA500);
        switchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSwitchAccount();
            }
        });
        LayoutParams switchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        switchParams.addRule(ALIGN_PARENT_RIGHT);
        switchParams.rightMargin = height / 2;
        bar.addView(switchTv, switchParams);

        // Slides in from above the screen.
        setTranslationY(-height);
        animate().translationY(0).setDuration(DURATION);
    }

    private TextView text(String text, int height, int color) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Text is 40% of the bar height: 47.2 px for a 118 px bar.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.4f);
        tv.setTypeface(mTypeface);
        return tv;
    }

    /**
     * Slides the hint back up, then removes it from its parent.
     */
    public void removeAnimation() {
        // Slides up by the same height the bar slid in from.
        animate().translationY(-size(mSize[1])).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) getParent();
                // The view may already be detached when the animation ends, so a missing parent is
                // skipped.
                if (parent != null) {
                    parent.removeView(AutoLoginView.this);
                }
            }
        });
    }
}
