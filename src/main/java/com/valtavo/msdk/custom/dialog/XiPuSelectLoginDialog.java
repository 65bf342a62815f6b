/*
 * Shows a login-choice dialog that the back key cannot dismiss. Its body is one of three views,
 * chosen by ParamUtil.getSdkUI(), and all three report clicks to the shared mSelectLoginCallback.
 * The "other" choice dismisses this dialog and opens the SDK login view. One-key register either
 * shows a hint and stays, or dismisses and opens the one-key register view. There, confirm posts
 * SDK_LOGIN_SUCCESS to the SDK handler and cancel shows this same dialog again.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.game.callback.SelectLoginCallback;
import com.valtavo.msdk.custom.game.cq.CqSelectLoginView;
import com.valtavo.msdk.custom.game.def.SelectLoginView;
import com.valtavo.msdk.custom.game.mr.MrSelectLoginView;
import com.valtavo.msdk.handler.XiPuHandler;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

public class XiPuSelectLoginDialog extends Dialog {

    private static final String TAG = XiPuSelectLoginDialog.class.getName();

    private Activity mActivity;

    private RelativeLayout mRootLayout;


    /**
     * The Activity is kept because the body views, the resource lookups and the one-key register
     * dialog all need it; the theme is looked up by name at runtime.
     */
    public XiPuSelectLoginDialog(@NonNull Activity context) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // Not cancellable, so the back key and outside touches leave it open until an option is
        // chosen.
        setCancelable(false);
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));
    }

    private View initView() {

        mRootLayout = new RelativeLayout(mActivity);
        // A clickable root consumes touches that land on its empty area.
        mRootLayout.setClickable(true);

        // 2: CQ 样式, 3: MR 样式, 其他: 默认样式
        int sdkUI = ParamUtil.getSdkUI();
        if (sdkUI == 2) {
            mRootLayout.addView(new CqSelectLoginView(mActivity).setCallback(mSelectLoginCallback).build());
        } else if (sdkUI == 3) {
            mRootLayout.addView(new MrSelectLoginView(mActivity).setCallback(mSelectLoginCallback).build());
        } else {
            mRootLayout.addView(new SelectLoginView(mActivity).setCallback(mSelectLoginCallback).build());
        }

        return mRootLayout;
    }

    /**
     * 一键注册的逻辑
     *
     * @param view
     */
    private void oneKeyRegisterLogin(View view) {
        //一键注册弹窗
        if (ParamUtil.getUserModelList().size() > 0) {
            // Any saved user with a non-empty password blocks registration: the toast shows and
            // the method returns without dismissing. Null entries and entries with an empty
            // password are skipped. For example, [null, user with ""] falls through to
            // registration, and so does an empty list.
            for (UserModel userModel : ParamUtil.getUserModelList()) {
                if (userModel != null) {
                    if (!TextUtils.isEmpty(userModel.getPassword())) {
                        SOToastUtil.showShort(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_one_key_hint")));
                        //存在过账号,不能提示注册
                        return;
                    }
                }
            }
        }
        //从未注册过
        dismiss();
        // This dialog is already dismissed here, but the anonymous callback still holds this
        // instance, so cancel can show it again.
        DialogUtil.getInstance().showOneKeyRegisterView(mActivity, new XiPuDialogCallback() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                // Success is reported only as an empty message to the SDK handler, and this dialog
                // stays dismissed.
                XiPuSDK.getInstance().getHandler().sendEmptyMessage(XiPuHandler.SDK_LOGIN_SUCCESS);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                XiPuSelectLoginDialog.this.show();
            }
        });
    }

    @Override
    public void show() {
        try {
            // System UI is hidden for this dialog before super.show() puts it on screen.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {

        }
    }

    /**
     * This is a field initializer, so it runs during construction, before onCreate calls initView;
     * the body views therefore always receive a non-null callback.
     */
    private SelectLoginCallback mSelectLoginCallback = new SelectLoginCallback() {
        @Override
        public void onOneKeyRegister(View v) {
            oneKeyRegisterLogin(v);
        }

        @Override
        public void onOther(View v) {
            // Dismiss first so that only the SDK login view remains visible.
            dismiss();
            DialogUtil.getInstance().showSDKLoginView(mActivity);
        }
    };
}
