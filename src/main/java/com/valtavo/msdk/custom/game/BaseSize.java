/*
 * Declares constant two-element double arrays: one for the development reference size, and sets
 * for the XP, CQ and MR styles. The class only declares them; what each index means comes from the
 * code that reads them.
 */
package com.valtavo.msdk.custom.game;

public class BaseSize {

    /**
     * 开发逻辑尺寸
     */
    public static final double[] DEV = {0.9, 1};

    /**
     * XP 逻辑尺寸
     */
    public static final double[] XP = {0.89, 0.728};
    public static final double[] XP_SV = {0.728, 0.36};
    public static final double[] XP_BH = {0.89, 0.787};

    /**
     * CQ 逻辑尺寸
     */
    public static final double[] CQ = {1.15866, 0.77466};
    public static final double[] CQ_SA = {1.06, 0.11};
    public static final double[] CQ_SV = {0.672, 0.472};

    /**
     * MR 逻辑尺寸
     */
    public static final double[] MR = {0.792, 0.66266};
    public static final double[] MR_BH = {0.792, 0.81066};
    public static final double[] MR_SV = {0.72, 0.4426};
    public static final double[] MR_SW_SH = {0.72, 0.35866};
    public static final double[] MR_SH = {0.792, 0.604};
    public static final double[] MR_SA = {0.856, 0.13066};
}
