/*
 * Data holder for the single URL in ConfigModel's game_outer_config.
 */
package com.valtavo.msdk.model;

public class GameOuterConfigModel {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
