/*
 * Walks the msdk through login, the VIP dialog and hiding the menu ball on a bare Robolectric
 * activity, printing the screen after each step. run sets up the SDK and the ParamUtil models,
 * then clicks through the dialogs by their visible text; screen prints the latest dialog and the
 * overlay views found in the content view. items and find both walk the tree through views, so
 * texts are printed and searched in the same order.
 */
package com.valtavo.msdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.dialog.XiPuSelectLoginDialog;
import com.valtavo.msdk.custom.dialog.XiPuVipDialog;
import com.valtavo.msdk.custom.view.AutoLoginView;
import com.valtavo.msdk.custom.view.BaseMenuBallView;
import com.valtavo.msdk.manager.menu.XiPuMenuManager;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.VipcertificationModel;
import com.valtavo.msdk.util.ParamUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Uses the msdk as a game would and prints the screen after each step: the texts and images of
 * the dialog in front and the overlays in the content view. Run through MsdkExample, not as a test.
 */
@RunWith(RobolectricTestRunner.class)
public class MsdkExampleRun {
    /**
     * The activity the SDK draws on; screen reads its content view for overlays.
     */
    private Activity activity;

    @Test
    public void run() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init comes before any dialog, as the SDK keeps this activity and its application context
        // for them.
        XiPuSDK.getInstance().init(activity);
        ConfigModel config = new ConfigModel();
        // The plain menu ball reads the menu url from this config when it is built, so it is set
        // before login.
        config.setMenu_url("https://menu.test/");
        ParamUtil.setConfigModel(config);
        VipcertificationModel vip = new VipcertificationModel();
        vip.setQq("12345");
        ParamUtil.setVipcertificationModel(vip);

        new XiPuSelectLoginDialog(activity).show();
        screen("login chooser");

        // find returns null when no view has this exact text, so the register button must be in
        // the latest dialog for the click to work.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一键注册").performClick();
        screen("one-key register");

        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入游戏").performClick();
        // Lets tasks posted to the main looper during the click run, so the overlays are in place
        // before printing.
        shadowOf(Looper.getMainLooper()).idle();
        screen("signed in as " + ParamUtil.getUserModel().getAccount());

        // Every MediaPlayer data source now reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // No ad url: there is no network here, so the ad image stays empty.
        new XiPuVipDialog(activity, null, new XiPuDialogCallback() {
            @Override
            public void onConfirm(DialogInterface dialog) {
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Only cancel closes the dialog; confirm leaves it open.
                dialog.dismiss();
            }
        }).show();
        shadowOf(Looper.getMainLooper()).idle();
        screen("VIP dialog");

        // The last step shows the menu ball overlay's visibility once hidden.
        XiPuMenuManager.getInstance().hideSDKMenu();
        shadowOf(Looper.getMainLooper()).idle();
        screen("menu ball hidden");
    }

    private void screen(String step) {
        System.out.println("== " + step + " ==");
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing decides between its items
        // and "none".
        System.out.println("  dialog:   " + (d != null && d.isShowing() ? items(d.getWindow().getDecorView()) : "none"));
        List<String> overlays = new ArrayList<String>();
        // VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 gives the index 0, 1 or 2.
        String[] visibility = {"VISIBLE", "INVISIBLE", "GONE"};
        for (View v : views(activity.findViewById(android.R.id.content), new ArrayList<View>())) {
            // Only auto-login bars and menu-ball views count as overlays; each is listed with its
            // class, visibility and items.
            if (v instanceof AutoLoginView || v instanceof BaseMenuBallView) {
                overlays.add(v.getClass().getSimpleName() + " " + visibility[v.getVisibility() / 4] + ": " + items(v));
            }
        }
        System.out.println("  overlays: " + (overlays.isEmpty() ? "none" : String.join(", ", overlays)));
    }

    /** Texts ([..] = button) and images by resource name ((image) = loaded from a url). */
    private String items(View root) {
        List<String> out = new ArrayList<String>();
        for (View v : views(root, new ArrayList<View>())) {
            String item = null;
            if (v instanceof TextView) {
                item = ((TextView) v).getText().toString();
            } else if (v instanceof ImageView) {
                ImageView image = (ImageView) v;
                // An image set from a resource gives its id; a missing drawable or one not made
                // from a resource gives 0, printed as (image).
                int res = image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
                item = "(" + (res == 0 ? "image" : activity.getResources().getResourceEntryName(res)) + ")";
            }
            if (item != null) {
                // Buttons, and images with a click listener, are bracketed: a Button reading OK
                // prints [OK].
                out.add(v instanceof Button || v instanceof ImageView && v.hasOnClickListeners() ? "[" + item + "]" : item);
            }
        }
        return String.join(" | ", out);
    }

    /**
     * Returns the first TextView in views order whose text equals the given one exactly, or null
     * when none does; Buttons match too, being TextViews.
     */
    private static View find(View root, String text) {
        for (View v : views(root, new ArrayList<View>())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The view and all views under it, in drawing order. */
    private static List<View> views(View v, List<View> out) {
        // The parent goes in before its children, so a layout holding two texts gives [layout,
        // text1, text2].
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
