// Stand-in for the JuHe channel SDK (sign-in and billing): the game-data report types.
package com.sjjh.utils;

public class JuHeConstants {
    public static final int JUHE_DATA_CREATE_ROLE = 1;
    public static final int JUHE_DATA_ROLE_LOGIN = 2;
    public static final int JUHE_DATA_ROLE_LEVELUP = 3;
    public static final int JUHE_DATA_ROLE_ENTER_PARTY = 4;
}
