/*
 * Floating menu icon that the user drags inside its parent and that snaps to the nearer side edge
 * on release. The constructor sizes it from screen height and places it at a saved or default
 * spot; onTouchEvent tells taps from drags by the touch slop, clamps drags to the parent and
 * reports the final bounds to the callback. A tap opens one XiPuNavigateDialog for its url, built
 * on first use and reused after.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.custom.dialog.XiPuNavigateDialog;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.startobj.util.common.SOCommonUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * A floating icon inside a RelativeLayout: it can be dragged, sticks to the nearer side edge when
 * let go, and a tap opens its page in a XiPuNavigateDialog.
 */
public class BaseMenuBallView extends ImageView {

    private Activity mActivity;
    private XiPuBallMoveCallback mCallback;
    private String mUrl;
    private XiPuNavigateDialog mNavigateDialog;

    /**
     * Ball side in px and the area it may move in.
     */
    private int mSize, mParentWidth, mParentHeight;
    private float mStartX, mStartY;
    /**
     * Raw touch point and view position at ACTION_DOWN; a drag moves the view by the raw offset
     * from them.
     */
    private float mDownRawX, mDownRawY, mDownX, mDownY;
    private boolean mMoved;

    public BaseMenuBallView(Activity activity, int location, int parentWidth, int parentHeight,
                            XiPuBallMoveCallback callback, String icon, String url) {
        super(activity);
        mActivity = activity;
        mCallback = callback;
        mUrl = url;
        // The parent may not be laid out yet: then the screen size stands in for it.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        mParentWidth = parentWidth > 0 ? parentWidth : metrics.widthPixels;
        mParentHeight = parentHeight > 0 ? parentHeight : metrics.heightPixels;
        // The ball is square, 12% of screen height: 129 px on a 1080 px screen.
        mSize = (int) (0.12 * SODensityUtil.getScreenHeight(activity));
        setImageResource(SOCommonUtil.getRes4Mip(activity, icon));
        setLayoutParams(new RelativeLayout.LayoutParams(mSize, mSize));

        // Only views that save their place (callback set) start at the saved one.
        MenuLocationModel saved = callback == null ? null : SPUtil.getSpMenuLocation();
        if (saved != null) {
            mStartX = saved.getLeft();
            mStartY = saved.getTop();
        } else {
            // Location 0 puts the ball at the left edge, anything else at the right; it starts a
            // quarter down, 480 px in a 1920 px parent.
            mStartX = location == 0 ? 0 : mParentWidth - mSize;
            mStartY = mParentHeight / 4;
        }
        reset();

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateDialog().show();
            }
        });
    }

    public void reset() {
        setX(mStartX);
        setY(mStartY);
    }

    /**
     * Reusing the dialog keeps its web view and page between taps.
     */
    protected XiPuNavigateDialog navigateDialog() {
        if (mNavigateDialog == null) {
            mNavigateDialog = new XiPuNavigateDialog(mActivity, mUrl);
        }
        return mNavigateDialog;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dx and dy are used only for ACTION_MOVE, after ACTION_DOWN stored the down point.
        float dx = event.getRawX() - mDownRawX;
        float dy = event.getRawY() - mDownRawY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts once |dx| + |dy| passes the touch slop and lasts until the next
                // ACTION_DOWN, so small jitter still counts as a tap.
                if (Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(mActivity).getScaledTouchSlop()) {
                    mMoved = true;
                }
                if (mMoved) {
                    // Clamped so the ball stays wholly inside the parent: x runs from 0 to width
                    // minus size.
                    setX(Math.max(0, Math.min(mParentWidth - mSize, mDownX + dx)));
                    setY(Math.max(0, Math.min(mParentHeight - mSize, mDownY + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // Every event is consumed, so a tap reaches the click listener only through
                    // this call.
                    performClick();
                    break;
                }
                // Snaps by the ball's centre: in a 1080 px parent a 120 px ball at x 400 has
                // centre 460, left of 540, so it goes to 0.
                int left = getX() + mSize / 2 < mParentWidth / 2 ? 0 : mParentWidth - mSize;
                int top = (int) getY();
                setX(left);
                // Only balls with a callback save their place, matching the constructor reading
                // the saved one only then.
                if (mCallback != null) {
                    mCallback.onSaveLocation(left, top, left + mSize, top + mSize);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
