/*
 * Opens files in other apps through ACTION_VIEW intents, and maps file paths to MediaStore content
 * URIs. openFile takes a MIME type from the file and sends PDFs to the bridge's helper when one is
 * set. Other files get a FileProvider URI on Android 7.0 and later, or a file URI before that.
 * fileToContentUri first rewrites an emulated-storage path using the environment variables. It
 * then queries the media provider on the external volume, then on the internal one, and returns
 * the first matching row's URI.
 */
package com.pelronor.uimchat.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pelronor.uimchat.base.UIMApp;
import com.pelronor.uimchat.ui.session.file.bridge.FileBridge;
import com.pelronor.uimchat.utils.icons.Icons;

import java.io.File;

public class FileOpenUtils {
    /**
     * Head of emulated storage source.
     */
    private static final String EMULATED_STORAGE_SOURCE
            = System.getenv("EMULATED_STORAGE_SOURCE");
    /**
     * Head of emulated storage target.
     */
    private static final String EMULATED_STORAGE_TARGET
            = System.getenv("EMULATED_STORAGE_TARGET");
    /**
     * Head of primary storage target.
     */
    private static final String EXTERNAL_STORAGE
            = System.getenv("EXTERNAL_STORAGE");

    /**
     * Name of the internal storage volume.
     */
    private static final String INTERNAL_VOLUME = "internal";
    /**
     * Name of the external storage volume.
     */
    public static final String EXTERNAL_VOLUME = "external";

    /**
     * Parses the string as a URI rather than a file path, so a remote URL or content URI can be
     * passed; the type is fixed to video/mp4. NEW_TASK lets a non-activity context start the
     * viewer.
     */
    private static void openVideo(Context context, String videoUrl) {
        Uri uri = Uri.parse(videoUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "video/mp4");
        context.startActivity(intent);
    }

    /**
     * Wraps the path in a file URI with a wildcard audio type; with no FileProvider branch and no
     * catch, any exception from startActivity reaches the caller.
     */
    private static void openAudio(Context context, String audioPath) {
        File file = new File(audioPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "audio/*");
        context.startActivity(intent);
    }

    private static void openPic(Context mContext, String imagePath) {

        File file = new File(imagePath);
        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        mContext.startActivity(intent);

    }

    /**
     * @Description 调用系统打开指定路径的文件
     */
    public static boolean openFile(Context context, String filePath) {
        File file = new File(filePath);
        // The type is used with contains below, so getMimeType must return a non-null string for
        // every file.
        String type = MimeTypeUtils.getMimeType(file);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // PDFs go to the bridge's file helper only when one is registered, and the method returns
        // true as soon as that helper has been called.
        if (type.contains("pdf") && FileBridge.ins().getFileUtile() != null) {
            FileBridge.ins().getFileUtile().openFile(context, filePath);
            return true;
        }
        //7.0及以上使用FileProvider
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From 7.0 on, handing a file URI to another app throws, so a content URI with a read
            // grant is used instead. The authority is the package name plus ".fileProvider" and
            // must match the provider declared in the manifest.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(UIMApp.getContext(), UIMApp.getContext().getPackageName() + ".fileProvider", file);
            if (uri == null) {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
            // setFlags replaces the flags set earlier, which leaves only NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Returns false, instead of throwing, when no activity handles the type or the start
        // fails.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * From Lollipop on, the new-document flag is added to the existing flags; on earlier versions
     * all flags are replaced by a fixed value.
     */
    private static void applyNewDocFlag(Intent intent) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            intent.setFlags(268492800);
        }
    }

    /**
     * Normalize media path by replacing the emulated storage source head with its target.
     *
     * @param path Input path.
     * @return Normalized path.
     */
    public static String normalizeMediaPath(final String path) {
        // If any of the three environment variables is unset or empty, the path is returned
        // unchanged.
        if (TextUtils.isEmpty(EMULATED_STORAGE_SOURCE)
                || TextUtils.isEmpty(EMULATED_STORAGE_TARGET)
                || TextUtils.isEmpty(EXTERNAL_STORAGE)) {
            return path;
        }
        // Handle emulated storage
        if (path.startsWith(EMULATED_STORAGE_SOURCE)) {
            // replace swaps every occurrence, not only the prefix; with source "/a/src" and target
            // "/b/tgt", "/a/src/0/x.jpg" becomes "/b/tgt/0/x.jpg".
            return path.replace(EMULATED_STORAGE_SOURCE, EMULATED_STORAGE_TARGET);
        }
        return path;
    }

    /**
     * Converts file to URI.
     * <p>Caution: this method cannot imply that the file is strictly belong to given media type!</p>
     *
     * @param context Context.
     * @param target  The target file.
     * @return Proper URI for target if any, otherwise <code>null</code>.
     */
    public static Uri fileToContentUri(Context context, File target) {
        final String normalizedTargetPath = normalizeMediaPath(target.getAbsolutePath());
        // Searching for file through media provider.
        Uri res = fileToContentUri(context, normalizedTargetPath, target.isDirectory(), EXTERNAL_VOLUME);
        if (res != null) return res;
        res = fileToContentUri(context, normalizedTargetPath, target.isDirectory(), INTERNAL_VOLUME);
        if (res != null) return res;

        return null;
    }

    /**
     * Looks up a single path in MediaStore by exact match on the data column; the table and
     * projection follow the file kind from Icons.getTypeOfFile.
     */
    private static Uri fileToContentUri(Context context, String path, boolean isDir, String volume) {
        Uri baseUri = null;
        String[] columns = null;
        String selection = MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = {path};
        int type = Icons.getTypeOfFile(path, isDir);
        switch (type) {
            default:
                // Any kind other than the three media kinds queries the volume's generic files
                // table and also fetches MEDIA_TYPE for the check below.
                baseUri = MediaStore.Files.getContentUri(volume);
                columns = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE};
                break;
            case Icons.VIDEO: // video
                // Video, audio and picture kinds always query the external tables, whatever volume
                // was passed.
                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                columns = new String[]{MediaStore.Video.Media._ID};
                break;
            case Icons.AUDIO: // audio
                baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                columns = new String[]{MediaStore.Audio.Media._ID};
                break;
            case Icons.PICTURE: // picture
                baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                columns = new String[]{MediaStore.Images.Media._ID};
                break;
        }

        Cursor cursor = context.getContentResolver().query(baseUri, columns, selection, selectionArgs, null);
        Uri resUri = null;
        try {
            // Only the first matching row is used.
            if (cursor != null && cursor.moveToNext()) {
                // The short-circuit is required: for media kinds MEDIA_TYPE is never read, and
                // since their projections hold only _ID, getColumnIndexOrThrow would throw.
                boolean isStrictlySameType = (type == Icons.PICTURE || type == Icons.VIDEO || type == Icons.AUDIO) || // image, video and audio type MUST be matched strictly
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE; // other type only needs some recorded media type
                // The row id is appended as a path segment, e.g. id 42 in the images table gives
                // the images content URI followed by "/42".
                if (isStrictlySameType)
                    resUri = Uri.withAppendedPath(baseUri, "" + cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            if (cursor != null) cursor.close();
        }
        return resUri;
    }
}
