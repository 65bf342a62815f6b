/*
 * Builds the centred login chooser panel when build calls initView: a title and two buttons
 * stacked vertically, all sized from screen height. Each tap goes straight to the
 * SelectLoginCallback given to setCallback, so that must be set before the panel is used.
 * Subclasses change only the size and typefaces.
 */
package com.valtavo.msdk.custom.game.def;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseGameView;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;

/**
 * Login chooser panel: a title, a one-key register button and an other-login button, centred.
 * The CQ and MR panels pass their own size and typefaces.
 */
public class SelectLoginView extends BaseGameView<SelectLoginCallback> {

    /**
     * Width and height as fractions of screen height, in that order.
     */
    private double[] mSize;

    private Typeface mTitleTypeface, mButtonTypeface;

    public SelectLoginView(Activity activity) {
        // Null typefaces leave the default font.
        this(activity, BaseSize.XP_SV, null, null);
    }

    protected SelectLoginView(Activity activity, double[] size, Typeface titleTypeface, Typeface buttonTypeface) {
        super(activity);
        mSize = size;
        mTitleTypeface = titleTypeface;
        mButtonTypeface = buttonTypeface;
    }

    @Override
    protected void initView() {
        // With mSize {0.8, 0.6} and a 1000 px screen height the panel is 800 by 600 px.
        LayoutParams params = new LayoutParams(size(mSize[0]), size(mSize[1]));
        // The centring rule takes effect only inside a RelativeLayout parent.
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView titleTv = new TextView(mActivity);
        titleTv.setText("选择登录方式");
        titleTv.setTextColor(Color.BLACK);
        // Title text is an eighth of the panel height: 75 px for a 600 px panel.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size(mSize[1] / 8));
        titleTv.setTypeface(mTitleTypeface);
        layout.addView(titleTv);

        layout.addView(button("一键注册", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onOneKeyRegister(v);
            }
        }));
        layout.addView(button("其他方式登录", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onOther(v);
            }
        }));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private Button button(String text, OnClickListener listener) {
        Button button = new Button(mActivity);
        button.setText(text);
        // Button text is a tenth of the panel height and the gap above each button a twentieth: 60
        // px and 30 px for a 600 px panel.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size(mSize[1] / 10));
        button.setTypeface(mButtonTypeface);
        button.setOnClickListener(listener);
        // Buttons take 70% of the panel width, 560 px for an 800 px panel.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(mSize[0] * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = size(mSize[1] / 20);
        button.setLayoutParams(params);
        return button;
    }
}
