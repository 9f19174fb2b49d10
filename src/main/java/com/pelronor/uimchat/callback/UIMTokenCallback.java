/*
 * Reports a result: a JSONObject on success, or an error code and message.
 */
package com.pelronor.uimchat.callback;

import org.json.JSONObject;

public interface UIMTokenCallback {


    void onSuccess(JSONObject resultObj);

    void onError(int error, String errmsg);

}
