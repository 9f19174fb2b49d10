package com.pelronor.uimchat.utils;

import com.pelronor.uimchat.exception.TokenErrorException;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenCheckUtils {

    /** 无效的Token */
    public static final int TOKEN_INVALID = 90004;

    /**
     * Throws when the reply is a JSON object whose code says the token is no longer valid. Any
     * other reply, JSON or not, passes.
     */
    public static void vilidateToken(String result) throws TokenErrorException {
        if (result == null) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("code") == TOKEN_INVALID) {
                throw new TokenErrorException(jsonObject.optString("msg", "token invalid"));
            }
        } catch (JSONException e) {
            // not a JSON object: nothing to check
        }
    }
}
