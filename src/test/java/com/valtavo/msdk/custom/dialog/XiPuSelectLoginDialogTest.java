/*
 * Checks XiPuSelectLoginDialog under Robolectric: which panel class it shows for each ParamUtil
 * sdk UI value, and where its "一键注册" and "其他方式登录" buttons lead. Views are located by their visible
 * text or hint with a depth-first search of the dialog's decor view. Dialogs opened by a click are
 * reached through ShadowDialog.getLatestDialog. setUp inits XiPuSDK with a new activity and
 * empties ParamUtil's current user and user list. One-key register behaves differently once that
 * list holds an account with a password.
 */
package com.valtavo.msdk.custom.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordevik.android.platform.R;
import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.custom.game.cq.CqSelectLoginView;
import com.valtavo.msdk.custom.game.def.SelectLoginView;
import com.valtavo.msdk.custom.game.mr.MrSelectLoginView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiPuSelectLoginDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiPuSDK.getInstance().init(activity);
        ParamUtil.setSdkUI(0);
        ParamUtil.setUserModel(null);
        ParamUtil.getUserModelList().clear();
    }

    /**
     * Searches the dialog's whole window, so buttons inside nested panels are found. Returns the
     * first match in depth-first order, or null.
     */
    static TextView find(Dialog d, String text) {
        return find(d.getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        // A TextView matches on its text or its hint. String.valueOf turns a null hint into "null"
        // rather than throwing.
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                || text.equals(String.valueOf(((TextView) v).getHint())))) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView tv = find(((ViewGroup) v).getChildAt(i), text);
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    private XiPuSelectLoginDialog showChooser() {
        XiPuSelectLoginDialog chooser = new XiPuSelectLoginDialog(activity);
        chooser.show();
        assertTrue(chooser.isShowing());
        return chooser;
    }

    @Test
    public void showsPanelOfSdkUiStyle() {
        // sdk UI values 2, 3 and 4 map in order to these three panel classes; setUp's 0 is not
        // part of this loop.
        Class<?>[] panels = {CqSelectLoginView.class, MrSelectLoginView.class, SelectLoginView.class};
        for (int i = 0; i < 3; i++) {
            ParamUtil.setSdkUI(i + 2);
            XiPuSelectLoginDialog chooser = showChooser();
            View panel = find(chooser, "一键注册");
            // Walks up from the button until a SelectLoginView is reached. Stopping at a Cq or Mr
            // panel, as the class check requires, shows both extend SelectLoginView.
            while (!(panel instanceof SelectLoginView)) {
                panel = (View) panel.getParent();
            }
            assertEquals(panels[i], panel.getClass());
            assertNotNull(find(chooser, "其他方式登录"));
            chooser.dismiss();
        }
    }

    @Test
    public void oneKeyRegisterEnterSignsInAndBackShowsChooser() {
        XiPuSelectLoginDialog chooser = showChooser();
        // The register dialog replaces the chooser. Its "返回" closes it, brings the chooser back
        // and leaves no user signed in.
        find(chooser, "一键注册").performClick();
        assertFalse(chooser.isShowing());
        Dialog register = ShadowDialog.getLatestDialog();
        find(register, "返回").performClick();
        assertFalse(register.isShowing());
        assertTrue(chooser.isShowing());
        assertNull(ParamUtil.getUserModel());

        find(chooser, "一键注册").performClick();
        register = ShadowDialog.getLatestDialog();
        // "进入游戏" closes the register dialog and stores a new user with an 8-character password in
        // ParamUtil and its list. It also queues message 4066 on the SDK handler. The dismissed
        // dialog's views still show the account and password lines, so they can be searched after
        // it closes.
        find(register, "进入游戏").performClick();
        assertFalse(register.isShowing());
        UserModel user = ParamUtil.getUserModel();
        assertNotNull(find(register, "账号: " + user.getAccount()));
        assertNotNull(find(register, "密码: " + user.getPassword()));
        assertEquals(8, user.getPassword().length());
        assertTrue(ParamUtil.getUserModelList().contains(user));
        assertTrue(XiPuSDK.getInstance().getHandler().hasMessages(4066));
    }

    @Test
    public void oneKeyRegisterRefusedWhenAnAccountHasPassword() {
        // A saved account with a password makes one-key register only toast xp_one_key_hint. The
        // chooser stays showing and no new dialog becomes the latest.
        ParamUtil.getUserModelList().add(new UserModel("old", "pwd"));
        XiPuSelectLoginDialog chooser = showChooser();
        find(chooser, "一键注册").performClick();
        assertEquals(activity.getString(R.string.xp_one_key_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(chooser.isShowing());
        assertSame(chooser, ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherClosesChooserAndShowsLoginView() {
        XiPuSelectLoginDialog chooser = showChooser();
        find(chooser, "其他方式登录").performClick();
        assertFalse(chooser.isShowing());
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        // The login dialog is recognised by its account EditText, whose hint is "请输入账号".
        assertTrue(find(login, "请输入账号") instanceof EditText);
    }
}
