/*
 * Holds server base URLs as mutable statics, the URLs concatenated from them, and local storage
 * directories whose lookup is retried when empty. Static fields initialize in text order at class
 * load, so each derived URL captures the base values present at that moment. initAddress later
 * overwrites part of them. Readers must read these statics after initAddress runs to see the new
 * addresses, because any value copied earlier keeps the old one. Directory paths come from
 * FileUtils.getDir at load, and the getters fetch them again when they are empty.
 */
package com.pelronor.uimchat.constant;

import android.text.TextUtils;

import com.pelronor.uimchat.utils.FileUtils;

public class Config {

    public static String bUrl = "http://203.0.113.10:8088/oa";
    public static String fileServerUrl = "http://203.0.113.20:8000";//下载文件与头像图片
    public static String fileUrl = "http://203.0.113.10:8089";
    public static String msgUrl = "http://203.0.113.10:8087";
    public static String oaUrl = "http://192.168.20.219:9080/uim";
    public static String socketUrl = "http://203.0.113.20:8002";
    /**
     * Final and built at load, so neither initAddress nor any later write to fileServerUrl changes
     * it.
     */
    public static final String thumbailUrl = fileServerUrl+"/file/thumbnail?path=";
    public static String oaServerUrl = oaUrl;
    /**
     * Built at class load from the default oaUrl and rebuilt by initAddress.
     */
    public static String mUpdateUrl = oaServerUrl + "/packInfo/update";

    /**
     * Replaces these four base addresses and rebuilds the URLs built from them; MSG_HTTP_URL,
     * set by UIMClient.init, stays. fileServerUrl, socketUrl and every URL built from them keep
     * their load-time values.
     */
    public static void initAddress(String msgUrl, String fileUrl, String oaUrl, String bUrl) {
        Config.msgUrl = msgUrl;
        Config.fileUrl = fileUrl;
        Config.oaUrl = oaUrl;
        Config.bUrl = bUrl;
        Config.oaServerUrl = oaUrl;
        // Must come after the oaServerUrl assignment above, or the update URL would still use the
        // previous address.
        Config.mUpdateUrl = oaServerUrl + "/packInfo/update";
        Config.FILE_UPLOAD_URL = oaUrl + "/oa/oaFile/updateBusiFile";
        Config.loginPhoneUrl = msgUrl + "/msgServer/author/smsauth/sendAuthMessage";
        Config.reCallUrl = msgUrl + "/uim/msg/recallChatMsg";
    }

    public static final int VOICE_TYPE = 1;
    public static final int VIDEO_TYPE = 2;
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 60;

    /**
     * Resolved at class load; the getters below retry when this came back null or empty.
     */
    private static String AUDIO_SAVE_DIR = FileUtils.getDir("audio");
    private static String VIDEO_SAVE_DIR = FileUtils.getDir("video");
    private static String PHOTO_SAVE_DIR = FileUtils.getDir("photo");
    private static String HEADER_SAVE_DIR = FileUtils.getDir("header");
    private static String File_SAVE_DIR = FileUtils.getDir("file");
    private static String Cache_SAVE_DIR = FileUtils.getDir("cache");

    public static String getAudioSaveDir() {
        // TextUtils.isEmpty treats null and an empty string alike; if the new result is still
        // empty, it is stored and the next call tries again.
        if (TextUtils.isEmpty(AUDIO_SAVE_DIR)) {
            AUDIO_SAVE_DIR = FileUtils.getDir("audio");
        }
        return AUDIO_SAVE_DIR;
    }

    public static String getVideoSaveDir() {
        if (TextUtils.isEmpty(VIDEO_SAVE_DIR)) {
            VIDEO_SAVE_DIR = FileUtils.getDir("video");
        }
        return VIDEO_SAVE_DIR;
    }

    public static String getPhotoSaveDir() {
        if (TextUtils.isEmpty(PHOTO_SAVE_DIR)) {
            PHOTO_SAVE_DIR = FileUtils.getDir("photo");
        }
        return PHOTO_SAVE_DIR;
    }

    public static String getHeaderSaveDir() {
        if (TextUtils.isEmpty(HEADER_SAVE_DIR)) {
            HEADER_SAVE_DIR = FileUtils.getDir("header");
        }
        return HEADER_SAVE_DIR;
    }

    public static String getFileSaveDir() {
        if (TextUtils.isEmpty(File_SAVE_DIR)) {
            File_SAVE_DIR = FileUtils.getDir("file");
        }
        return File_SAVE_DIR;
    }

    public static String getCacheSaveDir(){
        if (TextUtils.isEmpty(Cache_SAVE_DIR)) {
            Cache_SAVE_DIR = FileUtils.getDir("cache");
        }
        return Cache_SAVE_DIR;
    }

    /**
     * Concatenated at class load. For example, the default oaUrl gives
     * ".../uim/oa/oaFile/updateBusiFile", and initAddress rebuilds it.
     */
    public static String FILE_UPLOAD_URL = oaUrl + "/oa/oaFile/updateBusiFile";


    /**
     * Built from the load-time msgUrl and rebuilt by initAddress.
     */
    public static String loginPhoneUrl = msgUrl + "/msgServer/author/smsauth/sendAuthMessage";
    public static String reCallUrl = msgUrl + "/uim/msg/recallChatMsg";
    /**
     * Snapshot of oaUrl taken at class load.
     */
    public static String MSG_HTTP_URL = Config.oaUrl;
}
