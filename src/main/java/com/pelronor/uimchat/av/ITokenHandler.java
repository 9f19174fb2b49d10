package com.pelronor.uimchat.av;

import android.content.Context;

/**
 * Contract that receives a token string, its JSON text and an Android Context.
 */
public interface ITokenHandler {
    void put(Context context, String token, String tokenJson);
}
