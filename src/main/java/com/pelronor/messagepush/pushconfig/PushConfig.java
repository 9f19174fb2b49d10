/*
 * Holds the on/off switch and credentials for each vendor push platform, and is built only through
 * the nested Builder because the constructor is private. Each enable call on the Builder writes
 * straight into one shared PushConfig. build returns that same object, so later Builder calls
 * still change a config that was already returned. Platforms whose enable method is never called
 * stay disabled, with null keys.
 */
package com.pelronor.messagepush.pushconfig;

import com.pelronor.messagepush.entity.PushType;

import java.util.ArrayList;
import java.util.List;

/**
 * 各厂商推送的开关和 key，由 Builder 生成
 */
public class PushConfig {
    private boolean honorEnable;
    private String honorAppId;
    private boolean hwEnable;
    private String hwAppId;
    private String hwAppKey;
    private boolean miEnable;
    private String miAppId;
    private String miAppKey;
    private boolean vivoEnable;
    private String vivoAppId;
    private String vivoAppKey;
    private String vivoAppSecret;
    private boolean oppoEnable;
    private String oppoAppKey;
    private String oppoAppSecret;

    private PushConfig() {
    }

    /**
     * 启用的平台
     */
    public List<PushType> getEnabledTypes() {
        // The list order is fixed as HONOR, HUAWEI, XIAOMI, VIVO, OPPO, which differs from the
        // enum's declaration order. For example, enabling only Xiaomi and Oppo gives [XIAOMI,
        // OPPO], and enabling none gives an empty list.
        List<PushType> types = new ArrayList<>();
        if (honorEnable) types.add(PushType.HONOR);
        if (hwEnable) types.add(PushType.HUAWEI);
        if (miEnable) types.add(PushType.XIAOMI);
        if (vivoEnable) types.add(PushType.VIVO);
        if (oppoEnable) types.add(PushType.OPPO);
        return types;
    }

    public String getHonorAppId() {
        return honorAppId;
    }

    public String getHwAppId() {
        return hwAppId;
    }

    public String getHwAppKey() {
        return hwAppKey;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getVivoAppKey() {
        return vivoAppKey;
    }

    public String getVivoAppSecret() {
        return vivoAppSecret;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public static class Builder {
        /**
         * Every call writes into this single instance, so calling a method twice keeps only the
         * last values.
         */
        private final PushConfig config = new PushConfig();

        public Builder enableHONORPush(boolean enable, String appId) {
            config.honorEnable = enable;
            config.honorAppId = appId;
            return this;
        }

        public Builder enableHWPush(boolean enable, String appId, String appKey) {
            config.hwEnable = enable;
            config.hwAppId = appId;
            config.hwAppKey = appKey;
            return this;
        }

        /**
         * Unlike the Honor, Huawei and vivo methods, this one takes no flag and always turns
         * Xiaomi on.
         */
        public Builder enableMiPush(String appId, String appKey) {
            config.miEnable = true;
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableVivoPush(boolean enable, String appId, String appKey, String appSecret) {
            config.vivoEnable = enable;
            config.vivoAppId = appId;
            config.vivoAppKey = appKey;
            config.vivoAppSecret = appSecret;
            return this;
        }

        /**
         * Like enableMiPush, this takes no flag, so Oppo is always turned on once it is called.
         */
        public Builder enableOppoPush(String appKey, String appSecret) {
            config.oppoEnable = true;
            config.oppoAppKey = appKey;
            config.oppoAppSecret = appSecret;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
