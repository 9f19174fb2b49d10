/*
 * Encrypts and decrypts single string values with an AES-GCM key made from the UTF-8 bytes of the
 * key string, and packs IV and ciphertext into one Base64 string that decrypt splits again.
 */
package com.pelronor.hybird.md.engine.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储加密：AES/GCM（16 字节密钥），每个值用新的随机 12 字节 IV，IV 在密文前，一起以 Base64 保存。失败时返回 null。
 */
public class SafeAESTool {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String key, String value) {
        if (key == null || value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] iv = new byte[12];
            // A fresh IV on each call makes the same value encrypt differently every time; GCM
            // must not reuse an IV with the same key.
            new SecureRandom().nextBytes(iv);
            // The key string's UTF-8 bytes form the AES key, so 16, 24 or 32 bytes are accepted
            // and any other length throws, giving null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"), new GCMParameterSpec(128, iv));
            // doFinal returns the ciphertext followed by the 16-byte tag that the 128-bit tag
            // length asks for.
            byte[] sealed = cipher.doFinal(value.getBytes(UTF8));
            // Layout is 12 IV bytes, then ciphertext, then tag; a 5-byte value gives 12 + 5 + 16 =
            // 33 bytes before Base64.
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            MDModlueUtil.log("SafeAESTool encrypt: " + e.getMessage());
            return null;
        }
    }

    public static String decrypt(String key, String encrypted) {
        if (key == null || MDTextUtil.isEmpty(encrypted)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // The first 12 decoded bytes are the IV and the rest goes to doFinal, which checks the
            // tag; a wrong key, altered data or input shorter than 12 bytes throws and gives null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"), new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), UTF8);
        } catch (Exception e) {
            MDModlueUtil.log("SafeAESTool decrypt: " + e.getMessage());
            return null;
        }
    }
}
