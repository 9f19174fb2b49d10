/*
 * Shows a file's details and reacts to file close and save broadcasts. initData registers the
 * receiver first, then sets up the view model from either a message id or a group of file extras.
 * On a save broadcast the receiver stores the new path and turns on the upload flag. For launches
 * with a filePath extra, finish returns result 1003 with either the intent given through
 * getResultIntent or a default "no changes" intent.
 */
package com.pelronor.uimchat.ui.session.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.base.IUIMActivity;
import com.pelronor.uimchat.databinding.ActivityShowFileDetailBinding;
import com.pelronor.uimchat.utils.ImmersionUtils;
import com.pelronor.uimcore.base.BaseActivitySwipe;

/**
 * 展示文件详情
 */
public class FileDetailAcitivity extends BaseActivitySwipe<ActivityShowFileDetailBinding, FileDetailViewModel> implements IFileView, IUIMActivity {

    /**
     * Null until getResultIntent supplies one, in which case finish builds the default intent.
     */
    private Intent resultIntent;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("cn.wps.moffice.file.close".equals(action)) {
                //Opened file was closed.
            } else if ("cn.wps.moffice.file.save".equals(action) && intent != null && intent.getExtras() != null) {
                // 文件保存后 在这里拿到文件修改的路径
                String savePath = intent.getExtras().getString("SavePath");
                // Only the save action changes state. The receiver is registered without a
                // handler, so these observable fields are set on the main thread.
                viewModel.fileNewPath.set(savePath);
                viewModel.uploadShow.set(true);
            }
        }
    };

    @Override
    public void initView() {
        ImmersionUtils.ins().init(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_show_file_detail;
    }

    @Override
    public int initVariableId() {
        return BR.vm;
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.wps.moffice.file.close");
        filter.addAction("cn.wps.moffice.file.save");
        registerReceiver(mReceiver, filter);

        // The upload flag is reset before the extras are checked, so it stays off until a save
        // arrives, even when the method returns early.
        viewModel.uploadShow.set(false);
        if (getIntent() == null || getIntent().getExtras() == null) return;
        // When both extras are present, msgId wins and the filePath branch is skipped.
        if (getIntent().getExtras().containsKey("msgId")) {
            String msgId = getIntent().getStringExtra("msgId");
            viewModel.init(msgId);
        } else if (getIntent().getExtras().containsKey("filePath")) {
            String filePath = getIntent().getStringExtra("filePath");
            String fileModel = getIntent().getStringExtra("fileModel");
            String fileId = getIntent().getStringExtra("fileId");
            String fileName = getIntent().getStringExtra("fileName");
            // A missing size defaults to 0, and missing string extras come back as null.
            long fileSize = getIntent().getLongExtra("fileSize", 0);
            String fileMd5 = getIntent().getStringExtra("fileMd5");
            viewModel.fileModel.set(fileModel);
            viewModel.initReader(fileId, fileName, filePath, fileSize, fileMd5);
        }
    }

    @Override
    public void finish() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("filePath")) {
            if (resultIntent == null) {
                resultIntent = new Intent();
                resultIntent.putExtra("resultCode", -2);//-2   未做任何修改
                resultIntent.putExtra("msg", "未做任何修改！");
            }
            // 1003 is used as the result code whichever intent is sent back.
            setResult(1003, resultIntent);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, which happens before any extras check.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void getResultIntent(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }
}
