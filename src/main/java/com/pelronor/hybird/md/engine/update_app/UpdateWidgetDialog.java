/*
 * The positive button's handler is replaced when the dialog shows, so a tap starts the download
 * but does not close the dialog. startDownload shows the progress bar and passes the resource to
 * the MicroApplication instance for the current Application. Progress updates fill the bar, and
 * the final result shows a toast and closes the dialog on success or failure. The negative button
 * keeps AlertDialog's default behaviour and just closes the dialog, and Back can cancel it.
 */
package com.pelronor.hybird.md.engine.update_app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.microapplication.MicroApplication;
import com.pelronor.microapplication.entity.MicResource;

/**
 * Asks whether to fetch a new version of the main app's pages (the MicResource under
 * "micResource"), then downloads it through MicroApplication with a progress bar. The new pages
 * are used from the next start.
 */
public class UpdateWidgetDialog extends DialogFragment {

    private MicResource mResource;
    private ProgressBar mProgressBar;
    private boolean mDownloading;

    public static UpdateWidgetDialog newInstance(Bundle args) {
        UpdateWidgetDialog dialog = new UpdateWidgetDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // May be null. The message then leaves out the version, and startDownload does nothing.
        mResource = (MicResource) getArguments().getSerializable("micResource");
        // Created before the builder because it is the dialog's only custom view. It stays hidden
        // until a download starts.
        mProgressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("应用更新")
                .setMessage("检测到资源更新" + (mResource != null ? "（" + mResource.getVersion() + "）" : "") + "，确定更新吗？")
                .setView(mProgressBar)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Replacing the button's own listener stops AlertDialog from closing the dialog on
                // the tap, so the progress bar stays visible.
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

    private void startDownload() {
        // A running download, a missing resource or a detached fragment turns the tap into a
        // no-op. mDownloading blocks double starts.
        if (mDownloading || mResource == null || getActivity() == null) {
            return;
        }
        mDownloading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        MicroApplication.getInstance(getActivity().getApplication()).startDownloadMainPackage(mResource,
                new MicroApplication.DownloadCallback() {
                    @Override
                    public void onUpdateRes(int code, String msg, int reloadMode, String downloadUrl, String version) {
                        // Called once with the outcome. Code 0 gives the success toast and any
                        // other code the failure toast. The dialog closes either way, with state
                        // loss allowed because this runs from a callback.
                        mDownloading = false;
                        if (getActivity() != null) {
                            Toast.makeText(getActivity().getApplicationContext(),
                                    code == 0 ? "更新成功，重启应用后生效" : "更新失败", Toast.LENGTH_LONG).show();
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onUpdating(int status, Object data, int loadType) {
                        // Only okgo Progress values move the bar. Other data, and any status or
                        // loadType, are ignored.
                        if (data instanceof Progress) {
                            Progress progress = (Progress) data;
                            // The size check avoids dividing by zero when the total is unknown.
                            // The sum is done in long before the cast: 512 of 2048 bytes gives 25.
                            if (progress.totalSize > 0) {
                                mProgressBar.setProgress((int) (progress.currentSize * 100 / progress.totalSize));
                            }
                        }
                    }
                });
    }
}
