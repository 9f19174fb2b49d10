/*
 * Contract for a transfer task: it is given a context, progress listener and database, then a
 * status callback, and is then prepared, started, paused or cancelled, while the listener calls
 * switch progress reporting off and on.
 */
package com.pelronor.filetransport;

import android.content.Context;

import com.pelronor.filetransport.database.TransportDB;
import com.pelronor.filetransport.database.entity.TransportTask;

public interface ITask {

    interface TaskStatusNotify {
        void onReady(long taskId);

        void onFinish(long taskId);

        void onError(long taskId);
    }

    void initTask(Context context, TransportApi.TaskListener listener, TransportDB transportDB);

    void setTaskStatusNotify(TaskStatusNotify callback);

    void prepare();

    void prepare(int startPos);

    void unRegisterListener();

    void registerListener();

    void start();

    void pause();

    TransportTask cancle();
}
