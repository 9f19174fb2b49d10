/*
 * Downloads splash images to app storage and names each by an MD5: either the hash supplied with
 * the entry, checked against the file content, or the MD5 of the image URL. downloadSplashImg
 * decides per entry whether a stored file can be reused or must be fetched. download then fetches
 * into a cache folder through HttpControl, verifies the hash, renames the file and moves it into
 * the files folder, and sets the entry's download status. Each built path is checked to stay
 * inside its folder, and the entry list is stored or cleared as JSON in shared preferences under
 * SplashActivity's key.
 */
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelronor.hybird.md.engine.net.HttpControl;
import com.pelronor.hybird.md.engine.net.IHttpCallback;
import com.pelronor.hybird.md.engine.ui.SplashActivity;
import com.pelronor.hybird.md.engine.ui.mob.entity.SplashEntity;
import com.pelronor.hybird.md.engine.update_app.utils.Md5Util;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

public class SplashDownloadUtil {


    /**
     * Reports onResult(true) once every entry is counted as stored, reused or downloaded; a
     * skipped entry, a failed download or an empty list means the callback is never called, and it
     * is never called with false.
     */
    public static void downloadSplashImg(final Context context, ArrayList<SplashEntity> list, final DownloadResultCallback callback) throws NoSuchAlgorithmException {
        final int sumDownload = list.size();
        // A one-element array so the anonymous callbacks can increment the shared counter.
        final int[] successDownload = {0};
        for (final SplashEntity splashEntity : list) {
            String md5 = "";
            boolean isOrigin = true;
            // Without a supplied hash the name comes from the MD5 of the URL bytes, written back
            // into the entity so download builds the same name; isOrigin false then skips every
            // content check, since that hash does not describe the file.
            if(TextUtils.isEmpty(splashEntity.getImage_md5())){
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(splashEntity.getImage_url().getBytes());
                md5 = Md5Util.bytes2Hex(messageDigest.digest());
                splashEntity.setImage_md5(md5);
                isOrigin = false;
            }else{
                md5 = splashEntity.getImage_md5();
            }
            // Downloads land in cacheDir/splashimg first; only verified files are moved to
            // filesDir/splashimg.
            final String tempDir = context.getCacheDir().getPath() + File.separator + "splashimg";
            final String desDir = context.getFilesDir().getPath() + File.separator + "splashimg";
            String image_url = splashEntity.getImage_url();
            String suffix = imageSuffix(image_url);
            // 判断文档是否存在，不存在就下载，存在的话进行和图片url对应的md5进行比较是否一致~不一致删除文件重新下载
            File file = new File(desDir + File.separator + md5 + suffix);
            // A name that resolves outside filesDir/splashimg, for instance through '..' in a
            // supplied hash or suffix, skips the entry without counting it.
            if (!isInDir(desDir, file.getPath())) {
                continue;
            }
            if (file.exists()) {
                // An existing file with a supplied hash is re-hashed; on mismatch it is deleted
                // and fetched again, otherwise, as for every URL-named file, it is reused and
                // counted at once.
                if (isOrigin && !md5.equalsIgnoreCase(Md5Util.bytes2Hex(getFileMD5(file)))) {
                    file.delete();
                    final String finalSuffix = suffix;
                    final boolean finalIsOrigin = isOrigin;
                    download(splashEntity, tempDir, desDir, finalSuffix, finalIsOrigin, new DownloadCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                successDownload[0] = successDownload[0] + 1;
                                if (successDownload[0] == sumDownload) {
                                    if (callback != null) {
                                        callback.onResult(true);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    splashEntity.setDownloadStatus(1);
                    successDownload[0] = successDownload[0] + 1;
                    if (successDownload[0] == sumDownload) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }
            } else {
                final boolean finalIsOrigin = isOrigin;
                final String finalSuffix = suffix;
                download(splashEntity, tempDir, desDir, finalSuffix, finalIsOrigin, new DownloadCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            successDownload[0] = successDownload[0] + 1;
                            if (successDownload[0] == sumDownload) {
                                if (callback != null) {
                                    callback.onResult(true);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public static void download(final SplashEntity splashEntity, final String tempDir, final String desDir,
                                 final String finalSuffix, final boolean finalIsOrigin, final DownloadCallback callback){
        final String url = splashEntity.getImage_url();
        final String md5 = splashEntity.getImage_md5();
        String title = splashEntity.getTitle();
        // The temporary file name is the title, else the hash, else the raw URL.
        if(TextUtils.isEmpty(title)){
            if(!MDTextUtil.isEmpty(md5)){
                title = md5;
            }else{
                title = url;
            }
        }

        final String [] tmpPath = {tempDir + File.separator + title};
        // Rejects a title that would put the temporary file outside tempDir, reporting failure at
        // once.
        if (!isInDir(tempDir, tmpPath[0])) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        IHttpCallback downloadCallback = new IHttpCallback() {
            @Override
            public void callbackSuccess(Map<String, Object> tag, String data) {
                // A missing temporary file or a hash mismatch ends here without calling callback,
                // so downloadSplashImg does not reach its total.
                File file = new File(tmpPath[0]);
                if (!file.exists()) {
                    return;
                }
                String md5Temp = Md5Util.bytes2Hex(SplashDownloadUtil.getFileMD5(file));
                if (finalIsOrigin && !TextUtils.isEmpty(md5) && !md5Temp.equalsIgnoreCase(md5)) {   // md5不一致
                    file.delete();
                    return;
                }
                String imgName = null;
                // md5 is normally set by downloadSplashImg; this URL-hash branch covers callers
                // that pass an entity without one.
                if (TextUtils.isEmpty(md5)) {
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        messageDigest.reset();
                        messageDigest.update(url.getBytes());
                        imgName = Md5Util.bytes2Hex(messageDigest.digest()) + finalSuffix;
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else {
                    imgName = md5 + finalSuffix;
                }
                // The final name is checked against both folders before any file is touched.
                if (TextUtils.isEmpty(imgName)
                        || !isInDir(tempDir, tempDir + File.separator + imgName)
                        || !isInDir(desDir, desDir + File.separator + imgName)) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }

                // The temporary file is renamed to the final name inside tempDir, then moved to
                // desDir; the replace listener returns true, so an older file of that name in
                // desDir is deleted first.
                rename(file, imgName);
                tmpPath[0] = tempDir + File.separator + imgName;
                String finalDes = desDir + File.separator + imgName;
                boolean copyOrMoveFile = copyOrMoveFile(tmpPath[0], finalDes, new OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return true;
                    }
                }, true);

                // Status 1 marks a stored image, as in the reuse branch of downloadSplashImg;
                // status 0 is set when a download starts.
                if(copyOrMoveFile){
                    splashEntity.setDownloadStatus(1);
                }
                if (callback != null) {
                    callback.onResult(copyOrMoveFile);
                }

            }

            @Override
            public void callbackFaild(int code, String errorMessage) {
                // A failed request is only logged; callback is not called.
                MDModlueUtil.log("启动图下载失败：-----【errorCode："+ code +"】---【errorMessage："+ errorMessage +"】");
            }

            @Override
            public void callProcess(long bytesWritten, long totalSize) {

            }
        };
        //下载之前删除同名的缓存文件，缓存文件名便于日后维护
        File cachefile = new File(tempDir + File.separator + title);
        if(cachefile.exists()){
            cachefile.delete();
        }
        splashEntity.setDownloadStatus(0);
        // The target folder and title are passed to HttpControl; the success handler above expects
        // the file at tempDir/title.
        HttpControl.getHttpControl().download(url,tempDir,title,url, downloadCallback);
    }

    private static boolean isInDir(String dir, String path) {
        try {
            // Canonical paths resolve '..' and symbolic links, and the target must start with the
            // base plus a separator, so the folder itself and siblings such as splashimg2 fail.
            // Example: tempDir/../x resolves beside the folder and returns false; an IOException
            // also returns false.
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True for null or a string made only of whitespace, including zero length; rename and
     * getFileByPath use it to reject blank names.
     */
    private static boolean isSpace(String s) {
        if (s == null)
            return true;
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chunk size used by writeFileFromIS.
     */
    private static int sBufferSize = 8192;

    /**
     * Hashes the whole file by reading through a DigestInputStream in 256 KiB chunks until read
     * returns -1; returns null for a null file or on a read or algorithm error, and closes the
     * digest stream in finally.
     */
    public static byte[] getFileMD5(File file) {
        if (file == null) return null;
        DigestInputStream dis = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(fis, md);
            byte[] buffer = new byte[256 * 1024];

            while (dis.read(buffer) > 0)
                ;
            md = dis.getMessageDigest();
            return md.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(dis);
        }
        return null;
    }

    /**
     * Renames within the same folder; returns true when the name is unchanged and false for a
     * missing file, a blank name, an existing target or a failed renameTo.
     */
    public static boolean rename(final File file, final String newName) {
        if (file == null) return false;
        // 文件不存在
        if (!file.exists()) return false;
        // 新的文件名为空
        if (isSpace(newName)) return false;
        // 如果文件名没有改变
        if (newName.equals(file.getName())) return true;
        File newFile = new File(file.getParent() + File.separator + newName);
        // 如果重命名的文件已存在
        return !newFile.exists()
                && file.renameTo(newFile);
    }

    public static File getFileByPath(final String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    public interface DownloadCallback {
        void onResult(boolean isSuccess);
    }

    public interface DownloadResultCallback {
        void onResult(boolean isAllSuccess);
    }

    /**
     * True when the folder already exists or mkdirs creates it; an existing plain file at that
     * path gives false.
     */
    public static boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * True when nothing exists there or a plain file was deleted; a directory gives false.
     */
    public static boolean deleteFile(final File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Asked only when the destination exists: true deletes and replaces it, false leaves it and
     * reports success without copying.
     */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    private static boolean copyOrMoveFile(final String srcFilePath,
                                         final String destFilePath,
                                         final OnReplaceListener listener,
                                         final boolean isMove) {
        // Blank paths become null and make the call return false.
        return copyOrMoveFile(getFileByPath(srcFilePath), getFileByPath(destFilePath), listener, isMove);
    }

    private static boolean copyOrMoveFile(final File srcFile,
                                         final File destFile,
                                         final OnReplaceListener listener,
                                         final boolean isMove) {
        if (srcFile == null || destFile == null) return false;
        // 源文件完全同路径
        if (srcFile.equals(destFile)) return false;
        // 源文件不存在或者不是文件则返回false
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // 目标文件存在
        if (destFile.exists()) {
            // 选择是否覆盖
            if (listener.onReplace()) {
                // 删除一个已经存在的文件
                if (!destFile.delete()) {
                    // 如果删除失败返回false
                    return false;
                }
            } else {
                // 不进行覆盖
                return true;
            }
        }
        // 目标目录不存在返回false
        if (!createOrExistsDir(destFile.getParentFile())) return false;
        // Copies by streaming; for a move the result is true only if the source is then deleted,
        // so a failed deletion returns false even though the copy exists.
        try {
            // 通过输入输出流进行文件复制,返回是否成功
            return writeFileFromIS(destFile, new FileInputStream(srcFile), false)
                    && !(isMove && !deleteFile(srcFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An existing directory at the path gives false; missing parent folders are created first.
     */
    public static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        // 如果存在，是文件则返回true，是目录则返回false
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            // 创建文件
            boolean newFile = file.createNewFile();
            return newFile;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * append false truncates the file. Returns false when the file cannot be created, is is null,
     * or an I/O error occurs; once copying starts, both streams are closed in finally.
     */
    public static boolean writeFileFromIS(final File file,
                                          final InputStream is,
                                          final boolean append) {
        if (!createOrExistsFile(file) || is == null) return false;
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            byte data[] = new byte[sBufferSize];
            int len;
            // 读取到输入流数据
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                // 将读取到的输入流数据写入到文件
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(is, os);
        }
    }

    /**
     * Closes each non-null item in order; an IOException from one is printed and the rest are
     * still closed.
     */
    public static void closeIO(final Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies start and end time, title, level and image URL from model into entity; a null model
     * changes nothing.
     */
    public static void modelToSplashEntity(SplashEntity entity, SplashEntity model) {
        if (entity == null) {
            entity = new SplashEntity();
        }
        if (model == null) return;
        entity.setStart_time(model.getStart_time());
        entity.setEnd_time(model.getEnd_time());
        entity.setTitle(model.getTitle());
        entity.setLevel(model.getLevel());
        entity.setImage_url(model.getImage_url());
    }

    /**
     * Replaces the stored list with downloadList as JSON under SplashActivity.splashKey;
     * clearSplash removes that entry.
     */
    public static void saveSplash(Context context, ArrayList<SplashEntity>downloadList){
        String splashJson = MDJsonUtil.toJson(downloadList);
        MDSharedPreference preference = new MDSharedPreference(context);
        preference.saveData(context, SplashActivity.splashKey, splashJson);
    }

    public static void clearSplash(Context context){
        MDSharedPreference preference = new MDSharedPreference(context);
        preference.removeData(context, SplashActivity.splashKey);
    }

    /**
     * The saved image's suffix, with its dot: the extension of the URL's last path part, or
     * ".png" when that part has none. SplashActivity finds the saved file by the same suffix.
     */
    public static String imageSuffix(String imageUrl) {
        // Example: '.../a/b.JPG' gives the last part 'b.JPG', split into ['b','JPG'], so '.JPG'
        // with case kept; '.../a.tar.gz' gives '.gz'; '.../img' gives one part and so the default.
        String[] split = imageUrl.substring(imageUrl.lastIndexOf('/') + 1).split("\\.");
        return split.length > 1 ? "." + split[split.length - 1] : ".png";
    }
}
