// Stand-in for com.luck.picture.lib.basic.PictureSelectionModel (PictureSelector library): the settings of one gallery pick and its start.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * forResult picks pictures and videos:
 * - normally through the system picker (ACTION_GET_CONTENT, opened by a headless fragment); the
 *   picked items are copied to the app's cache so that each has a real file path;
 * - with isOnlyObtainSandboxDir(true) from the files of setQuerySandboxDir only, shown in a grid
 *   dialog titled setTitle whose confirm button reads the style's select text.
 * At most setMaxSelectNum items (setMaxVideoSelectNum for videos) are kept; without
 * isWithSelectVideoImage only items of the first item's kind are kept. Pictures go through the
 * CompressEngine when one is set (the system picker offers no "original" choice, so
 * isOriginalControl / isOriginalSkipCompress change nothing). The camera entry
 * (isDisplayCamera) belongs to the system picker. Results reach the listener on the main thread;
 * nothing picked gives onCancel.
 */
public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final int mChooseMode;
    private ImageEngine mImageEngine;
    private CompressEngine mCompressEngine;
    private boolean mWithSelectVideoImage;
    private int mMaxSelectNum = 9;
    private int mMaxVideoSelectNum = 0;
    private boolean mOriginalControl;
    private boolean mOriginalSkipCompress;
    private String mSandboxDir;
    private boolean mOnlySandboxDir;
    private boolean mDisplayCamera = true;
    private String mTitle;
    private PictureSelectorStyle mStyle;

    PictureSelectionModel(Context context, int chooseMode) {
        mContext = context;
        mChooseMode = chooseMode;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        mImageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressEngine engine) {
        mCompressEngine = engine;
        return this;
    }

    public PictureSelectionModel isWithSelectVideoImage(boolean with) {
        mWithSelectVideoImage = with;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int num) {
        mMaxSelectNum = num;
        return this;
    }

    public PictureSelectionModel setMaxVideoSelectNum(int num) {
        mMaxVideoSelectNum = num;
        return this;
    }

    public PictureSelectionModel isOriginalControl(boolean control) {
        mOriginalControl = control;
        return this;
    }

    public PictureSelectionModel isOriginalSkipCompress(boolean skip) {
        mOriginalSkipCompress = skip;
        return this;
    }

    public PictureSelectionModel setQuerySandboxDir(String dir) {
        mSandboxDir = dir;
        return this;
    }

    public PictureSelectionModel isOnlyObtainSandboxDir(boolean only) {
        mOnlySandboxDir = only;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean display) {
        mDisplayCamera = display;
        return this;
    }

    public PictureSelectionModel setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PictureSelectionModel setSelectorUIStyle(PictureSelectorStyle style) {
        mStyle = style;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Activity activity = activityOf(mContext);
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "no activity to pick from");
            listener.onCancel();
            return;
        }
        if (mOnlySandboxDir && mSandboxDir != null) {
            showSandboxPicker(activity, listener);
        } else {
            // This stub hands picking to the system picker, while the library's forResult opens
            // its own in-app gallery screen.
            ResultFragment.start(activity, this, listener);
        }
    }

    // ---- system picker ----

    Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Math.max(mMaxSelectNum, mMaxVideoSelectNum) > 1);
        return intent;
    }

    /** Headless fragment that runs the system picker and hands the result back. */
    public static class ResultFragment extends Fragment {
        private static final int REQUEST = 0x5e1;
        private PictureSelectionModel mModel;
        private OnResultCallbackListener<LocalMedia> mListener;

        static void start(Activity activity, PictureSelectionModel model, OnResultCallbackListener<LocalMedia> listener) {
            ResultFragment fragment = new ResultFragment();
            fragment.mModel = model;
            fragment.mListener = listener;
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, TAG + System.nanoTime()).commitAllowingStateLoss();
            fm.executePendingTransactions();
            try {
                fragment.startActivityForResult(model.pickIntent(), REQUEST);
            } catch (android.content.ActivityNotFoundException e) {
                fragment.finish();
                listener.onCancel();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST || mModel == null) {
                return;
            }
            final PictureSelectionModel model = mModel;
            final OnResultCallbackListener<LocalMedia> listener = mListener;
            final Context app = getActivity().getApplicationContext();
            finish();
            if (resultCode != Activity.RESULT_OK || data == null) {
                listener.onCancel();
                return;
            }
            final List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    List<LocalMedia> picked = new ArrayList<>();
                    for (Uri uri : uris) {
                        LocalMedia media = model.copyToCache(app, uri);
                        if (media != null) {
                            picked.add(media);
                        }
                    }
                    model.finishPick(app, picked, listener);
                }
            });
        }

        private void finish() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    private LocalMedia copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no name from the provider
        } finally {
            if (cursor != null) cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "media";
        }
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            mime = mimeOf(name);
        }
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File target = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri, e);
            return null;
        } finally {
            close(in);
            close(out);
        }
        return describe(target, name, mime);
    }

    private static LocalMedia describe(File file, String name, String mime) {
        if (mime == null) {
            return null;
        }
        LocalMedia media = new LocalMedia();
        // The real path here is a copy in the app's cache; in the library it is the media's own
        // file on the device's storage.
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(name);
        media.setMimeType(mime);
        if (mime.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                media.setDuration(d != null ? Long.parseLong(d) : 0);
            } catch (RuntimeException e) {
                Log.w(TAG, "no duration for " + file, e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing held
                }
            }
        }
        return media;
    }

    /** Applies the limits, compresses pictures and reports on the main thread. */
    private void finishPick(Context context, List<LocalMedia> picked, final OnResultCallbackListener<LocalMedia> listener) {
        final ArrayList<LocalMedia> result = new ArrayList<>();
        int images = 0, videos = 0;
        Boolean firstIsVideo = null;
        for (LocalMedia media : picked) {
            boolean video = media.getMimeType().startsWith("video");
            if (!video && !media.getMimeType().startsWith("image")) {
                continue;
            }
            if (firstIsVideo == null) {
                firstIsVideo = video;
            } else if (!mWithSelectVideoImage && firstIsVideo != video) {
                continue;
            }
            // In this stub, limits are applied after the pick by silently dropping extra items;
            // the library's gallery stops the user at the limit while choosing.
            int videoMax = mMaxVideoSelectNum > 0 ? mMaxVideoSelectNum : mMaxSelectNum;
            if (video ? videos >= videoMax : images >= mMaxSelectNum) {
                continue;
            }
            if (images + videos >= Math.max(mMaxSelectNum, videoMax)) {
                break;
            }
            if (video) videos++; else images++;
            result.add(media);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onResult(result);
                }
            }
        };
        ArrayList<LocalMedia> pictures = new ArrayList<>();
        for (LocalMedia media : result) {
            if (media.getMimeType().startsWith("image")) {
                pictures.add(media);
            }
        }
        if (mCompressEngine == null || pictures.isEmpty()) {
            main.post(deliver);
            return;
        }
        try {
            mCompressEngine.onStartCompress(context, pictures, new OnCallbackListener<ArrayList<LocalMedia>>() {
                @Override
                public void onCall(ArrayList<LocalMedia> data) {
                    main.post(deliver);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "compress failed", e);
            main.post(deliver);
        }
    }

    // ---- sandbox picker ----

    private void showSandboxPicker(final Activity activity, final OnResultCallbackListener<LocalMedia> listener) {
        final List<File> files = new ArrayList<>();
        final List<String> mimes = new ArrayList<>();
        File[] all = new File(mSandboxDir).listFiles();
        if (all != null) {
            Arrays.sort(all, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : all) {
                String mime = f.isFile() ? sniffMime(f) : null;
                if (mime != null && (mime.startsWith("image") || mime.startsWith("video"))) {
                    files.add(f);
                    mimes.add(mime);
                }
            }
        }
        final List<Integer> selected = new ArrayList<>();
        final int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 84,
                activity.getResources().getDisplayMetrics());
        GridView grid = new GridView(activity);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(cell);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(4);
        grid.setVerticalSpacing(4);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
                iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cell));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(selected.contains(position) ? Color.parseColor("#2F80ED") : Color.TRANSPARENT);
                int pad = selected.contains(position) ? 6 : 0;
                iv.setPadding(pad, pad, pad, pad);
                loadThumb(activity, iv, files.get(position), mimes.get(position));
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (selected.contains(position)) {
                selected.remove(Integer.valueOf(position));
            } else {
                // When the limit is reached, this stub drops the oldest selection to make room;
                // the library refuses the extra item and shows a tip instead.
                if (selected.size() >= Math.max(1, mMaxSelectNum)) {
                    selected.remove(0);
                }
                selected.add(position);
            }
            adapter.notifyDataSetChanged();
        });
        String confirm = mStyle != null && mStyle.getSelectMainStyle() != null
                && mStyle.getSelectMainStyle().getSelectText() != null
                ? mStyle.getSelectMainStyle().getSelectText() : "确定";
        final boolean[] answered = {false};
        new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setView(grid)
                .setPositiveButton(confirm, (dialog, which) -> {
                    answered[0] = true;
                    final List<LocalMedia> picked = new ArrayList<>();
                    for (int index : selected) {
                        File f = files.get(index);
                        picked.add(describe(f, f.getName(), mimes.get(index)));
                    }
                    final Context app = activity.getApplicationContext();
                    WORKER.execute(() -> finishPick(app, picked, listener));
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!answered[0]) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void loadThumb(final Activity activity, final ImageView iv, final File file, final String mime) {
        if (mImageEngine != null) {
            mImageEngine.loadGridImage(activity, file.getAbsolutePath(), iv);
            return;
        }
        iv.setImageDrawable(null);
        iv.setTag(file);
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            Bitmap bitmap;
            if (mime.startsWith("video")) {
                bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            } else {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), o);
                o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / 256);
                o.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (file.equals(iv.getTag())) {
                    iv.setImageBitmap(result);
                }
            });
        });
    }

    // ---- helpers ----

    private static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    /** MIME type from the extension, or from the picture header when the name has none. */
    private static String sniffMime(File file) {
        String mime = mimeOf(file.getName());
        if (mime != null) {
            return mime;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        return o.outMimeType;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (java.io.IOException ignored) {
                // already closed
            }
        }
    }
}
