/*
 * Account and password pair fixed at construction; DialogUtil makes one per sign-in for ParamUtil
 * to hold.
 */
package com.valtavo.msdk.model;

public class UserModel {

    private String account;
    private String password;

    public UserModel(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
