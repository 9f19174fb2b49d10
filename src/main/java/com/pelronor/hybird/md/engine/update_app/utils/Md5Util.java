/*
 * Provides two static helpers: one turns digest bytes into lowercase hex, and getFileMD5 streams a
 * file through an MD5 MessageDigest and then uses bytes2Hex. UpdateDialogFragment compares that
 * result with the expected value from the server.
 */
package com.pelronor.hybird.md.engine.update_app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 helpers: lower-case hex of a digest, and the digest of a file.
 */
public class Md5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String bytes2Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // Each byte gives two characters, so a 16-byte MD5 gives 32.
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first. Masking with 0x0f handles negative bytes: -1 (0xff)
            // gives "ff", and 0x3a gives "3a".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Empty when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8192-byte chunks, so a large apk is never held in memory whole. Only the
            // first len bytes of each read go into the digest.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return bytes2Hex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
