/*
 * Download callback for a chat message's attachment: each stage copies progress into the Message
 * through TranceferUtil, posts an update event and, except for progress ticks, saves the message
 * through the message DAO. Work runs on the ThreadPoolUtils pool, and the isComplate flag stops
 * progress ticks once an end callback has fired. On finish the attachment may be moved to a
 * requested path, and the local path and FINISH status are recorded. Error and finish remove the
 * OkDownload task keyed by the message id.
 */
package com.pelronor.uimchat.service;

import android.text.TextUtils;

import com.pelronor.lzy.okgo.model.Progress;
import com.pelronor.lzy.okserver.OkDownload;
import com.pelronor.lzy.okserver.download.DownloadListener;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.store.utils.TranceferUtil;
import com.pelronor.uimchat.ui.session.message.IToastView;
import com.pelronor.uimchat.utils.FileUtils;
import com.pelronor.uimchat.utils.ThreadPoolUtils;
import com.pelronor.uimcore.utils.KLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class MessageDownloadListener extends DownloadListener {
    final Message message;
    final String realFilePath;
    final IMDataControl dataControl;
    final IToastView view;

    MessageDownloadListener(IMDataControl dataControl, Object tag, Message message, IToastView view, String realFilePath) {
        super(tag);
        this.dataControl = dataControl;
        this.message = message;
        this.view = view;
        this.realFilePath = realFilePath;
    }

    // set once the download has ended, so late progress callbacks are ignored
    boolean isComplate = false;

    @Override
    public void onStart(Progress progress) {
        // Cleared so progress is reported again if a start follows an earlier end callback.
        isComplate = false;
        KLog.i("onStart   " + progress.toString());
        ThreadPoolUtils.getInstance().execute(() -> {
            TranceferUtil.process2Message(progress, message);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
            dataControl.db.messageDao().update(message);
        });
    }

    @Override
    public void onProgress(Progress progress) {
        // The check runs before queueing, so a tick already on the pool can still run after an end
        // callback.
        if (isComplate) return;
        ThreadPoolUtils.getInstance().execute(() -> {
            KLog.i("onProgress   " + progress.toString());
            // Ticks update the in-memory message and post an event but skip the database; start,
            // error, finish and remove persist it.
            TranceferUtil.process2Message(progress, message);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
        });
    }

    @Override
    public void onError(Progress progress) {
        isComplate = true;
        ThreadPoolUtils.getInstance().execute(() -> {
            KLog.i("onError   " + progress.exception.getMessage());
            String errMsg = progress.exception.getMessage();
            // Messages containing "404" or "timeout" call the optional view with true; any other
            // error, including a null message, sends -1 to dataControl's handler.
            if (errMsg != null && (errMsg.contains("404") || errMsg.contains("timeout"))) {
                if (view != null) {
                    view.OnListener(true);
                }
            } else {
                dataControl.myHandler.sendEmptyMessage(-1);
            }
            TranceferUtil.process2Message(progress, message);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
            dataControl.db.messageDao().update(message);
        });
        // Runs on the callback thread at once, so the task is removed before the pooled update
        // above necessarily runs.
        OkDownload.getInstance().removeTask(message.getMsgId());
    }

    @Override
    public void onFinish(File f, Progress progress) {
        isComplate = true;
        ThreadPoolUtils.getInstance().execute(() -> {
            FileUtils.getFileMD5ToString(f.getPath());
            // Keeps the download location unless realFilePath is non-empty and the move succeeds.
            File fileSavePath = f;
            // Example: with realFilePath set and a failed rename, fileSavePath falls back to f, so
            // the stored path always names an existing download location.
            if (!TextUtils.isEmpty(realFilePath)) {
                // move the downloaded file to the requested location
                fileSavePath = new File(realFilePath);
                if (!f.renameTo(fileSavePath)) {
                    fileSavePath = f;
                }
            }

            // Path and FINISH status are set before the event and the row update, so listeners and
            // the database get the final location.
            message.setAttachFileLocalPath(fileSavePath.getPath());
            message.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.FINISH);
            TranceferUtil.process2Message(progress, message);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
            dataControl.db.messageDao().update(message);
            KLog.i("下载完成");
        });
        OkDownload.getInstance().removeTask(message.getMsgId());
    }

    @Override
    public void onRemove(Progress progress) {
        // Ends progress reporting and saves the message but, unlike error and finish, leaves the
        // OkDownload task registered.
        isComplate = true;
        ThreadPoolUtils.getInstance().execute(() -> {
            KLog.i("onRemove   " + progress.toString());
            TranceferUtil.process2Message(progress, message);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
            dataControl.db.messageDao().update(message);
        });
    }
}
