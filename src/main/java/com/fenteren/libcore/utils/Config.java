package com.fenteren.libcore.utils;

/**
 * Holds shared integer constants: band version codes, a column count, and indices for the kinds of
 * measurement in the fusion version.
 */
public class Config {
    //手环的版本，0是普通版本
    public final static int VERSION_NORMAL = 0;
    //手环的版本，1是融合版本 支持压，血糖，对压，血氧等
    public final static int VERSION_FUSION = 1;

    public final static int MEMBER_COL = 9;

    //融合版本
    public final static int WEIGHT_PHYSICAL = 0;
    public final static int PRESSURE_PHYSICAL = 1;
    public final static int TEMPERATURE_PHYSICAL = 2;
    public final static int RATE_PHYSICAL = 3;
    public final static int SUGAR_PHYSICAL = 4;
    public final static int OXYGEN_PHYSICAL = 5;

    public static final int HAND_OVER = 0;//转交给子页面处理

    /**
     * Unlike the other fields, this one is not final, so code can change it at run time.
     */
    public static int BITMAP_MAX_SIZE = 400;
}
