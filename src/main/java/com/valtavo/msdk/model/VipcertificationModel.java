/*
 * Data holder for one qq string, kept in ParamUtil.
 */
package com.valtavo.msdk.model;

public class VipcertificationModel {

    private String qq;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
