/*
 * Recursively deletes a directory tree and reports whether every file and directory in it was
 * removed.
 */
package com.pelronor.hybird.md.engine.util.cache;

import java.io.File;

/**
 * 删除目录及其下所有文件。
 */
public class CacheUtil {

    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // Nothing to delete counts as success.
            return true;
        }
        return deleteFile(dir);
    }

    private static boolean deleteFile(File file) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps going after a failure, so as much as possible is removed while the
                    // result still reports the failure.
                    ok &= deleteFile(child);
                }
            }
        }
        // A directory is deleted after its children because File.delete fails on a non-empty
        // directory.
        return file.delete() && ok;
    }
}
