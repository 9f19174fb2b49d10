package com.pelronor.filetransport.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtils {

    /** Asked when the target file exists: true replaces it, false keeps it and skips the copy. */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    /**
     * Copies srcPath to destPath, making the target folder. Returns false when the source is not a
     * file, the target is kept, or the copy fails.
     */
    public static boolean copyFile(String srcPath, String destPath, OnReplaceListener listener) {
        if (srcPath == null || destPath == null) return false;
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile() || src.getAbsolutePath().equals(dest.getAbsolutePath())) return false;
        if (dest.exists()) {
            if (listener != null && !listener.onReplace()) return false;
            if (!dest.delete()) return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }

    /** Deletes the folder with everything in it; true when nothing is left at the path. */
    public static boolean deleteDir(String dirPath) {
        if (dirPath == null) return false;
        return deleteDir(new File(dirPath));
    }

    private static boolean deleteDir(File dir) {
        if (!dir.exists()) return true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() ? !deleteDir(file) : !file.delete()) return false;
            }
        }
        return dir.delete();
    }

    /** Upper-case hex MD5 of the file, or null when it cannot be read. */
    public static String getFileMD5ToString(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) md.update(buffer, 0, len);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
