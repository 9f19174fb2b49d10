/*
 * Abstract signing entry point whose create factory always returns the HMAC-SHA1 implementation.
 */
package com.pelronor.filetransport.utils;

public abstract class SignService {
    public abstract String computeSign(String secretKey, String strToSign);

    public static SignService create() {
        return new HmacSha1Encrypt();
    }
}
