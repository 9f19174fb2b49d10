// Stand-in for byc.imagewatcher.ImageWatcher (ImageWatcher library): a full-screen viewer laid over the activity that pages through a chat's pictures.
package byc.imagewatcher;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Black overlay with one page per picture Uri, starting at the picture that was tapped. A tap on
 * a picture calls OnPicturePressListener and closes the viewer; a long press calls
 * OnPictureLongPressListener. Pictures come through the Loader, or, without one, are read from
 * file/content Uris or downloaded from http(s) Uris on a background thread.
 */
public class ImageWatcher extends FrameLayout {

    private static final String TAG = "ImageWatcher";

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos);
    }

    public interface OnPicturePressListener {
        void onPicturePress(ImageView pictureView, Uri pictureUri, int pos);
    }

    /** Hands the picture for uri to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    private final ViewPager mPager;
    private final List<Uri> mUris = new ArrayList<>();
    private Loader mLoader;
    private OnPictureLongPressListener mLongPressListener;
    private OnPicturePressListener mPressListener;
    private int mErrorImageRes;
    private boolean mShowing;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        mLongPressListener = listener;
    }

    public void setOnPicturePressListener(OnPicturePressListener listener) {
        mPressListener = listener;
    }

    public void setErrorImageRes(int resId) {
        mErrorImageRes = resId;
    }

    /**
     * Opens the viewer on urlList; the page shown first is the key under which the tapped view
     * sits in imageGroup (key i pairs with urlList.get(i)).
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        int position = 0;
        if (imageGroup != null) {
            int index = imageGroup.indexOfValue(clicked);
            if (index >= 0) {
                position = imageGroup.keyAt(index);
            }
        }
        mUris.clear();
        mUris.addAll(urlList);
        mPager.setAdapter(new Pages());
        mPager.setCurrentItem(Math.max(0, Math.min(position, mUris.size() - 1)), false);
        mShowing = true;
        // The viewer appears at once in this stub, with no animation growing the page out of the
        // tapped thumbnail as the ImageWatcher library does.
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Closes the viewer if it is open; true when the back press was used for that. */
    public boolean handleBackPressed() {
        if (!mShowing) {
            return false;
        }
        dismiss();
        return true;
    }

    void dismiss() {
        mShowing = false;
        setVisibility(GONE);
        mPager.setAdapter(null);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(getContext());
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final ProgressBar progress = new ProgressBar(getContext());
            page.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
            final Uri uri = mUris.get(position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPressListener != null) mPressListener.onPicturePress(image, uri, position);
                    dismiss();
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongPressListener != null) mLongPressListener.onPictureLongPress(image, uri, position);
                    return true;
                }
            });
            LoadCallback callback = new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    progress.setVisibility(GONE);
                    image.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    progress.setVisibility(VISIBLE);
                    if (placeholder != null) image.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    progress.setVisibility(GONE);
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    } else if (mErrorImageRes != 0) {
                        image.setImageResource(mErrorImageRes);
                    }
                }
            };
            if (uri == null) {
                callback.onLoadFailed(null);
            } else if (mLoader != null) {
                mLoader.load(getContext(), uri, callback);
            } else {
                loadPlain(uri, callback);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private void loadPlain(final Uri uri, final LoadCallback callback) {
        callback.onLoadStarted(null);
        final Context context = getContext().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        final int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = read(context, uri);
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, o);
                    o.inSampleSize = 1;
                    while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSide * 2) {
                        o.inSampleSize *= 2;
                    }
                    o.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o);
                } catch (Exception e) {
                    Log.w(TAG, "cannot load " + uri, e);
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onResourceReady(new BitmapDrawable(getResources(), result));
                        } else {
                            callback.onLoadFailed(null);
                        }
                    }
                });
            }
        }, "ImageWatcher-load").start();
    }

    private static byte[] read(Context context, Uri uri) throws Exception {
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection connection = null;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            in = connection.getInputStream();
        } else if (scheme == null) {
            in = context.getContentResolver().openInputStream(Uri.fromFile(new java.io.File(uri.toString())));
        } else {
            ContentResolver resolver = context.getContentResolver();
            in = resolver.openInputStream(uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) connection.disconnect();
        }
    }
}
