package com.valtavo.msdk.custom.game;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * Base of the builder-style views: setCallback(cb) then build() lays the view out.
 */
public abstract class BaseGameView<C> extends RelativeLayout {

    protected Activity mActivity;

    protected C mCallback;

    public BaseGameView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public BaseGameView<C> setCallback(C cb) {
        mCallback = cb;
        return this;
    }

    public View build() {
        initView();
        return this;
    }

    protected abstract void initView();

    /**
     * A size as a fraction of the screen height.
     */
    protected int size(double f) {
        return (int) (f * SODensityUtil.getScreenHeight(mActivity));
    }
}
