// Stand-in for com.ess.filepicker.FilePicker (FilePicker library): starts picking files; the result comes back to the activity's onActivityResult.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * FilePicker.from(activity).chooseForBrowser() / chooseForMimeType() ... .requestCode(n).start()
 * opens the system document picker through FilePickerActivity. On success the activity gets
 * RESULT_OK with an ArrayList of EssFile under RESULT_KEY ("extra_result_selection").
 * chooseForBrowser opens the picker at setCurFolderPath (where the system allows it);
 * setFileTypes takes file extensions ("all" for any file); setSortType is left to the system
 * picker, which has its own sort order.
 */
public final class FilePicker {

    public static final String RESULT_KEY = "extra_result_selection";

    private final Activity mActivity;

    private FilePicker(Activity activity) {
        mActivity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /** Browse from a folder (setCurFolderPath). */
    public SelectCreator chooseForBrowser() {
        return new SelectCreator(mActivity, true);
    }

    /** Pick by file type. */
    public SelectCreator chooseForMimeType() {
        return new SelectCreator(mActivity, false);
    }

    public static final class SelectCreator {
        private final Activity mActivity;
        private final boolean mBrowser;
        private int mMaxCount = 1;
        private String mSortType;
        private String mCurFolderPath;
        private String[] mFileTypes = new String[0];
        private int mRequestCode;

        SelectCreator(Activity activity, boolean browser) {
            mActivity = activity;
            mBrowser = browser;
        }

        public SelectCreator setMaxCount(int maxCount) {
            mMaxCount = maxCount;
            return this;
        }

        public SelectCreator setSortType(String sortType) {
            mSortType = sortType;
            return this;
        }

        public SelectCreator setCurFolderPath(String path) {
            mCurFolderPath = path;
            return this;
        }

        public SelectCreator setFileTypes(String... types) {
            mFileTypes = types;
            return this;
        }

        public SelectCreator requestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public void start() {
            Intent intent = new Intent(mActivity, FilePickerActivity.class);
            intent.putExtra(FilePickerActivity.EXTRA_BROWSER, mBrowser);
            intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, mMaxCount);
            intent.putExtra(FilePickerActivity.EXTRA_FOLDER, mCurFolderPath);
            intent.putStringArrayListExtra(FilePickerActivity.EXTRA_TYPES, new ArrayList<>(Arrays.asList(mFileTypes)));
            mActivity.startActivityForResult(intent, mRequestCode);
        }
    }
}
