/*
 * Finds, installs and prunes versioned resource folders on local storage. resourceAvailable picks
 * the highest version subfolder already under a widget's directory and deletes the rest. When
 * there is none, it copies the bundled zip from assets into files/download, has MicroApplication
 * verify it, renames it and unzips it into files/swgt/<f>/<lastVer>, blocking until that chain
 * reports back. getNewestResource and deleteOldResource share a folder naming rule: three
 * dot-separated integers, plus the special names "widget", "temp" and "_beta". The remaining
 * helpers wrap java.io.File with null-tolerant existence checks, deletion and renaming.
 */
package com.pelronor.microapplication.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelronor.microapplication.MicroApplication;
import com.pelronor.microapplication.entity.CheckResourceResult;
import com.pelronor.microapplication.entity.UnZipResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

public class LocalResourceUtil {

    /**
     * Returns code 0 with the chosen folder path and version when resPath has a usable subfolder.
     * Otherwise it returns code -1: with lastVer and the zip's MD5 when the bundled asset was
     * copied, or with no version when it was not. The install path blocks the calling thread until
     * verification or unzipping ends.
     */
    public static CheckResourceResult resourceAvailable(String publicKey, final String resPath, final MicroApplication componentManager, final String f, final String lastVer) {
        if (new File(resPath).exists()) {
            File file = new File(resPath);
            String[] subFile = file.list();

            // An existing but empty directory takes the same install path as a missing one below.
            if (subFile.length < 1) {//widget/apps/$f/
                //没有本地资源时复制assets文件夹内置widget
                String filePath = componentManager.getApplication().getFilesDir().getPath() + File.separator + "download";
                // Example: f = "w1" and lastVer = "1.0.2" give
                // files/download/w1_1.0.2.zip.download while copying and verifying, renamed to
                // w1_1.0.2.zip on success.
                final String fn = f + "_" + lastVer + ".zip";
                final String fileName = filePath + File.separator + fn + ".download";

                //阻塞直到验签和解压完成
                CountDownLatch mCountDownLatch = new CountDownLatch(1);
                String assetPath = "widget/apps/" + f + ".zip";
                // A .download file left over from an earlier run is removed first, so the copy
                // starts afresh.
                new File(fileName).delete();
                // copyFromAssets refuses to overwrite an existing file, which is why the stale
                // file is deleted just before. A false result means the asset could not be copied.
                boolean copyResult = copyFromAssets(componentManager.getApplication(), assetPath, filePath, fn + ".download");
                // The MD5 is taken before verification, so it describes the copied bytes whatever
                // the verify outcome.
                String md5 = FileUtils.getFileMD5ToString(fileName);
                if (copyResult) {
                    componentManager.verify(publicKey, fileName, new MicroApplication.ResultCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onUpdating(int percentDone, Object data) {

                        }

                        @Override
                        public void onSuccess() {
                            // Dropping the .download suffix produces the name that fileName1 below
                            // points at for unzipping.
                            rename(fileName, f + "_" + lastVer + ".zip");

                            String path = componentManager.getApplication().getFilesDir().getPath() + File.separator + "swgt";
                            String widgetPath = path + File.separator + f;
                            // Unpacking targets files/swgt/<f>/<lastVer>, one folder per version,
                            // in the naming form that getNewestResource ranks.
                            String curPath = widgetPath + File.separator + lastVer;

                            String fileName1 = filePath + File.separator + f + "_" + lastVer + ".zip";
                            componentManager.unzipResourceFile(lastVer + "", curPath, fileName1, new MicroApplication.ZipListener() {
                                @Override
                                public void onZipResponse(UnZipResult response) {
                                    mCountDownLatch.countDown();
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String errorInfo) {
                            mCountDownLatch.countDown();
                        }
                    });

                    try {
                        mCountDownLatch.await();
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early, and the same result below is still
                        // returned.
                        e.printStackTrace();
                    }
                    // Returned after either callback fires, so a failed verification is not
                    // distinguished here. Only the version and MD5 are carried.
                    return new CheckResourceResult(-1, "加载本地资源", null, lastVer, md5);
                } else {
                    return new CheckResourceResult(-1, "没有本地可用资源", null, null);
                }
            } else {
                // Yields the highest h.m.s folder name, or "widget" when only that exists.
                String curVersion = getNewestResource(subFile);
                if (TextUtils.isEmpty(curVersion)) {
                    return new CheckResourceResult(-1, "没有本地可用资源", null, null);
                }
                //清理已经不使用的资源
                deleteOldResource(file.listFiles(), curVersion);

                // Example: with folders 1.2.10 and 1.10.0 present, the path is resPath/1.10.0.
                return new CheckResourceResult(0, null, resPath + File.separator + curVersion, curVersion);
            }
        } else {
            //没有本地资源时复制assets文件夹内置widget
            String filePath = componentManager.getApplication().getFilesDir().getPath() + File.separator + "download";
            final String fn = f + "_" + lastVer + ".zip";
            final String fileName = filePath + File.separator + fn + ".download";

            //阻塞直到验签和解压完成
            final CountDownLatch mCountDownLatch = new CountDownLatch(1);
            String assetPath = "widget/apps/" + f + ".zip";
            // Same install sequence as the empty-directory branch above, including deleting a
            // leftover .download file first.
            new File(fileName).delete();
            boolean copyResult = copyFromAssets(componentManager.getApplication(), assetPath, filePath, fn + ".download");
            String md5 = FileUtils.getFileMD5ToString(fileName);
            if (copyResult) {
                componentManager.verify(publicKey, fileName, new MicroApplication.ResultCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onUpdating(int percentDone, Object data) {

                    }

                    @Override
                    public void onSuccess() {
                        rename(fileName, f + "_" + lastVer + ".zip");

                        String path = componentManager.getApplication().getFilesDir().getPath() + File.separator + "swgt";
                        String widgetPath = path + File.separator + f;
                        String curPath = widgetPath + File.separator + lastVer;

                        String fileName1 = filePath + File.separator + f + "_" + lastVer + ".zip";
                        componentManager.unzipResourceFile(lastVer + "", curPath, fileName1, new MicroApplication.ZipListener() {
                            @Override
                            public void onZipResponse(UnZipResult response) {
                                mCountDownLatch.countDown();
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode, String errorInfo) {
                        mCountDownLatch.countDown();
                    }
                });

                try {
                    mCountDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return new CheckResourceResult(-1, "加载本地资源", null, lastVer, md5);
            } else {
                return new CheckResourceResult(-1, "没有本地可用资源", null, null);
            }
        }
    }

    /**
     * 判断主应用是否有可用资源
     *
     * @param resPath
     * @return
     */
    public static CheckResourceResult resourceMainAvailable(String resPath) {
        // resPath must be an existing directory, because File.list returns null otherwise and
        // getNewestResource iterates the array directly.
        File file = new File(resPath);

        String curVersion = getNewestResource(file.list());
        if (TextUtils.isEmpty(curVersion)) {
            return new CheckResourceResult(-1, "没有本地可用资源", null, null);
        }
        //清理已经不使用的资源
        deleteOldResource(file.listFiles(), curVersion);

        return new CheckResourceResult(0, null, resPath + File.separator + curVersion, curVersion);
    }

    /**
     * 复制assets文件并验证
     * 复制文件至内部存储
     *
     * @param publicKey
     * @param componentManager
     * @param f
     * @param lastVer
     */
    private synchronized static void copyAndVerify(String publicKey, final MicroApplication componentManager, final String f, final String lastVer) {
        // Runs the same copy, verify, rename and unzip chain as resourceAvailable, with three
        // differences. It reads the asset named <f>_<lastVer>.zip.download, does not delete an
        // earlier copy, and returns without waiting for the callbacks. synchronized on the class
        // only serializes the start of each chain.
        String filePath = componentManager.getApplication().getFilesDir().getPath() + File.separator + "download";
        final String fn = f + "_" + lastVer + ".zip";
        final String fileName = filePath + File.separator + fn + ".download";

        boolean copyResult = copyFromAssets(componentManager.getApplication(), fn + ".download", filePath, fn + ".download");
        FileUtils.getFileMD5ToString(fileName);
        if (copyResult) {
            componentManager.verify(publicKey, fileName, new MicroApplication.ResultCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onUpdating(int percentDone, Object data) {

                }

                @Override
                public void onSuccess() {
                    rename(fileName, f + "_" + lastVer + ".zip");

                    String path = componentManager.getApplication().getFilesDir().getPath() + File.separator + "swgt";
                    String widgetPath = path + File.separator + f;
                    String curPath = widgetPath + File.separator + lastVer;

                    String fileName1 = filePath + File.separator + f + "_" + lastVer + ".zip";
                    componentManager.unzipResourceFile(lastVer + "", curPath, fileName1, new MicroApplication.ZipListener() {
                        @Override
                        public void onZipResponse(UnZipResult response) {

                        }
                    });
                }

                @Override
                public void onFail(int errorCode, String errorInfo) {

                }
            });
        }
    }

    /**
     * 验签
     *
     * @param publickey
     * @param fileName
     * @param context
     * @param resultCallback
     */
    public static void verify(final String publickey, final String fileName, final Context context, final MicroApplication.ResultCallback resultCallback) {
        // Verification runs on a new thread, so onSuccess or onFail is invoked on that thread, not
        // the caller's. Failure reports code 1003.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean verify = ZipVerify.getInstance(context).verify(publickey, fileName);
                if (verify) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(1003, "解密失败");
                }
            }
        }).start();
    }

    public static boolean copyFromAssets(Context context, String fileName, String filePath, String destName) {
        File folder = new File(filePath);
        if (!folder.exists()) {
            // mkdir creates only the last path segment, so the parent of filePath must already
            // exist.
            folder.mkdir();
        }
        String destFilePath = filePath + "/" + destName;
        try {
            File file = new File(destFilePath);
            // An existing destination is left untouched and reported as false, the same as a
            // failed copy.
            if (!file.exists()) {
                InputStream myInput = context.getResources().getAssets().open(fileName);
                try {
                    OutputStream myOutput = new FileOutputStream(destFilePath);
                    try {
                        // Copies in 7 KiB chunks until read returns no more bytes.
                        byte[] buffer = new byte[1024 * 7];
                        int length;
                        while ((length = myInput.read(buffer)) > 0) {
                            myOutput.write(buffer, 0, length);
                        }
                    } finally {
                        myOutput.close();
                    }
                } finally {
                    myInput.close();
                }
                // true is returned only after both streams have closed without an exception.
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any error, including a missing asset, is logged and turned into false. Bytes already
            // written stay in the destination file.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取所有子文件夹中最高版本
     *
     * @param dirs
     * @return
     */
    public static String getNewestResource(String[] dirs) {
        // Tracks the best (high, middle, stored) triple seen so far and its index. The -1 start
        // values let any non-negative version win the first comparison.
        int high = -1;
        int stored = -1;
        int middle = -1;
        boolean widget = false;
        int newest = -1;
        for (int i = 0; i < dirs.length; i++) {
            String val = dirs[i];
            // Skipped names are never candidates, and "widget" is only a fallback when no numbered
            // folder exists.
            if (val.contains("temp") || val.contains("_beta")) continue;
            if (val.equals("widget")) {
                widget = true;
                continue;
            }
            // Every other name must have at least three dot-separated integer parts, such as
            // "1.10.0". Fewer parts throw ArrayIndexOutOfBoundsException and non-digits throw
            // NumberFormatException; parts after the third are ignored.
            String[] tmps = val.split("\\.");
            int h = Integer.parseInt(tmps[0]);
            int m = Integer.parseInt(tmps[1]);
            int s = Integer.parseInt(tmps[2]);
            // Compares part by part. For "1.2.10" then "1.10.0", both majors are 1 and minor 10
            // beats 2, so "1.10.0" wins despite its lower patch. Equal versions keep the first one
            // seen.
            if (h > high) {
                high = h;
                middle = m;
                stored = s;
                newest = i;
            } else if (h == high) {
                if (m > middle) {
                    middle = m;
                    stored = s;
                    newest = i;
                } else if (m == middle) {
                    if (s > stored) {
                        stored = s;
                        newest = i;
                    }
                }
            }
        }
        // Returns the winning name, "widget" if only that was present, or null when nothing
        // qualifies, including for an empty array.
        return newest < 0 ? (widget ? "widget" : null) : dirs[newest];
    }

    /**
     * 清理校验通过的资源
     * 删除小于最高版本的资源
     *
     * @param subFiles
     * @param maxVersion
     */
    public static void deleteOldResource(File[] subFiles, String maxVersion) {
        // Names are matched exactly. The delete results are ignored, so an entry that cannot be
        // deleted simply stays.
        for (int i = 0; i < subFiles.length; i++) {
            if (!subFiles[i].getName().equals(maxVersion) && !subFiles[i].getName().equals("widget")) {
                if (subFiles[i].isDirectory()) {
                    deleteDir(subFiles[i]);
                } else {
                    deleteFile(subFiles[i]);
                }
            }
        }
    }

    /**
     * 清理校验通过的资源
     * 删除除最后使用的资源
     *
     * @param dirPath
     * @param folderName
     */
    public static void deleteDownloadResource(String dirPath, String folderName, String lastFolderName) {
        File file = new File(dirPath);
        if (!file.exists()) return;
        File[] files = file.listFiles();
        // Matching is by substring, not prefix. With folderName "w1" and lastFolderName
        // "w1_1.0.2", "w1_1.0.1.zip" is deleted and "w1_1.0.2.zip" is kept. File.delete removes
        // only files and empty directories.
        for (int i = 0; i < files.length; i++) {
            String filename = files[i].getName();
            if (filename.contains(folderName) && !filename.contains(lastFolderName)) {
                files[i].delete();
            }
        }
    }

    /**
     * Return whether the file exists.
     *
     * @param filePath The path of file.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    /**
     * Return whether the file exists.
     *
     * @param file The file.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Return the file by path.
     *
     * @param filePath The path of file.
     * @return the file
     */
    public static File getFileByPath(String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * Null, empty or whitespace-only strings count as blank. getFileByPath then yields null, so
     * every String overload in this class returns false for them.
     */
    private static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return whether it is a directory.
     *
     * @param dirPath The path of directory.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isExistsDir(String dirPath) {
        return isExistsDir(getFileByPath(dirPath));
    }

    /**
     * Return whether it is a directory.
     *
     * @param file The file.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isExistsDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    /**
     * Create a directory if it doesn't exist, otherwise do nothing.
     *
     * @param dirPath The path of directory.
     * @return {@code true}: exists or creates successfully<br>{@code false}: otherwise
     */
    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    /**
     * Create a directory if it doesn't exist, otherwise do nothing.
     *
     * @param file The file.
     * @return {@code true}: exists or creates successfully<br>{@code false}: otherwise
     */
    public static boolean createOrExistsDir(File file) {
        // 如果存在，是目录则返回true，是文件则返回false，不存在则返回是否创建成功
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Delete the directory.
     *
     * @param dirPath The path of directory.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean deleteDir(String dirPath) {
        return deleteDir(getFileByPath(dirPath));
    }

    /**
     * Delete the directory.
     *
     * @param dir The directory.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        // 目录不存在返回true
        if (!dir.exists()) return true;
        // 不是目录返回false
        if (!dir.isDirectory()) return false;
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error. That case is treated like an empty directory,
        // and dir.delete decides the result.
        if (files != null && files.length != 0) {
            // Stops at the first child that cannot be deleted, leaving the directory partly
            // emptied. Entries that are neither file nor directory are skipped, so dir.delete then
            // fails if any remain.
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Delete the file.
     *
     * @param filePath The path of file.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean deleteFile(String filePath) {
        return deleteFile(getFileByPath(filePath));
    }

    /**
     * Delete the file.
     *
     * @param file The file.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean deleteFile(File file) {
        // A missing file counts as deleted. An existing directory returns false without being
        // touched.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Rename the file.
     *
     * @param filePath The path of file.
     * @param newName  The new name of file.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean rename(String filePath, String newName) {
        return rename(getFileByPath(filePath), newName);
    }

    /**
     * Rename the file.
     *
     * @param file    The file.
     * @param newName The new name of file.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean rename(File file, String newName) {
        // file is null then return false
        if (file == null) return false;
        // file doesn't exist then return false
        if (!file.exists()) return false;
        // the new name is space then return false
        if (isSpace(newName)) return false;
        // the new name equals old name then return true
        if (newName.equals(file.getName())) return true;
        // The new name is resolved in the same parent directory: download/w1_1.0.2.zip.download
        // becomes download/w1_1.0.2.zip. An existing target makes the rename fail rather than
        // overwrite it.
        File newFile = new File(file.getParent() + File.separator + newName);
        // the new name of file exists then return false
        return !newFile.exists()
                && file.renameTo(newFile);
    }
}
