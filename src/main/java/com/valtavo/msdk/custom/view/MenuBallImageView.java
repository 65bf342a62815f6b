/*
 * Menu ball with the plain icon, opening the config's menu url; ParamUtil must hold a config when
 * it is built.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;

import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.util.ParamUtil;

/**
 * The plain menu ball: opens the menu page.
 */
public class MenuBallImageView extends BaseMenuBallView {

    public MenuBallImageView(Activity activity, int location, int parentWidth, int parentHeight, XiPuBallMoveCallback callback) {
        super(activity, location, parentWidth, parentHeight, callback, "xp_icon_menu_ball",
                ParamUtil.getConfigModel().getMenu_url());
    }
}
