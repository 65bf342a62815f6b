/*
 * Ball with the game icon, opening the url in the config's game outer settings, which must be set
 * before it is built.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;

import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.util.ParamUtil;

/**
 * The game view: opens the game outer config's page.
 */
public class MenuGameView extends BaseMenuBallView {

    public MenuGameView(Activity activity, int location, int parentWidth, int parentHeight, XiPuBallMoveCallback callback) {
        super(activity, location, parentWidth, parentHeight, callback, "xp_icon_menu_game",
                ParamUtil.getConfigModel().getGame_outer_config().getUrl());
    }
}
