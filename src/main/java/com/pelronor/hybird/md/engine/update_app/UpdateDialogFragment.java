/*
 * The update dialog builds its layout in code: the notes, a hidden horizontal progress bar and a
 * percent label. The positive button's click handler is replaced when the dialog shows, so a tap
 * calls startDownload instead of closing the dialog. The download callbacks show progress, then
 * check the MD5, hand the file to AppManager.installApp and close the dialog unless the update is
 * forced. mDownloading blocks a second download while one is running and is cleared on success or
 * error, so a failed attempt can be retried. Cancel paths report to IUpdateDialogFragmentListener.
 */
package com.pelronor.hybird.md.engine.update_app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelronor.hybird.md.engine.appmanage.AppManager;
import com.pelronor.hybird.md.engine.update_app.listener.IUpdateDialogFragmentListener;
import com.pelronor.hybird.md.engine.update_app.utils.Md5Util;

import java.io.File;

/**
 * The app update dialog: shows the new version and its notes, downloads the apk through the
 * HttpManager with a progress bar, checks its md5 when one was given and hands it to the
 * installer. A forced update (constraint) has no cancel.
 */
public class UpdateDialogFragment extends DialogFragment {

    public static final String INTENT_KEY = "update_dialog_values";

    private UpdateAppBean mUpdateApp;
    private HttpManager mHttpManager;
    private IUpdateDialogFragmentListener mListener;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    /**
     * True while a download is running. It makes repeated taps on the positive button do nothing.
     */
    private boolean mDownloading;

    public static UpdateDialogFragment newInstance(Bundle args) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.mHttpManager = httpManager;
    }

    public void setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mUpdateApp = (UpdateAppBean) getArguments().getSerializable(INTENT_KEY);
        // An HttpManager set by the caller wins. The bean's manager is only a fallback, and it is
        // null if the bean was deserialized.
        if (mHttpManager == null && mUpdateApp != null) {
            mHttpManager = mUpdateApp.getHttpManager();
        }
        // With no custom title, the default is built from the version. For example, newVersion
        // "2.1" gives "是否升级到2.1版本？".
        String title = mUpdateApp != null && !TextUtils.isEmpty(mUpdateApp.getUpdateDefDialogTitle())
                ? mUpdateApp.getUpdateDefDialogTitle()
                : "是否升级到" + (mUpdateApp != null ? mUpdateApp.getNewVersion() : "") + "版本？";

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 20dp turned into pixels with the screen density. The content is padded by that on the
        // sides and by half of it on top.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, 0);
        TextView log = new TextView(getActivity());
        log.setText(mUpdateApp != null ? mUpdateApp.getUpdateLog() : "");
        content.addView(log);
        mProgressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        content.addView(mProgressBar);
        mProgressText = new TextView(getActivity());
        mProgressText.setVisibility(View.GONE);
        content.addView(mProgressText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(content)
                .setPositiveButton("立即升级", null);
        boolean constraint = mUpdateApp != null && mUpdateApp.isConstraint();
        if (!constraint) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelUpdate();
                }
            });
        }
        // Besides having no cancel button, a forced update cannot be dismissed with Back. Outside
        // taps are blocked for every dialog on the next lines.
        setCancelable(!constraint);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The button exists only once the dialog is shown. Setting its own OnClickListener
                // replaces AlertDialog's handler, which would otherwise close the dialog on every
                // tap.
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload();
                    }
                });
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached when the user cancels the dialog, which only a non-forced dialog allows. It
        // reports just like the cancel button.
        cancelUpdate();
    }

    private void cancelUpdate() {
        if (mListener != null && mUpdateApp != null) {
            mListener.onUpdateNotifyDialogCancel(mUpdateApp);
        }
    }

    private void startDownload() {
        if (mDownloading || mUpdateApp == null || mHttpManager == null) {
            return;
        }
        mDownloading = true;
        String url = mUpdateApp.getApkFileUrl();
        // The file name is everything after the last '/': "a/b/app.apk" gives "app.apk". A url
        // with no '/' is used whole.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        mHttpManager.download(url, mUpdateApp.getTargetPath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress is a fraction. For example, 0.456 rounds to 46, which goes to the bar
                // (max 100) and the label.
                int percent = Math.round(progress * 100);
                mProgressBar.setProgress(percent);
                mProgressText.setText(percent + "%");
            }

            @Override
            public void onResponse(File file) {
                mDownloading = false;
                String md5 = mUpdateApp.getNewMd5();
                // An empty newMd5 skips the check. Otherwise a mismatch, including the empty
                // string getFileMD5 returns on a read error, deletes the file and shows an error
                // instead of installing.
                if (!TextUtils.isEmpty(md5) && !md5.trim().equalsIgnoreCase(Md5Util.getFileMD5(file))) {
                    file.delete();
                    showError("安装包校验失败");
                    return;
                }
                // The installer is only started while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    AppManager.installApp(file.getPath(), getActivity());
                }
                // A forced update stays on screen after the installer starts. Other updates close
                // with dismissAllowingStateLoss, so a callback that arrives after the activity
                // saved its state does not throw.
                if (!mUpdateApp.isConstraint()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(String error) {
                mDownloading = false;
                showError("下载失败：" + error);
            }
        });
    }

    /**
     * Shows a long toast when attached and hides the progress views. Because callers also clear
     * mDownloading, the positive button can start a new attempt.
     */
    private void showError(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        mProgressBar.setVisibility(View.GONE);
        mProgressText.setVisibility(View.GONE);
    }
}
