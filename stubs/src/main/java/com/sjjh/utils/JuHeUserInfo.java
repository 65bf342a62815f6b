// Stand-in for the JuHe channel SDK (sign-in and billing): the signed-in account.
package com.sjjh.utils;

public class JuHeUserInfo {
    private final String juhe_userid;
    private final String juhe_username;
    private final String juhe_token;
    private final String channel_userid;

    public JuHeUserInfo(String juheUserid, String juheUsername, String juheToken, String channelUserid) {
        juhe_userid = juheUserid;
        juhe_username = juheUsername;
        juhe_token = juheToken;
        channel_userid = channelUserid;
    }

    public String getJuhe_userid() {
        return juhe_userid;
    }

    public String getJuhe_username() {
        return juhe_username;
    }

    public String getJuhe_nickname() {
        return juhe_username;
    }

    public String getJuhe_token() {
        return juhe_token;
    }

    public String getChannel_userid() {
        return channel_userid;
    }

    /**
     * The channel id and name, code and message are fixed values here, whatever account signed in,
     * whereas the real SDK reports the channel and result of the actual login.
     */
    public String getChannel_id() {
        return "juhe";
    }

    public String getChannel_name() {
        return "juhe";
    }

    public String getCode() {
        return "0";
    }

    public String getMsg() {
        return "login success";
    }
}
