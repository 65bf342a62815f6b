/*
 * Data holder for the ball part of ConfigModel: an on/off flag and a URL, each with a plain getter
 * and setter.
 */
package com.valtavo.msdk.model;

public class BallConfigModel {

    private boolean open;
    private String url;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
