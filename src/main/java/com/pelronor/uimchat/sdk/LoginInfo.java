/*
 * Plain mutable holder for two success flags and a tranferInfo string, with no validation or rules
 * linking the fields.
 */
package com.pelronor.uimchat.sdk;

public class LoginInfo {
    /**
     * Both flags start false and tranferInfo starts null until a setter runs.
     */
    boolean loginSuccess;
    boolean initDataSuccess;
    String tranferInfo;

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public String getTranferInfo() {
        return tranferInfo;
    }

    public void setTranferInfo(String tranferInfo) {
        this.tranferInfo = tranferInfo;
    }

    public boolean isInitDataSuccess() {
        return initDataSuccess;
    }

    public void setInitDataSuccess(boolean initDataSuccess) {
        this.initDataSuccess = initDataSuccess;
    }
}
