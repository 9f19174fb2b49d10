/*
 * A message with title, content, id, operation hint, deep-link string, a list of IOOGEOperate
 * operations and a list of target uids. The private constructor means instances come only from
 * Builder.build(), which copies the accumulated fields across. toMsgString turns the finished
 * object into a JSON string with fastjson.
 */
package com.pelronor.uimchat.utils.ooge;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OOGEMsg {
    private String title;
    private String content;

    private String oogeId;
    private String operateHint;
    private String deepLink;
    /**
     * Null until the builder adds at least one operation.
     */
    private List<IOOGEOperate> ioogeOperateList;
    /**
     * Null until a uid is added through the builder.
     */
    private List<String> uidList;

    private OOGEMsg() {

    }

    public List<String> getUidList() {
        return uidList;
    }

    public void setUidList(List<String> uidList) {
        this.uidList = uidList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOogeId() {
        return oogeId;
    }

    public void setOogeId(String oogeId) {
        this.oogeId = oogeId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getOperateHint() {
        return operateHint;
    }

    public void setOperateHint(String operateHint) {
        this.operateHint = operateHint;
    }

    public List<IOOGEOperate> getIoogeOperateList() {
        return ioogeOperateList;
    }

    public void setIoogeOperateList(List<IOOGEOperate> ioogeOperateList) {
        this.ioogeOperateList = ioogeOperateList;
    }


    /**
     * fastjson takes the keys from the public getters, so getIoogeOperateList produces
     * "ioogeOperateList". Null fields are left out by default. Each operation is written through
     * its own getters, so a Deeplink adds hintText, oogeId, router and params.
     */
    public String toMsgString() {
        return JSONObject.toJSONString(this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String title;
        private String content;

        private String oogeId;
        private String operateHint;
        private String deepLink;
        /**
         * Copied into the message's ioogeOperateList by build().
         */
        private List<IOOGEOperate> oogeOperation;
        private List<String> uidList;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder oogeId(String oogeId) {
            this.oogeId = oogeId;
            return this;
        }


        public Builder deepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder operateHint(String operateHint) {
            this.operateHint = operateHint;
            return this;
        }

        /**
         * The list is created on the first call. A null operation is still appended, because
         * ArrayList accepts null elements.
         */
        public Builder oogeOperate(IOOGEOperate operate) {
            if (oogeOperation == null) {
                oogeOperation = new ArrayList<>();
            }
            oogeOperation.add(operate);
            return this;
        }

        public Builder addUid(String uid) {
            if (uidList == null) {
                uidList = new ArrayList<>();
            }
            uidList.add(uid);
            return this;
        }

        /**
         * This appends to any uids added earlier. Passing an empty list still creates uidList,
         * which then serialises as [] instead of being left out. Passing null makes
         * ArrayList.addAll throw NullPointerException.
         */
        public Builder addAllUid(List<String> list) {
            if (uidList == null) {
                uidList = new ArrayList<>();
            }
            uidList.addAll(list);
            return this;
        }

        /**
         * Both lists are passed by reference, so later addUid or oogeOperate calls on this builder
         * also change the built message.
         */
        public OOGEMsg build() {
            OOGEMsg oogeMsg = new OOGEMsg();
            oogeMsg.setTitle(title);
            oogeMsg.setContent(content);
            oogeMsg.setOogeId(oogeId);
            oogeMsg.setDeepLink(deepLink);
            oogeMsg.setOperateHint(operateHint);
            oogeMsg.setIoogeOperateList(oogeOperation);
            oogeMsg.setUidList(uidList);
            return oogeMsg;
        }
    }


}
