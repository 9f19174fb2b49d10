/*
 * Computes an HMAC-SHA1 signature of a string under a key and returns it as lowercase hex.
 * computeSign encodes both inputs as UTF-8, sign produces the raw MAC bytes, and byteArrayToHex
 * turns them into two characters per byte. One Mac is created lazily and shared, and each call
 * initialises its own copy (a clone, or a fresh instance if cloning is unsupported), so one call's
 * key never reaches another.
 */
package com.pelronor.filetransport.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Encrypt extends SignService {
    private static final String ALGORITHM = "HmacSHA1";
    private static final String HMACSHA1 = "HmacSHA1";
    private static final String ENCODING = "utf-8";

    /**
     * volatile so that a Mac assigned inside the lock is fully visible to threads that read it
     * outside the lock.
     */
    private static volatile Mac macInstance;
    private static final Object LOCK = new Object();

    @Override
    public String computeSign(String key, String strToSign) {
        try {
            // Returns null if UTF-8 is unsupported; a null key or string throws
            // NullPointerException from getBytes.
            return byteArrayToHex(sign(key.getBytes(ENCODING), strToSign.getBytes(ENCODING)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    //字节数组转换为十六进制字符串
    public static String byteArrayToHex(byte[] byteArray) {
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成16进制连成字符串
        int digital;
        // Each byte becomes two hex digits: byte -1 becomes 255, high nibble 15 gives 'f' and low
        // nibble 15 gives 'f', so "ff"; byte 10 gives "0a". A 20-byte HMAC-SHA1 result yields 40
        // characters.
        for (int i = 0; i <= byteArray.length - 1; i++) {
            digital = byteArray[i];
            if (digital < 0) {
                digital += 256;
            }
            char val0 = Character.forDigit((digital >> 4) & 0xf, 16);
            char val1 = Character.forDigit(digital & 0xf, 16);

            md5str.append(val0);
            md5str.append(val1);
        }
        return md5str.toString();
    }


    /**
     * Prints the hex signature of a sample encoded string under a sample key.
     */
    public static void main(String[] args) {
        HmacSha1Encrypt test = new HmacSha1Encrypt();
        String hash = test.computeSign(
                //secretKey
                "YOUR_SECRET_KEY",
                //encodedPutPolicy
                "eyJidWNrZXRJZCI6ImJ1Y2tldC1kZyIsImV4cGlyZXMiOjE2MTQxMzkyODYyMzksIm9iamVjdE5hbWUiOiJ0ZXN0LnR4dCJ9"
        );
        System.out.println(hash);
    }

    /**
     * NoSuchAlgorithmException and InvalidKeyException are rethrown as unchecked RuntimeException,
     * so callers see no checked exceptions.
     */
    private byte[] sign(byte[] key, byte[] message) {
        try {
            //绑定到指定加密算法的Mac对象
            //单例模式
            if (macInstance == null) {
                synchronized (LOCK) {
                    if (macInstance == null) {
                        macInstance = Mac.getInstance(HMACSHA1);
                    }
                }
            }

            Mac mac;
            try {
                // Works on a copy because init below binds this call's key; Mac.clone throws
                // CloneNotSupportedException when the provider cannot copy, and a new instance is
                // used instead.
                mac = (Mac) macInstance.clone();
            } catch (CloneNotSupportedException e) {
                mac = Mac.getInstance(HMACSHA1);
            }
            // SecretKeySpec throws IllegalArgumentException for an empty key array.
            SecretKeySpec signingKey = new SecretKeySpec(key, ALGORITHM);
            mac.init(signingKey);
            //秘钥与消息绑定
            byte[] rawHmac = mac.doFinal(message);
            return rawHmac;
        } catch (NoSuchAlgorithmException e) {
            //不支持的算法
            throw new RuntimeException("不支持的加密算法.", e);
        } catch (InvalidKeyException e) {
            //无效的密钥
            throw new RuntimeException("无效的AccessKeyId", e);
        }
    }

}
