/*
 * A name and value pair that is set only by the constructor and read through getters.
 */
package com.pelronor.uimchat.service.http.entity;

/**
 * A token header: its name and value.
 */
public class TokenInfo {
    private String tokenName;
    private String token;

    public TokenInfo(String tokenName, String token) {
        this.tokenName = tokenName;
        this.token = token;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getToken() {
        return token;
    }
}
