/*
 * Ball with the red-bag icon, opening the config's red-packet url; ParamUtil must hold a config
 * when it is built.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;

import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.custom.dialog.XiPuNavigateDialog;
import com.valtavo.msdk.util.ParamUtil;

/**
 * The red-bag ball: opens the red-packet page.
 */
public class MenuRedBagBallView extends BaseMenuBallView {

    public MenuRedBagBallView(Activity activity, int location, int parentWidth, int parentHeight, XiPuBallMoveCallback callback) {
        super(activity, location, parentWidth, parentHeight, callback, "xp_icon_menu_red_bag",
                ParamUtil.getConfigModel().getRed_packet_url());
    }

    /**
     * Gives callers the same cached dialog a tap shows, building it if needed.
     */
    public XiPuNavigateDialog getRedNavigateDialog() {
        return navigateDialog();
    }
}
