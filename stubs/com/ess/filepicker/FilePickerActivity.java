// Stand-in for the picker screen of com.ess.filepicker (FilePicker library): hands the choice to the system document picker and returns EssFiles.
package com.ess.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.ess.filepicker.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Has no screen of its own: it opens the system picker (ACTION_OPEN_DOCUMENT at the given folder
 * for browsing, ACTION_GET_CONTENT otherwise), limited to the MIME types of the given extensions,
 * and finishes with RESULT_OK and the picked files (at most the given count) under
 * FilePicker.RESULT_KEY, or RESULT_CANCELED. Must be declared in the app's manifest.
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_BROWSER = "filepicker_browser";
    static final String EXTRA_MAX_COUNT = "filepicker_max_count";
    static final String EXTRA_FOLDER = "filepicker_folder";
    static final String EXTRA_TYPES = "filepicker_types";
    private static final int REQUEST_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the system picker is already open
        }
        Intent in = getIntent();
        boolean browser = in.getBooleanExtra(EXTRA_BROWSER, false);
        int maxCount = in.getIntExtra(EXTRA_MAX_COUNT, 1);
        // Unlike the library, which lists files in its own browse and scan screens, this stub
        // hands the choice to the system picker, so the look, sort order and reachable folders
        // depend on the device.
        Intent pick = new Intent(browser ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        String[] mimeTypes = mimeTypes(in.getStringArrayListExtra(EXTRA_TYPES));
        if (mimeTypes.length > 0) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        String folder = in.getStringExtra(EXTRA_FOLDER);
        // The start folder is honoured only from API 26 and only under primary shared storage (see
        // folderUri); the library's own browser can open at any folder path.
        if (browser && folder != null && Build.VERSION.SDK_INT >= 26) {
            Uri initial = folderUri(folder);
            if (initial != null) {
                pick.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initial);
            }
        }
        pick.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(pick, REQUEST_SYSTEM_PICKER);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM_PICKER) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<EssFile> files = new ArrayList<>();
        for (Uri uri : uris) {
            if (uri == null || files.size() >= Math.max(1, maxCount)) {
                continue;
            }
            files.add(toEssFile(uri));
        }
        if (files.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FilePicker.RESULT_KEY, files));
        }
        finish();
    }

    private EssFile toEssFile(Uri uri) {
        ContentResolver resolver = getContentResolver();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return new EssFile(uri, file.getName(), mimeOf(file.getName()), file.getAbsolutePath());
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // the provider gives no name: fall back to the Uri's last segment
        } finally {
            if (cursor != null) cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        String mime = resolver.getType(uri);
        if (mime == null) {
            mime = mimeOf(name);
        }
        return new EssFile(uri, name, mime, null);
    }

    private static String mimeOf(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String mime = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    /** MIME types of the extensions (the Office ones with their newer "x" forms); none for "all". */
    private static String[] mimeTypes(List<String> extensions) {
        Set<String> result = new LinkedHashSet<>();
        if (extensions == null || extensions.contains("all")) {
            return new String[0];
        }
        MimeTypeMap map = MimeTypeMap.getSingleton();
        for (String ext : extensions) {
            String e = ext.toLowerCase();
            add(result, map.getMimeTypeFromExtension(e));
            if ("doc".equals(e) || "ppt".equals(e) || "xls".equals(e)) {
                add(result, map.getMimeTypeFromExtension(e + "x"));
            }
        }
        return result.toArray(new String[0]);
    }

    private static void add(Set<String> set, String mime) {
        if (mime != null) {
            set.add(mime);
        }
    }

    /** The documents Uri of a folder on the primary shared storage, or null for any other folder. */
    private static Uri folderUri(String path) {
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!path.startsWith(root)) {
            return null;
        }
        String relative = path.substring(root.length());
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + relative);
    }
}
