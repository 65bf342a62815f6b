/*
 * Menu ball with the dynamic icon, opening the url of the config's ball settings; ParamUtil must
 * hold a config with ball settings when it is built.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;

import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.custom.dialog.XiPuNavigateDialog;
import com.valtavo.msdk.util.ParamUtil;

/**
 * The dynamic menu ball: opens the ball config's page.
 */
public class MenuBallDynamicView extends BaseMenuBallView {

    public MenuBallDynamicView(Activity activity, int location, int parentWidth, int parentHeight, XiPuBallMoveCallback callback) {
        super(activity, location, parentWidth, parentHeight, callback, "xp_icon_menu_ball_dynamic",
                ParamUtil.getConfigModel().getBall_config().getUrl());
    }

    /**
     * The same cached dialog a tap opens, made now if not yet built.
     */
    public XiPuNavigateDialog getNavigateDialog() {
        return navigateDialog();
    }
}
