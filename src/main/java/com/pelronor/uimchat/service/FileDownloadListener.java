/*
 * Download callback for a File record: it copies each progress step into the File, posts a
 * fileUpdate event on EventBus and, on finish, records the MD5, moves the file to a requested path
 * if one was given, caches it in FileStore and inserts it into the database. Handling runs on the
 * ThreadPoolUtils pool rather than the callback thread, and the isComplate flag drops progress
 * ticks that arrive after an end callback. Error and finish also remove the OkDownload task keyed
 * by the file id.
 */
package com.pelronor.uimchat.service;

import android.text.TextUtils;

import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.download.DownloadListener;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.store.FileStore;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.session.message.IToastView;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;

import org.greenrobot.eventbus.EventBus;

class FileDownloadListener extends DownloadListener {
    final File file;
    final IMDataControl dataControl;
    final IToastView view;
    /**
     * Target location for the finished file; null or empty leaves it where the downloader wrote
     * it.
     */
    final String realFilePath;

    FileDownloadListener(IMDataControl dataControl, Object tag, File file, IToastView view, String realFilePath) {
        super(tag);
        this.dataControl = dataControl;
        this.file = file;
        this.view = view;
        this.realFilePath = realFilePath;
    }

    // set once the download has ended, so late progress callbacks are ignored
    boolean isComplate = false;

    @Override
    public void onStart(Progress progress) {
        // Cleared so progress is reported again if a start follows an earlier end callback.
        isComplate = false;
        KLog.i("onStart   "+progress.toString());
    }

    @Override
    public void onProgress(Progress progress) {
        // The flag is checked on the callback thread before queueing, so a tick already queued may
        // still run after an end callback.
        if (isComplate) return;
        ThreadPoolUtils.getInstance().execute(() -> {
            KLog.i("onProgress   " + progress.toString());
            TranceferUtil.process2File(progress, file);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.fileUpdate, file));
        });
    }

    @Override
    public void onError(Progress progress) {
        isComplate = true;
        ThreadPoolUtils.getInstance().execute(() -> {
            String msg = progress.exception.getMessage();
            KLog.i("onError   " + msg);
            // Messages containing "404" or "timeout" go to the optional view with true; any other
            // error, including a null message, sends -1 to dataControl's handler.
            if (msg != null && (msg.contains("404") || msg.contains("timeout"))) {
                if (view != null) {
                    view.OnListener(true);
                }
            } else {
                dataControl.myHandler.sendEmptyMessage(-1);
            }
            TranceferUtil.process2File(progress, file);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.fileUpdate, file));
        });
        // Runs on the callback thread right away, so the task can be gone before the pooled update
        // above has run.
        OkDownload.getInstance().removeTask(file.getFileId());
    }

    @Override
    public void onFinish(java.io.File f, Progress progress) {
        isComplate = true;
        ThreadPoolUtils.getInstance().execute(() -> {
            //计算转存之后的文件md5值
            String newMD5 = FileUtils.getFileMD5ToString(f.getPath());
            file.setFileMd5(newMD5);

            if (TextUtils.isEmpty(realFilePath)) {
                //没指定文件存放地址
                file.setFilePath(f.getPath());
            } else {
                //指定了存放地址，将文件转存到该地址
                if (f.renameTo(new java.io.File(realFilePath))) {
                    // The recorded path follows where the file really is: the requested path when
                    // the rename succeeds, otherwise the download location.
                    file.setFilePath(realFilePath);
                } else {
                    file.setFilePath(f.getPath());
                }
            }

            TranceferUtil.process2File(progress, file);
            // Replaces any earlier entry for this file id, and happens before the event so
            // listeners reading FileStore see the new record.
            FileStore.ins().fileMaps.put(file.getFileId(), file);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.fileUpdate, file));
            dataControl.db.fileDao().insert(file);
            KLog.i("下载完成");
        });
        OkDownload.getInstance().removeTask(file.getFileId());
    }

    @Override
    public void onRemove(Progress progress) {
        // Ends progress reporting but, unlike error and finish, leaves the OkDownload task
        // registered.
        isComplate = true;
        ThreadPoolUtils.getInstance().execute(() -> {
            KLog.i("onRemove   " + progress.toString());
            TranceferUtil.process2File(progress, file);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.fileUpdate, file));
        });
    }

}
