/*
 * Saves the menu ball's left, top and right as three ints in one private preferences file, and
 * reads them back as a MenuLocationModel or null. Both methods open the file through
 * XiPuSDK.getInstance().getContext(), so that context must exist before either runs.
 */
package com.valtavo.msdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.model.MenuLocationModel;

/**
 * Saved menu ball location, in the app context of XiPuSDK.
 */
public class SPUtil {

    private static final String SP_NAME = "xp_sp";
    private static final String KEY_MENU_LEFT = "menu_left";
    private static final String KEY_MENU_TOP = "menu_top";
    private static final String KEY_MENU_RIGHT = "menu_right";

    private static SharedPreferences getSp() {
        return XiPuSDK.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setSpMenuLocation(MenuLocationModel menuLocationModel) {
        // One edit writes all three keys together; apply updates memory at once and saves to disk
        // in the background.
        getSp().edit()
                .putInt(KEY_MENU_LEFT, menuLocationModel.getLeft())
                .putInt(KEY_MENU_TOP, menuLocationModel.getTop())
                .putInt(KEY_MENU_RIGHT, menuLocationModel.getRight())
                .apply();
    }

    /**
     * The saved location, or null when none was saved.
     */
    public static MenuLocationModel getSpMenuLocation() {
        SharedPreferences sp = getSp();
        // Only left is checked, because the setter always writes all three keys and so left stands
        // for the whole set.
        if (!sp.contains(KEY_MENU_LEFT)) {
            return null;
        }
        return new MenuLocationModel.Builder()
                .setLeft(sp.getInt(KEY_MENU_LEFT, 0))
                .setTop(sp.getInt(KEY_MENU_TOP, 0))
                .setRight(sp.getInt(KEY_MENU_RIGHT, 0))
                .build();
    }
}
