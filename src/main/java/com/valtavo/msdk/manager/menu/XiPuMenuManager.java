/*
 * Places the SDK's overlays into an activity's content view: a floating menu ball of one of three
 * kinds chosen from config, a short-lived auto-login banner, and a game panel. A singleton keeps
 * the last activity and ball location, so the no-argument show and hide calls and the shake
 * listener act on whatever activity last went through showAutoLogin or showSDKMenu. Each view
 * change is posted with runOnUiThread, while the calling thread only records state and asks
 * SystemUiUtils to hide the system UI. Ball moves are saved through SPUtil. The banner is
 * dismissed by a delayed HIDE_AUTO_SDK_LOGIN_HINT message sent to the SDK handler.
 */
package com.valtavo.msdk.manager.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuAutoLoginCallback;
import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.custom.game.cq.CqAutoLoginView;
import com.valtavo.msdk.custom.game.mr.MrAutoLoginView;
import com.valtavo.msdk.custom.view.AutoLoginView;
import com.valtavo.msdk.custom.view.MenuBallDynamicView;
import com.valtavo.msdk.custom.view.MenuBallImageView;
import com.valtavo.msdk.custom.view.MenuGameView;
import com.valtavo.msdk.custom.view.MenuRedBagBallView;
import com.valtavo.msdk.handler.XiPuHandler;
import com.valtavo.msdk.listener.XPSensorEventListener;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.startobj.util.log.SOLogUtil;

public class XiPuMenuManager {

    private static final String TAG = XiPuMenuManager.class.getName();
    private static XiPuMenuManager mInstance;

    /**
     * Set only by the two show methods. The other methods return early while it is null, except
     * hideAutoLogin, which has no check; there a NullPointerException is caught and logged.
     */
    private Activity mActivity;

    private XPSensorEventListener mXPSensorEventListener;

    /**
     * The activity's content view, looked up again on each show so that views land in the current
     * activity.
     */
    private ViewGroup mBallIVRoot;
    /**
     * Holder that every ball kind is added to, so moving to another activity only needs this one
     * view re-parented.
     */
    private RelativeLayout mBallIVRl;
    private MenuBallDynamicView mDynamicMenuView;
    private MenuBallImageView mMenuView;
    private MenuRedBagBallView mMenuRedBagView;
    private AutoLoginView mAutoLoginView;
    private CqAutoLoginView mCqAutoLoginView;
    private MrAutoLoginView mMrAutoLoginView;
    private MenuGameView mMenuGameView;
    /**
     * Passed to each ball constructor, and reused by the no-argument showSDKMenu and by a shake
     * re-show.
     */
    private int mLocation;

    /**
     * Built on first use; every later call returns the same instance.
     */
    public static XiPuMenuManager getInstance() {
        if (mInstance == null) {
            synchronized (XiPuMenuManager.class) {
                if (mInstance == null) {
                    mInstance = new XiPuMenuManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the ball position after a drag; only left, top and right go into the model, and
     * bottom is received but not passed to the builder.
     */
    private XiPuBallMoveCallback mXiPuBallMoveCallback = new XiPuBallMoveCallback() {
        @Override
        public void onSaveLocation(int left, int top, int right, int bottom) {
            MenuLocationModel menuLocationModel = new MenuLocationModel.Builder()
                    .setLeft(left)
                    .setTop(top)
                    .setRight(right)
                    .build();
            SPUtil.setSpMenuLocation(menuLocationModel);
        }
    };

    /**
     * The banner's switch-account action logs out of the SDK as a whole.
     */
    private XiPuAutoLoginCallback mXiPuAutoLoginCallback = new XiPuAutoLoginCallback() {

        @Override
        public void onSwitchAccount() {
            XiPuSDK.getInstance().logout();
        }
    };

    /**
     * 自动登录窗口
     */
    public void showAutoLogin(final Activity activity) {
        // A null activity leaves every field unchanged, mActivity included.
        if (activity == null) {
            return;
        }
        try {
            // Set before posting, because hideAutoLogin inside the posted task relies on
            // mActivity.
            mActivity = activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The login check runs on the UI thread when the task runs, not when the call
                    // was made.
                    if (ParamUtil.getUserModel() == null) {
                        SOLogUtil.d(TAG, "showAutoLogin() no login");
                        return;
                    }

                    // Already on the UI thread here, so hideAutoLogin's runOnUiThread runs at
                    // once, and old banners stop animating before the new one is built.
                    hideAutoLogin();

                    // The root is looked up on every show, so the views go to this activity's.
                    mBallIVRoot = activity.findViewById(android.R.id.content);
                    // SDK UI style: 2 and 3 use game-specific auto-login views
                    final int type = ParamUtil.getSdkUI();
                    // Trace: a value of 2 builds the Cq banner, 3 builds the Mr banner, and any
                    // other value, for example 0 or 1, builds the default AutoLoginView.
                    switch (type) {
                        case 2:
                            mCqAutoLoginView = (CqAutoLoginView) new CqAutoLoginView(mActivity)
                                    .setCallback(mXiPuAutoLoginCallback)
                                    .build();
                            mBallIVRoot.addView(mCqAutoLoginView);
                            break;
                        case 3:
                            mMrAutoLoginView = (MrAutoLoginView) new MrAutoLoginView(mActivity)
                                    .setCallback(mXiPuAutoLoginCallback)
                                    .build();
                            mBallIVRoot.addView(mMrAutoLoginView);
                            break;
                        default:
                            mAutoLoginView = new AutoLoginView(mActivity, mXiPuAutoLoginCallback);
                            mBallIVRoot.addView(mAutoLoginView);
                            break;
                    }
                    // Each show schedules its own hide message, and none is cancelled; showing
                    // again 2 s after a first show still gets a hide 1 s later, from the first
                    // message.
                    XiPuSDK.getInstance().getHandler().sendEmptyMessageDelayed(XiPuHandler.HIDE_AUTO_SDK_LOGIN_HINT, 3000L);
                }
            });
            // Runs on the caller's thread straight after posting, so when called off the UI thread
            // it may run before the banner is added.
            SystemUiUtils.getInstance().hideSystemUi(mActivity);
        } catch (Exception e) {
            SOLogUtil.d(TAG, "showAutoLogin() Exception: " + e.getMessage());
        }
    }

    /**
     * 隐藏自动登录窗口
     */
    public void hideAutoLogin() {
        try {

            // Only stops each banner's animation; the fields are kept, so later calls reach the
            // old banners again.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAutoLoginView != null) {
                        mAutoLoginView.removeAnimation();
                    }

                    if (mCqAutoLoginView != null) {
                        mCqAutoLoginView.removeAnimation();
                    }

                    if (mMrAutoLoginView != null) {
                        mMrAutoLoginView.removeAnimation();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "hideAutoLogin() Exception: " + e.getMessage());
        }
    }

    /**
     * 显示小球
     */
    public void showSDKMenu() {
        // If no show has run yet, mActivity is null and the overload returns at once.
        showSDKMenu(mActivity, mLocation);
    }

    public void showSDKMenu(final Activity activity, final int location) {
        if (activity == null) {
            return;
        }
        SOLogUtil.d(TAG, "activity: " + activity.getClass().getName() + " ; location: " + location);
        try {
            mActivity = activity;
            // Stored before posting, so hideSDKMenu and the shake re-show can use the same
            // activity and location later.
            mLocation = location;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ParamUtil.getUserModel() == null) {
                        SOLogUtil.d(TAG, "showSDKMenu() no login");
                        return;
                    }

                    // Both a logged-in user and a config model are needed before any ball is
                    // shown.
                    ConfigModel configModel = ParamUtil.getConfigModel();
                    if (configModel == null) {
                        SOLogUtil.d(TAG, "showSDKMenu() config is null");
                        return;
                    }
                    mBallIVRoot = activity.findViewById(android.R.id.content);
                    // A holder left in an earlier activity's root leaves it, and its balls are
                    // built again for this activity.
                    if (mBallIVRl != null && mBallIVRl.getParent() != mBallIVRoot) {
                        if (mBallIVRl.getParent() != null) {
                            ((ViewGroup) mBallIVRl.getParent()).removeView(mBallIVRl);
                        }
                        mBallIVRl = null;
                        mDynamicMenuView = null;
                        mMenuView = null;
                        mMenuRedBagView = null;
                    }

                    // Created once for each root and reused on later shows.
                    if (mBallIVRl == null) {
                        mBallIVRl = new RelativeLayout(activity);
                        mBallIVRoot.addView(mBallIVRl);
                    }

                    // Ball choice: a non-null ball config gives the dynamic ball, or no ball if it
                    // is closed; otherwise, red packets off gives the image ball, and red packets
                    // on gives the red-bag ball.
                    if (configModel.getBall_config() != null) {
                        if (!configModel.getBall_config().isOpen()) {
                            SOLogUtil.d(TAG, "showSDKMenu() ball config isopen = false");
                            // The holder has already been added at this point, so it stays in the
                            // root even though no ball is shown.
                            return;
                        }
                        SOLogUtil.d(TAG, "showSDKMenu() mDynamicMenuView");

                        // The root size is read only on first creation and reset() keeps it;
                        // getWidth and getHeight return 0 if the root has not been laid out yet.
                        if (mDynamicMenuView == null) {
                            mDynamicMenuView = new MenuBallDynamicView(activity, location,
                                    mBallIVRoot.getWidth(),
                                    mBallIVRoot.getHeight(),
                                    mXiPuBallMoveCallback);
                            mDynamicMenuView.setClickable(true);
                            mBallIVRl.addView(mDynamicMenuView);
                        } else {
                            mDynamicMenuView.reset();
                        }
                        // Brings the ball back after hideSDKMenu set it to GONE.
                        if (mDynamicMenuView.getVisibility() != View.VISIBLE) {
                            mDynamicMenuView.setVisibility(View.VISIBLE);
                        }
                    } else if (!configModel.isOpen_red_packet()) {
                        SOLogUtil.d(TAG, "showSDKMenu() mMenuView");
                        if (mMenuView == null) {
                            mMenuView = new MenuBallImageView(activity, location,
                                    mBallIVRoot.getWidth(),
                                    mBallIVRoot.getHeight(),
                                    mXiPuBallMoveCallback);
                            mMenuView.setClickable(true);
                            mBallIVRl.addView(mMenuView);
                        } else {
                            mMenuView.reset();
                        }
                        if (mMenuView.getVisibility() != View.VISIBLE) {
                            mMenuView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        SOLogUtil.d(TAG, "showSDKMenu() mMenuRedBagView");
                        if (mMenuRedBagView == null) {
                            mMenuRedBagView = new MenuRedBagBallView(activity, location,
                                    mBallIVRoot.getWidth(),
                                    mBallIVRoot.getHeight(),
                                    mXiPuBallMoveCallback);
                            mMenuRedBagView.setClickable(true);
                            mBallIVRl.addView(mMenuRedBagView);
                        } else {
                            mMenuRedBagView.reset();
                        }
                        if (mMenuRedBagView.getVisibility() != View.VISIBLE) {
                            mMenuRedBagView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            SystemUiUtils.getInstance().hideSystemUi(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "showSDKMenu() Exception: " + e.getMessage());
        }
    }

    /**
     * 隐藏小球
     */
    public void hideSDKMenu() {
        hideSDKMenu(false);
    }

    /**
     * Hides with GONE instead of removing the views, so the next show can reset and reuse the same
     * ball.
     */
    public void hideSDKMenu(boolean isShake) {
        try {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mDynamicMenuView != null && mDynamicMenuView.getVisibility() != View.GONE) {
                        mDynamicMenuView.setVisibility(View.GONE);
                    }
                    if (mMenuView != null && mMenuView.getVisibility() != View.GONE) {
                        mMenuView.setVisibility(View.GONE);
                    }
                    if (mMenuRedBagView != null && mMenuRedBagView.getVisibility() != View.GONE) {
                        mMenuRedBagView.setVisibility(View.GONE);
                    }
                }
            });
            // The listener is built once. Its onShake stops listening and re-shows the ball for
            // the stored activity and location, so one shake restores the ball once.
            if (isShake) {
                // shaking the device shows the ball again
                if (mXPSensorEventListener == null) {
                    mXPSensorEventListener = XPSensorEventListener
                            .getInstance(mActivity)
                            .setOnShakeListener(new XPSensorEventListener.OnShakeListener() {
                                @Override
                                public void onShake() {
                                    mXPSensorEventListener.stop();
                                    showSDKMenu(mActivity, mLocation);
                                }
                            });
                }
                // Started again on every hide that asks for shake, since onShake stops it.
                mXPSensorEventListener.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "hideSDKMenu() Exception: " + e.getMessage());
        }
    }

    /**
     * 显示游戏窗口
     */
    public void showGameView(final int location) {
        try {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (ParamUtil.getUserModel() == null) {
                        SOLogUtil.e(TAG, "showGameView() no login");
                        return;
                    }

                    ConfigModel configModel = ParamUtil.getConfigModel();
                    if (configModel == null) {
                        SOLogUtil.d(TAG, "showGameView() config is null");
                        return;
                    }

                    // An open panel is left as it is; later calls do nothing until hideGameView
                    // clears the field.
                    if (mMenuGameView != null) {
                        return;
                    }

                    hideGameView();

                    mBallIVRoot = mActivity.findViewById(android.R.id.content);

                    if (configModel.getGame_outer_config() != null) {
                        if (mMenuGameView == null) {
                            // The panel gets its own wrapper added straight to the root, outside
                            // the ball holder, and hideGameView removes that wrapper as a whole.
                            RelativeLayout bodyRootRl = new RelativeLayout(mActivity);
                            // A null move callback means panel drags are not saved, unlike the
                            // balls.
                            mMenuGameView = new MenuGameView(mActivity, location, mBallIVRoot.getWidth(), mBallIVRoot.getHeight(), null);
                            mMenuGameView.setClickable(true);
                            bodyRootRl.addView(mMenuGameView);
                            mBallIVRoot.addView(bodyRootRl);
                        } else {
                            mMenuGameView.reset();
                        }
                    }
                }
            });
            SystemUiUtils.getInstance().hideSystemUi(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "showGameView() Exception: " + e.getMessage());
        }
    }

    /**
     * 隐藏游戏窗口
     */
    public void hideGameView() {
        try {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Walks from panel to wrapper to the wrapper's parent; if either is missing,
                    // nothing is removed and the field is kept, so showGameView keeps returning
                    // early.
                    RelativeLayout gameViewRl = null;
                    if (mMenuGameView != null) {
                        gameViewRl = (RelativeLayout) mMenuGameView.getParent();
                    }
                    if (gameViewRl == null) {
                        return;
                    }
                    ViewGroup group = (ViewGroup) gameViewRl.getParent();
                    if (group == null) {
                        return;
                    }
                    group.removeView(gameViewRl);
                    // Clearing the field lets the next showGameView build a new panel.
                    mMenuGameView = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "hideGameView() Exception: " + e.getMessage());
        }
    }

    /**
     * Sends results to the WebViews in the dialogs of the red-bag and dynamic balls; the image
     * ball takes no part. A null anywhere in either chain is caught and logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (mMenuRedBagView != null) {
                mMenuRedBagView.getRedNavigateDialog().getWebView().onActivityResult(requestCode, resultCode, data);
            }
            if (mDynamicMenuView != null) {
                mDynamicMenuView.getNavigateDialog().getWebView().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "onActivityResult() Exception: " + e.getMessage());
        }
    }

    /**
     * Drops view references without detaching those views from their parents. If no show has run,
     * mBallIVRoot is null and the NullPointerException is swallowed, after the fields are cleared
     * and the listener is stopped.
     */
    public void onDestroy() {
        try {
            mDynamicMenuView = null;
            mMenuView = null;
            mMenuRedBagView = null;
            mAutoLoginView = null;
            mCqAutoLoginView = null;
            mMrAutoLoginView = null;
            mMenuGameView = null;
            mBallIVRl = null;
            // A shake listener still waiting after a hide stops listening.
            if (mXPSensorEventListener != null) {
                mXPSensorEventListener.stop();
            }
            // Removes every child of the content view, the activity's own layout included, not
            // only the views added here.
            mBallIVRoot.removeAllViews();
            mBallIVRoot = null;
        } catch (Exception e) {
        }
    }
}
