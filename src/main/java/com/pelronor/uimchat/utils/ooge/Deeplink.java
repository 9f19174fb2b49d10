/*
 * A deep-link operation: it carries a target id, a router string, string parameters and hint text.
 * It implements the IOOGEOperate marker so it can sit in an OOGEMsg operation list. Values collect
 * in the nested Builder and are copied into a new Deeplink only when build() runs.
 */
package com.pelronor.uimchat.utils.ooge;

import java.util.HashMap;
import java.util.Map;

public class Deeplink implements IOOGEOperate {
    private String oogeId;
    private String router;
    /**
     * Stays null unless setParams is called or the builder received at least one param.
     */
    private Map<String, String> params;

    private String hintText;

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getOogeId() {
        return oogeId;
    }

    public void setOogeId(String oogeId) {
        this.oogeId = oogeId;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }


    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String oogeId;
        private String router;
        private Map<String, String> params;

        private String hintText;

        public Builder hintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder oogeId(String oogeId) {
            this.oogeId = oogeId;
            return this;
        }

        public Builder router(String router) {
            this.router = router;
            return this;
        }

        /**
         * The map is created on the first call. A repeated key replaces the earlier value, so
         * param("a","1").param("a","2") leaves a=2.
         */
        public Builder param(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }


        /**
         * The params map is handed over by reference, not copied, so the built Deeplink and this
         * builder share it.
         */
        public Deeplink build() {
            Deeplink deeplink = new Deeplink();
            deeplink.setHintText(hintText);
            deeplink.setOogeId(oogeId);
            deeplink.setRouter(router);
            deeplink.setParams(params);
            return deeplink;
        }
    }
}
