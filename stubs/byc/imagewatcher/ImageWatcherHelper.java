// Stand-in for byc.imagewatcher.ImageWatcherHelper (ImageWatcher library): puts an ImageWatcher over an activity's content on demand.
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Settings are kept until the first show, which adds the viewer over the activity's content
 * view (android.R.id.content). handleBackPressed closes an open viewer and reports it.
 */
public class ImageWatcherHelper {

    private final Activity mActivity;
    private final ImageWatcher.Loader mLoader;
    private ImageWatcher.OnPictureLongPressListener mLongPressListener;
    private ImageWatcher.OnPicturePressListener mPressListener;
    private int mErrorImageRes;
    private ImageWatcher mWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    /** loader may be null: pictures are then read or downloaded by the viewer itself. */
    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        mLongPressListener = listener;
        if (mWatcher != null) mWatcher.setOnPictureLongPressListener(listener);
        return this;
    }

    public ImageWatcherHelper setOnPicturePressListener(ImageWatcher.OnPicturePressListener listener) {
        mPressListener = listener;
        if (mWatcher != null) mWatcher.setOnPicturePressListener(listener);
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int resId) {
        mErrorImageRes = resId;
        if (mWatcher != null) mWatcher.setErrorImageRes(resId);
        return this;
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        if (mWatcher == null) {
            mWatcher = new ImageWatcher(mActivity);
            mWatcher.setLoader(mLoader);
            mWatcher.setOnPictureLongPressListener(mLongPressListener);
            mWatcher.setOnPicturePressListener(mPressListener);
            mWatcher.setErrorImageRes(mErrorImageRes);
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            content.addView(mWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mWatcher.show(clicked, imageGroup, urlList);
    }

    public boolean handleBackPressed() {
        return mWatcher != null && mWatcher.handleBackPressed();
    }
}
