/*
 * Checks the login dialog opened by DialogUtil.showSDKLoginView. A tap with only the account
 * filled shows a toast and keeps the dialog open. With both fields filled, it closes, stores the
 * user in ParamUtil and its list, and queues SDK_LOGIN_SUCCESS on the SDK handler.
 */
package com.valtavo.msdk.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.handler.XiPuHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void loginViewNeedsBothFieldsThenSignsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiPuSDK.getInstance().init(activity);
        // Clearing the current user and the list makes the size check of 1 count only this login.
        ParamUtil.setUserModel(null);
        ParamUtil.getUserModelList().clear();
        DialogUtil.getInstance().showSDKLoginView(activity);
        Dialog login = ShadowDialog.getLatestDialog();
        // Layout path: content view → root → panel, whose children 0, 1 and 2 are the account
        // field, the password field and the button.
        ViewGroup panel = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        panel = (ViewGroup) panel.getChildAt(0);
        EditText account = (EditText) panel.getChildAt(0);
        EditText password = (EditText) panel.getChildAt(1);
        View button = panel.getChildAt(2);

        account.setText("tom");
        button.performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        assertNull(ParamUtil.getUserModel());

        password.setText("secret");
        button.performClick();
        assertFalse(login.isShowing());
        assertEquals("tom", ParamUtil.getUserModel().getAccount());
        assertEquals("secret", ParamUtil.getUserModel().getPassword());
        assertEquals(1, ParamUtil.getUserModelList().size());
        // The looper is never idled here, so the message is still waiting in the handler's queue
        // when checked.
        assertTrue(XiPuSDK.getInstance().getHandler().hasMessages(XiPuHandler.SDK_LOGIN_SUCCESS));
    }
}
