package com.pelronor.uimchat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bitmap helpers of the IM screens: decoding, quality compression, video thumbnails and saving.
 */
public class BitmapUtils {

    public static Bitmap getBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * First frame of a video file, or null when it cannot be read.
     */
    public static Bitmap getVideoThumb(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * JPEG bytes of bitmap, at the highest quality (in steps of 5) that stays within maxByteSize;
     * the lowest quality when none does.
     */
    public static byte[] compressByQuality(Bitmap bitmap, long maxByteSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxByteSize && quality > 5) {
            quality -= 5;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * The picture read from filePath turned upright (EXIF orientation) and compressed to at most
     * maxByteSize.
     *
     * @param recycle true to recycle the source bitmap once it is no longer needed
     */
    public static Bitmap compressByQuality(Bitmap bitmap, String filePath, long maxByteSize, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        Bitmap upright = rotate(bitmap, readDegree(filePath));
        byte[] bytes = compressByQuality(upright, maxByteSize);
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (upright != bitmap && !upright.isRecycled()) {
            upright.recycle();
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static int readDegree(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap to filePath in format.
     *
     * @return false when it could not be written
     */
    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            return bitmap.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(os);
        }
    }

    /**
     * Saves bitmap as a new JPEG file in dirPath.
     *
     * @return the file's path, null when it could not be written
     */
    public static String saveBitmap(Bitmap bitmap, String dirPath) {
        String path = newFilePath(dirPath);
        return save(bitmap, path, Bitmap.CompressFormat.JPEG) ? path : null;
    }

    /**
     * Writes already compressed image bytes to a new JPEG file in dirPath.
     *
     * @return the file's path, null when it could not be written
     */
    public static String saveBitmap(byte[] imageBytes, String dirPath) {
        if (imageBytes == null) {
            return null;
        }
        String path = newFilePath(dirPath);
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(imageBytes);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(os);
        }
    }

    /**
     * Saves bitmap as PNG under dirPath/fileName.
     */
    public static boolean saveBitmapFile(Bitmap bitmap, String dirPath, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return save(bitmap, dirPath + File.separator + fileName, Bitmap.CompressFormat.PNG);
    }

    private static String newFilePath(String dirPath) {
        String dir = dirPath == null ? "" : dirPath;
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        return dir + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
    }

    private static void close(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
