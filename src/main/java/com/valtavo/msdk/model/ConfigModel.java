/*
 * Data holder for the configuration kept in ParamUtil: a nested ball config, a red-packet flag
 * with its URL, a menu URL and a nested outer-game config. Field and accessor names keep the
 * snake_case spelling. The nested models and strings stay null, and the flag stays false, until
 * their setters run, so readers must handle null.
 */
package com.valtavo.msdk.model;

public class ConfigModel {

    private BallConfigModel ball_config;
    private boolean open_red_packet;
    private String red_packet_url;
    private String menu_url;
    private GameOuterConfigModel game_outer_config;

    public BallConfigModel getBall_config() {
        return ball_config;
    }

    public void setBall_config(BallConfigModel ball_config) {
        this.ball_config = ball_config;
    }

    public boolean isOpen_red_packet() {
        return open_red_packet;
    }

    public void setOpen_red_packet(boolean open_red_packet) {
        this.open_red_packet = open_red_packet;
    }

    public String getRed_packet_url() {
        return red_packet_url;
    }

    public void setRed_packet_url(String red_packet_url) {
        this.red_packet_url = red_packet_url;
    }

    public String getMenu_url() {
        return menu_url;
    }

    public void setMenu_url(String menu_url) {
        this.menu_url = menu_url;
    }

    public GameOuterConfigModel getGame_outer_config() {
        return game_outer_config;
    }

    public void setGame_outer_config(GameOuterConfigModel game_outer_config) {
        this.game_outer_config = game_outer_config;
    }
}
