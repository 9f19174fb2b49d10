package com.pelronor.uimchat.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.constant.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * File helpers of the IM client: the storage folders, copies, sizes, names and MD5 of local files.
 */
public class FileUtils {

    /** Asked when the target file exists: true replaces it, false keeps it and skips the copy. */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    /**
     * The folder name under the app's external files folder (its internal files folder when there
     * is no external storage), created when missing, with a trailing separator. Null before
     * UIMApp.init.
     */
    public static String getDir(String name) {
        Context context = UIMApp.getContext();
        if (context == null) return null;
        File dir = context.getExternalFilesDir(name);
        if (dir == null) dir = new File(context.getFilesDir(), name);
        if (!dir.exists() && !dir.mkdirs()) return null;
        return dir.getAbsolutePath() + File.separator;
    }

    /** The folder WeChat saves received files in, where the file picker starts browsing. */
    public static String getExternalStorageWXPath() {
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.tencent.mm/MicroMsg/Download").getAbsolutePath();
    }

    /**
     * Gives the file at localPath the name fileName: a copy in the cache folder unless it already
     * has that name. The old path is returned when it cannot be copied.
     */
    public static String cacheFilePath(String fileName, String localPath) {
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(fileName)) return localPath;
        if (fileName.equals(getFileName(localPath))) return localPath;
        String target = Config.getCacheSaveDir() + fileName;
        return copyFile(localPath, target, new OnReplaceListener() {
            @Override
            public boolean onReplace() {
                return true;
            }
        }) ? target : localPath;
    }

    /**
     * Copies the content behind uri into the cache folder as fileName and returns the path, or
     * null when it cannot be read.
     */
    public static String cacheFilePathByUri(Context context, String fileName, Uri uri) {
        if (uri == null) return null;
        File target = new File(Config.getCacheSaveDir(), TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            return writeStream(in, target) ? target.getAbsolutePath() : null;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Copies srcPath to destPath, making the target folder. Returns true when the target holds the
     * file afterwards, also when an existing target is kept.
     */
    public static boolean copyFile(String srcPath, String destPath, OnReplaceListener listener) {
        if (srcPath == null || destPath == null) return false;
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) return false;
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) return true;
        if (dest.exists()) {
            if (listener != null && !listener.onReplace()) return true;
            if (!dest.delete()) return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            return writeStream(in, dest);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean writeStream(InputStream in, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }

    public static boolean isFileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** Deletes everything inside the folder and keeps the folder itself. */
    public static boolean deleteFilesInDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) return false;
        File[] files = new File(dirPath).listFiles();
        if (files == null) return true;
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                ok &= deleteFilesInDir(file.getPath()) && file.delete();
            } else {
                ok &= file.delete();
            }
        }
        return ok;
    }

    /** Size in bytes, or -1 when there is no such file. */
    public static long getFileLength(String filePath) {
        if (!isFileExists(filePath)) return -1;
        return new File(filePath).length();
    }

    /** Upper-case hex MD5 of the file, or "" when it cannot be read. */
    public static String getFileMD5ToString(String filePath) {
        if (!isFileExists(filePath)) return "";
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) md.update(buffer, 0, len);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The part after the last separator: "/a/b/c.txt" gives "c.txt". */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        int index = filePath.lastIndexOf(File.separator);
        return index == -1 ? filePath : filePath.substring(index + 1);
    }

    /** "/a/b/c.txt" gives "c". */
    public static String getFileNameNoExtension(String filePath) {
        String name = getFileName(filePath);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** The extension without its dot: "/a/b/c.txt" gives "txt"; none gives "". */
    public static String getFileExtension(String filePath) {
        String name = getFileName(filePath);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /** 1023 gives "1023B", 1536 gives "1.50KB", and so on up to GB. */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 0) return "";
        if (byteNum < 1024) return byteNum + "B";
        if (byteNum < 1024L * 1024) return String.format(Locale.ROOT, "%.2fKB", byteNum / 1024.0);
        if (byteNum < 1024L * 1024 * 1024) return String.format(Locale.ROOT, "%.2fMB", byteNum / 1048576.0);
        return String.format(Locale.ROOT, "%.2fGB", byteNum / 1073741824.0);
    }

    /** A Uri for a local path; a "content:" or "http" address is parsed as it is. */
    public static Uri getFileUri(Context context, String path) {
        if (path == null) return null;
        if (path.startsWith("content:") || path.startsWith("http") || path.startsWith("file:")) return Uri.parse(path);
        return Uri.fromFile(new File(path));
    }

    /**
     * True for an animated PNG: a PNG file with an acTL chunk before its image data.
     */
    public static boolean isAPNGFile(String filePath) {
        if (!isFileExists(filePath)) return false;
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] header = new byte[8];
            if (in.read(header) != 8) return false;
            for (int i = 0; i < 8; i++) if (header[i] != signature[i]) return false;
            byte[] chunk = new byte[8];
            while (readFully(in, chunk)) {
                long length = ((chunk[0] & 0xFFL) << 24) | ((chunk[1] & 0xFF) << 16) | ((chunk[2] & 0xFF) << 8) | (chunk[3] & 0xFF);
                String type = new String(chunk, 4, 4, "US-ASCII");
                if ("acTL".equals(type)) return true;
                if ("IDAT".equals(type) || "IEND".equals(type)) return false;
                if (in.skip(length + 4) != length + 4) return false;
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int off = 0;
        while (off < buffer.length) {
            int n = in.read(buffer, off, buffer.length - off);
            if (n == -1) return false;
            off += n;
        }
        return true;
    }
}
