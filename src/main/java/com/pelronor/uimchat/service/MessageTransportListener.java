/*
 * Listener for starting an attachment download through the file transport library: when the task
 * is ready it stores the task id on the message, saves it, and registers the message in
 * dataControl.taskMessages under that id; if the download cannot start it marks the attachment
 * ERROR, posts an update event and saves. Both callbacks do their work on the ThreadPoolUtils
 * pool.
 */
package com.pelronor.uimchat.service;

import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.constant.Contant;
import com.pelronor.uimchat.service.event.EventDict;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.utils.ThreadPoolUtils;

import org.greenrobot.eventbus.EventBus;

class MessageTransportListener implements TransportApi.StartDownloadListener {
    final Message message;
    final IMDataControl dataControl;

    MessageTransportListener(IMDataControl dataControl, Message message) {
        this.dataControl = dataControl;
        this.message = message;
    }

    @Override
    public void onReady(TransportTask task) {
        ThreadPoolUtils.getInstance().execute(() -> {
            message.setTaskId(task.getTaskId());
            dataControl.db.messageDao().update(message);
            // Replaces any message previously held for the same task id.
            dataControl.taskMessages.put(task.getTaskId(), message);
        });
    }

    @Override
    public void onFail() {
        ThreadPoolUtils.getInstance().execute(() -> {
            message.setAttachFileTransferStatus(Contant.MessageAttachFileTransferStatus.ERROR);
            EventBus.getDefault().post(new EventDict.EventMessage(EventDict.EventMessage.update, message));
            dataControl.db.messageDao().update(message);
        });
    }
}
