/*
 * Holds one request description (url, method, string parameters, hint text) as a mutable bean
 * filled through setters or through Builder. build() copies the builder's values onto a new Ajax.
 * The parameter map goes over by reference, so the built object and the builder share it, and
 * later param calls on the same builder change it.
 */
package com.pelronor.uimchat.utils.ooge;

import java.util.HashMap;
import java.util.Map;

/**
 * Operation that calls a url with a method and string parameters; carries its own hint text.
 */
public class Ajax implements IOOGEOperate {
    private String url;
    private String method;
    /**
     * Null until a parameter is added through the builder or the setter, so readers must handle a
     * null map.
     */
    private Map<String, String> params;

    private String hintText;

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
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
        private String url;
        private String method;
        private Map<String, String> params;

        private String hintText;

        public Builder hintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * The map is created on the first param call, so a builder with no params builds an Ajax
         * whose params is null. A repeated key keeps the last value.
         */
        public Builder param(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public Ajax build() {
            Ajax ajax = new Ajax();
            ajax.setHintText(hintText);
            ajax.setUrl(url);
            ajax.setMethod(method);
            ajax.setParams(params);
            return ajax;
        }
    }
}
