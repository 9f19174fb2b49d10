package com.pelronor.uimchat.service.vo;

/**
 * The saved login of this device, stored as JSON by SPStorage: account, password, phone number,
 * the IM token (tokenName/token) and the business token (bTokenKey/bTokenValue), and the switches
 * for remembering the password, logging in automatically, fingerprint login and jumping to a
 * meeting.
 */
public class AutoLogin {
    private String userName;
    private String pw;
    private String phoneNum;
    private String token;
    private String tokenName;
    private String bTokenKey;
    private String bTokenValue;
    private boolean jumpMeeting;
    private boolean openFinger;
    private boolean rememberPass;
    private boolean autoLogin;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public void setbTokenKey(String bTokenKey) {
        this.bTokenKey = bTokenKey;
    }

    public void setbTokenValue(String bTokenValue) {
        this.bTokenValue = bTokenValue;
    }

    public boolean isJumpMeeting() {
        return jumpMeeting;
    }

    public void setJumpMeeting(boolean jumpMeeting) {
        this.jumpMeeting = jumpMeeting;
    }

    public boolean isOpenFinger() {
        return openFinger;
    }

    public void setOpenFinger(boolean openFinger) {
        this.openFinger = openFinger;
    }

    public void setRememberPass(boolean rememberPass) {
        this.rememberPass = rememberPass;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
