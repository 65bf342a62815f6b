/*
 * Process-wide static state shared by the SDK's classes: the current user, the remembered users,
 * the config, policy and VIP models and a UI number. Values live only as long as the process, and
 * no locking is done. Setters replace references and getters hand them back as stored, null or 0
 * until set.
 */
package com.valtavo.msdk.util;

import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.PolicyModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.model.VipcertificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder of the SDK's current state.
 */
public class ParamUtil {

    private static int mSdkUI;
    private static UserModel mUserModel;
    /**
     * Created up front, so getUserModelList never returns null; the ArrayList keeps duplicates and
     * order.
     */
    private static List<UserModel> mUserModelList = new ArrayList<>();
    private static ConfigModel mConfigModel;
    private static PolicyModel mPolicyModel;
    private static VipcertificationModel mVipcertificationModel;

    public static int getSdkUI() {
        return mSdkUI;
    }

    public static void setSdkUI(int sdkUI) {
        mSdkUI = sdkUI;
    }

    public static UserModel getUserModel() {
        return mUserModel;
    }

    public static void setUserModel(UserModel userModel) {
        mUserModel = userModel;
    }

    /**
     * Remembered accounts; add to this list to remember one.
     */
    public static List<UserModel> getUserModelList() {
        // Returns the live list itself, not a copy, so callers' changes alter the shared state.
        return mUserModelList;
    }

    public static ConfigModel getConfigModel() {
        return mConfigModel;
    }

    public static void setConfigModel(ConfigModel configModel) {
        mConfigModel = configModel;
    }

    public static PolicyModel getPolicyModel() {
        return mPolicyModel;
    }

    public static void setPolicyModel(PolicyModel policyModel) {
        mPolicyModel = policyModel;
    }

    public static VipcertificationModel getVipcertificationModel() {
        return mVipcertificationModel;
    }

    public static void setVipcertificationModel(VipcertificationModel vipcertificationModel) {
        mVipcertificationModel = vipcertificationModel;
    }
}
