/*
 * Keeps the client's small persistent settings: login request, notification switch, timer config,
 * auto-login details, login type and a per-account sync flag. Most values go through the SPUtils
 * key-value store. The login token goes to the ITokenHandler registered on UIMClient, and nothing
 * is stored when no handler is set. Auto-login fields all share one Gson JSON blob under a single
 * key: every save reloads the whole object with getAutoLogin, changes one field and writes all of
 * it back, so the other fields are kept. Getters fall back to defaults (empty string, false, a new
 * object) when nothing is stored.
 */
package com.pelronor.uimchat.service.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.pelronor.uimchat.UIMClient;
import com.pelronor.uimchat.av.ITokenHandler;
import com.pelronor.uimchat.service.protobuf.Login;
import com.pelronor.uimchat.service.vo.AutoLogin;
import com.pelronor.uimchat.service.vo.TimerConfig;
import com.pelronor.uimchat.store.MainStore;
import com.pelronor.uimcore.utils.KLog;
import com.pelronor.uimcore.utils.SPUtils;

public class SPStorage {

    /**
     * Created lazily by getInstance; all callers share this one object.
     */
    static SPStorage instance;
    /**
     * Key names; loginInfo is used with the token handler, not with SPUtils.
     */
    private static final String loginInfo = "_LOGIN_INFO_"
            , loginInfoWhat = "loginInfoWhat";

    private static final String notiInfo = "_NOTI_INFO_"
            ;

    private static final String  TIMERCONFIG = "timerConfig";
    //LastLoginInfo login
    private static final String autoLoginDataWhtat = "autoLoginDataWhtat";

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static SPStorage getInstance() {
        if (instance == null) {
            synchronized (SPStorage.class) {
                if (instance == null) {
                    instance = new SPStorage();
                }
            }
        }
        return instance;
    }

    public void saveLongiReq(Login.UIMLoginReq req) {
        // The serialized protobuf bytes are kept as a String built with the platform default
        // charset; getLonginReq turns them back into bytes with getBytes before parsing.
        SPUtils.getInstance().put(loginInfoWhat, new String(req.toByteArray()));
    }

    public void saveLoginInfo(Context context, String token) {
        // The token is only stored when a handler has been registered on UIMClient; otherwise the
        // call does nothing.
        ITokenHandler iTokenHandler = UIMClient.getiTokenHandler();
        if (iTokenHandler != null) {
            iTokenHandler.put(context, loginInfo, token);
        }

    }

    public Login.UIMLoginReq getLonginReq() {
        String loginInfo = SPUtils.getInstance().getString(loginInfoWhat);
        try {
            return Login.UIMLoginReq.parseFrom(loginInfo.getBytes());
        } catch (InvalidProtocolBufferException e) {
            // A stored value that does not parse as a login request is logged and reported as
            // null, so callers must handle a null result.
            KLog.e(e);
            return null;
        }
    }

    /**
     * 保存通知开关
     *
     * @param mIsOpenNotificationStatus 是否打开通知
     */
    public void saveNotidiolagStatus(boolean mIsOpenNotificationStatus) {

        SPUtils.getInstance().put(notiInfo, mIsOpenNotificationStatus);
    }

    /**
     * 是否打开通知开关
     */
    public boolean getNotidiolagStatus() {
        // Defaults to true, so notifications count as on until the user turns them off.
        return SPUtils.getInstance().getBoolean(notiInfo,true);

    }


    public void saveTimerConfig(TimerConfig config) {
        KLog.i("saveTimerConfig----------"+toJson(config));
        // The config is stored as its Gson JSON form and read back with fromJson in
        // getTimerConfig.
        SPUtils.getInstance().put(TIMERCONFIG, toJson(config));
    }

    /**
     * 获取定时器配置
     */
    public TimerConfig getTimerConfig() {
        // Never returns null: an empty or absent string, or JSON that Gson maps to null, both give
        // a fresh TimerConfig.
        String config = SPUtils.getInstance().getString(TIMERCONFIG);
        if(!TextUtils.isEmpty(config)) {
            TimerConfig timerConfig = fromJson(config, TimerConfig.class);
            if(timerConfig == null)
                timerConfig = new TimerConfig();
            KLog.i("getTimerConfig----------"+config+"---------"+timerConfig.getVersion());
            return timerConfig;
        }
        return new TimerConfig();
    }

    public void saveUserName(String userName) {
        // getAutoLogin already returns a new AutoLogin when nothing is stored, so existing fields
        // are preserved and only the user name changes.
        AutoLogin autoLogin = getAutoLogin();
        if(autoLogin == null)
            autoLogin = new AutoLogin();
        autoLogin.setUserName(userName);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public String getUserName() {
        AutoLogin autoLogin = getAutoLogin();
        if(autoLogin == null)
            return "";
        return autoLogin.getUserName();
    }

    public void savePwd(String pwd) {
        AutoLogin autoLogin = getAutoLogin();
        if(autoLogin == null)
            autoLogin = new AutoLogin();
        autoLogin.setPw(pwd);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public String getPwd() {
        AutoLogin autoLogin = getAutoLogin();
        if(autoLogin == null)
            return "";
        return autoLogin.getPw();
    }

    public void savePhoneNum(String phoneNum) {
        AutoLogin autoLogin = getAutoLogin();
        if(autoLogin == null)
            autoLogin = new AutoLogin();
        autoLogin.setPhoneNum(phoneNum);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public String getPhoneNum() {
        AutoLogin autoLogin = getAutoLogin();
        if(autoLogin == null)
            return "";
        return autoLogin.getPhoneNum();
    }

    public void saveIsMeeting(boolean b) {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            autoLogin = new AutoLogin();
        autoLogin.setJumpMeeting(b);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public boolean getIsOpenFinger(){
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            return false;
        return autoLogin.isOpenFinger();
    }

    public void saveIsOpenFinger(boolean b) {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            autoLogin = new AutoLogin();
        autoLogin.setOpenFinger(b);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public boolean getIsMeeting() {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            return false;
        return autoLogin.isJumpMeeting();
    }

    public void saveIMToken(String key, String name) {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            autoLogin = new AutoLogin();
        // The second argument, name, becomes the token and the first, key, becomes the token name.
        autoLogin.setToken(name);
        autoLogin.setTokenName(key);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public void saveBToken(String key, String name) {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            autoLogin = new AutoLogin();
        // As with saveIMToken, the value argument is named name and the key argument key.
        autoLogin.setbTokenValue(name);
        autoLogin.setbTokenKey(key);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public String getLoginToken() {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            return "";
        return autoLogin.getToken();
    }

    public String getTokenName() {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            return "";
        return autoLogin.getTokenName();
    }

    public void saveIsAutoLogin(boolean b) {
        AutoLogin autoLogin = getAutoLogin();
        if (autoLogin == null)
            autoLogin = new AutoLogin();
        autoLogin.setAutoLogin(b);
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    public void saveAutoLogin(AutoLogin autoLogin) {
        // Replaces the whole stored blob with this object, including fields the caller did not
        // set.
        SPUtils.getInstance().put(autoLoginDataWhtat, toJson(autoLogin));
    }

    /**
     * An absent or empty value and JSON that parses to null both yield a new AutoLogin, so callers
     * of this method never get null.
     */
    public AutoLogin getAutoLogin() {
        String config = SPUtils.getInstance().getString(autoLoginDataWhtat);
        if(!TextUtils.isEmpty(config)) {
            AutoLogin autoLogin = fromJson(config, AutoLogin.class);
            if(autoLogin == null) {
                autoLogin = new AutoLogin();
            }
            return autoLogin;
        }
        return new AutoLogin();
    }

    /**
     * Besides the credentials and IM token, it also switches on remember-password and auto-login,
     * then writes the object back in one save.
     */
    public void setAutoLogin(String userName, String pwd, String tokenName, String token) {
        AutoLogin autoLogin = getAutoLogin();
        autoLogin.setUserName(userName);
        autoLogin.setPw(pwd);
        autoLogin.setRememberPass(true);
        autoLogin.setAutoLogin(true);

        //IM端的
        autoLogin.setTokenName(tokenName);
        autoLogin.setToken(token);

        getInstance().saveAutoLogin(autoLogin);
    }

    /**
     * 是否同步过离线消息
     */
    public void setIsSynedMsg(Boolean b) {
        // The key is prefixed with the current login uid, so each account has its own flag; uid
        // "u1" gives the key "u1_isSynedMsg".
        SPUtils.getInstance().put(MainStore.ins().getLoginUid() + "_isSynedMsg", b);
    }

    public Boolean isSynedMsg() {
        return SPUtils.getInstance().getBoolean(MainStore.ins().getLoginUid() + "_isSynedMsg");
    }

    private static String toJson(Object object) {
        // A new Gson instance is built for every call; toJson and fromJson keep no shared state.
        return new Gson().toJson(object);
    }

    private static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    //保存登陆类型
    public void saveLoginType(int type){
        SPUtils.getInstance().put("loginType",type);
    }

    public int getLoginType(){
        // Returns 1 when no login type has been saved yet.
        return SPUtils.getInstance().getInt("loginType",1);
    }

}
