/*
 * Start-download listener where isExt picks which of the message's two task id fields gets the
 * ready task's id; the message is then saved and registered in taskMessages under that id on the
 * ThreadPoolUtils pool. onFail leaves the message unchanged.
 */
package com.pelronor.uimchat.service;

import com.pelronor.filetransport.TransportApi;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.utils.ThreadPoolUtils;

class TransportTaskListener implements TransportApi.StartDownloadListener {
    final Message message;
    final IMDataControl dataControl;
    final boolean isExt;

    TransportTaskListener(IMDataControl dataControl, boolean isExt, Message message) {
        this.dataControl = dataControl;
        this.isExt = isExt;
        this.message = message;
    }

    @Override
    public void onReady(TransportTask task) {
        ThreadPoolUtils.getInstance().execute(() -> {
            if (isExt)
                message.setTaskIdExt(task.getTaskId());
            else
                message.setTaskId(task.getTaskId());
            dataControl.db.messageDao().update(message);
            // Both kinds of id share one map, so a main and an ext task with the same id would
            // replace each other.
            dataControl.taskMessages.put(task.getTaskId(), message);
        });
    }

    @Override
    public void onFail() {

    }
}
