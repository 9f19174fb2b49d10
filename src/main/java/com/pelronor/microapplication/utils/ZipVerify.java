package com.pelronor.microapplication.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.update_app.utils.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/**
 * Checks the signature of a package zip. The signature sits in the zip's archive comment (the
 * end-of-central-directory record): the Base64 text of RsaUtil.sign(md5, privateKey), where md5
 * is the hex MD5 of every byte of the file before the two-byte comment length. It holds when
 * RsaUtil.verify with the public key gives that MD5 back.
 */
public class ZipVerify {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static ZipVerify instance;
    private final Context mContext;

    private ZipVerify(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ZipVerify getInstance(Context context) {
        if (instance == null) {
            instance = new ZipVerify(context);
        }
        return instance;
    }

    /**
     * Without a configured key the one in assets publicKey.pem is used.
     */
    public boolean verify(String publicKey, String fileName) {
        try {
            String key = publicKey;
            if (TextUtils.isEmpty(key)) {
                key = KeyStoreUtil.getPublicKeyFromAssets(mContext);
            }
            File file = new File(fileName);
            if (TextUtils.isEmpty(key) || !file.isFile()) {
                return false;
            }
            long[] comment = findComment(file);
            if (comment == null || comment[1] == 0) {
                return false;
            }
            byte[] commentBytes = new byte[(int) comment[1]];
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                raf.seek(comment[0]);
                raf.readFully(commentBytes);
            } finally {
                raf.close();
            }
            String signature = new String(commentBytes, "UTF-8").trim();
            String expected = RsaUtil.verify(signature, key);
            String actual = md5Of(file, comment[0] - 2);
            return expected != null && actual.equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Offset and length of the archive comment, or null when no end record matches the file.
     */
    private static long[] findComment(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long length = raf.length();
            if (length < EOCD_SIZE) {
                return null;
            }
            long stop = Math.max(0, length - EOCD_SIZE - 0xffff);
            for (long pos = length - EOCD_SIZE; pos >= stop; pos--) {
                raf.seek(pos);
                if (Integer.reverseBytes(raf.readInt()) != EOCD_SIGNATURE) {
                    continue;
                }
                raf.seek(pos + 20);
                int commentLength = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
                if (pos + EOCD_SIZE + commentLength == length) {
                    return new long[]{pos + EOCD_SIZE, commentLength};
                }
            }
            return null;
        } finally {
            raf.close();
        }
    }

    private static String md5Of(File file, long count) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long left = count;
            while (left > 0) {
                int len = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (len == -1) break;
                digest.update(buffer, 0, len);
                left -= len;
            }
        } finally {
            in.close();
        }
        return Md5Util.bytes2Hex(digest.digest());
    }
}
