/*
 * Base task whose lifecycle methods do nothing; it only keeps what initTask and
 * setTaskStatusNotify pass in, plus a path, a type and a listener flag. TransportApi creates the
 * download and upload subtypes of it and keeps them in its maps under their task ids.
 */
package com.pelronor.filetransport;

import android.content.Context;

import com.pelronor.filetransport.database.TransportDB;
import com.pelronor.filetransport.database.entity.TransportTask;

public class OpearTask implements ITask {

    public static final int NORMALUPLOAD = 1;
    public static final int PARTUPLOAD = 2;
    public static final long OLDTASKID = -404;
    /**
     * Defaults to PARTUPLOAD; no code in this class reads it.
     */
    public int type = PARTUPLOAD;
    public long taskId;
    public Context context;
    public TransportApi.TaskListener listener;
    public TaskStatusNotify taskStatusNotify;
    public TransportDB transportDB;
    public TransportTask task;
    public String path;
    /**
     * True after unRegisterListener, false after registerListener; TransportApi flips it on every
     * mapped task when the listener is dropped or replaced.
     */
    public boolean cancelListener = false;

    public OpearTask(long taskId) {
        this.taskId = taskId;
    }

    public void setPath(String path){
        this.path = path;
    }
    public String getPath(){
        return this.path;
    }

    @Override
    public void initTask(Context context, TransportApi.TaskListener listener, TransportDB transportDB) {
        this.context = context;
        this.listener = listener;
        this.transportDB = transportDB;
    }

    @Override
    public void setTaskStatusNotify(TaskStatusNotify callback) {
        taskStatusNotify = callback;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void prepare(int startPos) {

    }

    @Override
    public void unRegisterListener() {
        cancelListener = true;
    }

    @Override
    public void registerListener() {
        cancelListener = false;
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * The base version returns null, and TransportApi.cancelTask passes that straight back to its
     * caller.
     */
    @Override
    public TransportTask cancle() {
        return null;
    }


    public interface ResCallback {
        void onSuccess(String path);

        void onError(String message);
    }
}
