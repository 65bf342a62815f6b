/*
 * Builds two account dialogs in code: one shows a generated account and password, the other reads
 * typed ones. Both sign in the same way, making the user current in ParamUtil and adding it to the
 * remembered list, then dismiss. After that, the generated view reports to the caller's callback,
 * while the typed view posts SDK_LOGIN_SUCCESS to the SDK handler. Each dialog comes from
 * newDialog, which hides the system bars before it is shown.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.handler.XiPuHandler;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.Random;

/**
 * The views the login chooser hands off to. There is no sign-in server: accounts are made here.
 */
public class DialogUtil {

    /**
     * 32 characters with l, o, 0 and 1 absent, so eight independent picks give 32^8 = 2^40
     * possible passwords, with repeats allowed.
     */
    private static final String CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

    private static DialogUtil mInstance;

    private Random mRandom = new Random();

    public static synchronized DialogUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DialogUtil();
        }
        return mInstance;
    }

    /**
     * 一键注册: shows a new account and password; enter signs it in, back returns to the caller.
     */
    public void showOneKeyRegisterView(Activity activity, final XiPuDialogCallback callback) {
        // nextInt(90000000) yields 0 to 89999999, so the account is xp plus exactly eight digits,
        // from 10000000 to 99999999. It is not checked against accounts already remembered.
        final String account = "xp" + (10000000 + mRandom.nextInt(90000000));
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
        }
        final String pwd = password.toString();

        LinearLayout layout = new LinearLayout(activity);
        // The layout is passed to newDialog empty and filled afterwards; it is the same object
        // placed in the dialog, so the views added later still appear.
        final Dialog dialog = newDialog(activity, layout);
        addText(layout, new TextView(activity), "账号: " + account);
        addText(layout, new TextView(activity), "密码: " + pwd);
        addText(layout, new Button(activity), "进入游戏").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing in before the callback means onConfirm already finds the new user
                // current in ParamUtil.
                signIn(account, pwd);
                dialog.dismiss();
                callback.onConfirm(dialog);
            }
        });
        addText(layout, new Button(activity), "返回").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Nothing is stored, and the next opening generates a different account.
                callback.onCancel(dialog);
            }
        });
        dialog.show();
    }

    /**
     * 账号登录: both fields must be filled; then the account signs in and the handler hears of it.
     */
    public void showSDKLoginView(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        final Dialog dialog = newDialog(activity, layout);
        final EditText accountEt = new EditText(activity);
        accountEt.setHint("请输入账号");
        layout.addView(accountEt);
        final EditText passwordEt = new EditText(activity);
        passwordEt.setHint("请输入密码");
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordEt);
        addText(layout, new Button(activity), "登录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed, so a password of spaces counts as filled while an
                // account of spaces is empty.
                String account = accountEt.getText().toString().trim();
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    SOToastUtil.showShort("请输入账号和密码");
                    // The dialog stays open so the fields can be corrected.
                    return;
                }
                // Any non-empty pair is accepted; it is not compared with remembered accounts.
                signIn(account, password);
                dialog.dismiss();
                XiPuSDK.getInstance().getHandler().sendEmptyMessage(XiPuHandler.SDK_LOGIN_SUCCESS);
            }
        });
        dialog.show();
    }

    /**
     * Each call appends, so signing in twice with one account leaves two list entries.
     */
    private void signIn(String account, String password) {
        UserModel userModel = new UserModel(account, password);
        ParamUtil.setUserModel(userModel);
        ParamUtil.getUserModelList().add(userModel);
    }

    /**
     * A full-screen dialog with the layout as a centred white panel. It closes only through its
     * buttons, as the chooser does.
     */
    private Dialog newDialog(Activity activity, LinearLayout layout) {
        // Looked up by name at run time; a missing style gives id 0, and Dialog then uses its
        // default theme.
        Dialog dialog = new Dialog(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(40, 40, 40, 40);
        RelativeLayout root = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(layout, params);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        SystemUiUtils.getInstance().hideSystemUi(dialog);
        return dialog;
    }

    /**
     * Returns the view so a click listener can be chained; a Button fits because it extends
     * TextView.
     */
    private TextView addText(LinearLayout layout, TextView textView, String text) {
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        layout.addView(textView);
        return textView;
    }
}
