/*
 * Keeps the current account, role and server details in static fields shared across the process,
 * along with two endpoint URL strings. The fields are written directly by other code, and
 * ClearData resets them between sessions. Until ClearData or a writer runs, the string fields are
 * null.
 */
package com.nordevik.android.platform;

public class UserInfo {
    public static String m_UserID;
    public static String m_UserName;
    public static String m_Token;
    public static String m_RoleUid;
    public static String m_RoleName;
    public static int m_ServerId;
    public static String m_ServerName;
    public static int m_Level;
    public static int m_VIPLevel;
    public static String roleGold;//钻石
    public static int m_RLevel;//转生等级
    public static String m_GuildName;//公会名称
    public static int fightPower;//战力
    public static String joinGuildTime;//加入公会时间
    public static int ybSum;//元宝

    public static String notifyUrl = "http://pay.game.example/callback/pay.php";

    public static String loginUrl = "http://login.game.example/checklogin.php";

    /**
     * Resets strings to "" and numbers to 0, except m_Level, which becomes 1. notifyUrl and
     * loginUrl are not touched.
     */
    public static void ClearData(){
        m_UserID = "";
        m_UserName = "";
        m_Token = "";
        m_RoleUid = "";
        m_RoleName = "";
        m_ServerId = 0;
        m_ServerName = "";
        m_Level = 1;
        m_VIPLevel = 0;
        roleGold = "";
        m_GuildName = "";
        fightPower = 0;
        ybSum = 0;
        m_RLevel = 0;
        joinGuildTime = "";
    }
}
