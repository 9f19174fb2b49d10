package com.pelronor.hybird.messagePush;

import java.util.List;

/**
 * Parameters of the page's initPush/registPush call: the user id and, per phone brand, the push
 * keys and the notification channels to create once registration succeeds.
 */
public class MDPushParams {

    public String uid;

    public BrandParams honor;

    public BrandParams haWei;

    public BrandParams xiaoMi;

    public BrandParams viVo;

    public BrandParams oppo;

    /**
     * Keys of one vendor's push service; each vendor reads only the ones it needs.
     */
    public static class BrandParams {
        public String appId;
        public String appKey;
        public String appSecret;
        public List<UimChannel> channels;
    }

    /**
     * A notification channel (and optionally its group) to create on Android 8 and later.
     */
    public static class UimChannel {
        public String channelId;
        public String channelName;
        public String channelGroupId;
        public String channelGroupName;
        public int channelImportance;
    }
}
