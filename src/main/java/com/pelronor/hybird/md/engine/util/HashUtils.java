/*
 * Digests a string's UTF-8 bytes with the named MessageDigest algorithm and returns the digest as
 * lowercase hex.
 */
package com.pelronor.hybird.md.engine.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算字符串的摘要（"MD5"、"SHA-1"、"SHA-256" 等），结果为小写十六进制。
 */
public class HashUtils {

    public static String getHash(String source, String algorithm) throws NoSuchAlgorithmException {
        // An algorithm name the platform does not know throws NoSuchAlgorithmException to the
        // caller. A null source fails on the next line.
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        byte[] bytes = digest.digest(source.getBytes(Charset.forName("UTF-8")));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Character.forDigit with radix 16 gives lowercase digits. The masks make a negative
            // byte such as -1 give "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
