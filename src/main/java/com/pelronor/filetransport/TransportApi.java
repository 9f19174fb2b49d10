/*
 * Runs uploads and downloads for one user and keeps task rows in a Room database that is named
 * after the uid and opened with a password. initWithUID must run first, because it opens the
 * database and creates the task maps, waiting queue and pool that the other methods use.
 * startDownload and startUpload build tasks, put them in maps keyed by add time and wire status
 * callbacks that remove them. At most MAXNUM uploads are started at once, and the rest wait in a
 * queue that finishing or failing uploads drain. Pause, cancel and listener calls look tasks up in
 * the maps, and cancel falls back to database rows.
 */
package com.pelronor.filetransport;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Environment;

import com.pelronor.filetransport.database.TransportDB;
import com.pelronor.filetransport.database.entity.TransportTask;
import com.pelronor.filetransport.operaDownload.DownloadTask;
import com.pelronor.filetransport.operaUpload.UPloadTask;
import com.pelronor.filetransport.saferoom.SafeHelperFactory;
import com.pelronor.filetransport.utils.HttpOperation;
import com.pelronor.filetransport.utils.ThreadPoolUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class TransportApi {

    public static final String CHANNEL_FILESERVER = "UIM";
    public static final String CHANNEL_UNIFIEDSTORAGE="YHDCS";
    /**
     * Cap on started uploads, enforced by takeUploadSlot and nextWaitingUpload; downloads are not
     * counted against it.
     */
    private int MAXNUM = 2;  //最大上传文件数
    public static Context context;
    private String channel;
    private TransportDB transportDB;
    private TaskListener listener;

    //任务队列
    private HashMap<Long, OpearTask> downloadQueue;
    /**
     * Live upload tasks, keyed by add time, or by the id a task reports in onReady when it was
     * added with time 0.
     */
    private HashMap<Long, OpearTask> uploadQueue;
    /**
     * Static, so every instance and task shares the server address and header map that
     * setBaseFileServer last set.
     */
    public static String baseFileServer;
    public static Map<String, String> headerParams;

    /**
     * 当前上传任务数
     */
    private volatile int uploadNum;

    /**
     * 待上传任务
     */
    private Queue<OpearTask> upWaitingQueue;

    /**
     * Runs each upload's prepare-and-slot step, which startUpload hands to it.
     */
    private ThreadPoolUtils threadPoolUtils;


    private Map<Long, StartUploadCallback> callbackMap;

    /**
     * 设置上传渠道 当前支持统一存储, 文件服务器
     *
     * @see TransportApi#CHANNEL_FILESERVER
     * @see TransportApi#CHANNEL_UNIFIEDSTORAGE
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 请求公用参数配置
     *
     * @param requestHeaderParams 请求头中添加的参数
     */
    public static void setBaseFileServer(String baseFileServerUrl ,  Map<String, String> requestHeaderParams) {
        baseFileServer = baseFileServerUrl;
        headerParams = requestHeaderParams;
    }

    public void initWithUID( Context context, String uid, String pwd) {
        // A database opened for a different uid is closed so the builder below opens this uid's
        // file; for the same uid the open instance is kept, even when pwd differs.
        if(transportDB!=null && !uid.equals(transportDB.getDbTag())){
            transportDB.close();
            transportDB = null;
        }
        if (transportDB == null) {
            // The file name is the uid plus a suffix, so uid 42 gives 42_transport.db; a null pwd
            // passes a null char array to the factory, and a schema version change with no
            // migration recreates the tables and loses their rows.
            transportDB = Room.databaseBuilder(context, TransportDB.class,uid+"_transport.db")
                    .openHelperFactory(new SafeHelperFactory(pwd == null ? null : pwd.toCharArray())) // 设置加密
                    .fallbackToDestructiveMigration()//重建数据库
                    .allowMainThreadQueries()
                    .build();
            // The tag is what the next initWithUID compares against to decide whether to reopen.
            transportDB.setDbTag(uid);
        }
        // Static, so a later init or deleteDb from any instance replaces it; getDatabasePath and
        // deleteDb(uid, pwd) read it.
        TransportApi.context = context;
        // Only the first init makes the task maps, the waiting queue and the upload count. A later
        // init keeps them, so uploads running or waiting then still finish and start in turn.
        // callbackMap is kept too.
        if (uploadQueue == null) {
            downloadQueue = new HashMap<>();
            uploadQueue = new HashMap<>();
            upWaitingQueue = new LinkedList<>();
            threadPoolUtils = new ThreadPoolUtils(ThreadPoolUtils.FIXED, 1);
            uploadNum = 0 ;
        }
        if (callbackMap == null) {
            callbackMap = new HashMap<>();
        }
    }

    /**
     * Relies on the static context from the last initWithUID or deleteDb call, so calling this
     * before either one has nothing to use.
     */
    public void deleteDb(String uid, String pwd){
        deleteDb(context,uid, pwd);
    }

    public void deleteDb( Context context, String uid, String pwd) {
        // Any open database is closed, also one of this uid, since its file may be deleted below.
        if(transportDB!=null){
            transportDB.close();
            transportDB = null;
        }
        TransportApi.context = context;

        // The file for uid is removed before the rebuild, so the reopened database starts empty.
        // This builder also allows main-thread queries.
        String dbName = uid+"_transport.db" ;
        if(isExistDB(dbName)){
            deleteDBPath(dbName);
        }
        if (transportDB == null) {
            transportDB = Room.databaseBuilder(context, TransportDB.class,uid+"_transport.db")
                    .openHelperFactory(new SafeHelperFactory(pwd == null ? null : pwd.toCharArray())) // 设置加密
                    .fallbackToDestructiveMigration()//重建数据库
                    .allowMainThreadQueries()
                    .build();
            transportDB.setDbTag(uid);
        }
    }

    private static String DATABASE_PATH;
    private String getDatabasePath() {
        // With a data directory of /data and package com.example, the path becomes
        // /data/data/com.example/databases; because it is cached, a later context from another
        // package still gets the first path.
        if ( DATABASE_PATH == null) {
            // Cached in a static after the first call. It reads the static context, which
            // initWithUID or deleteDb sets.
            DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/databases";
        }
        return DATABASE_PATH;
    }

    /**
     * For example, uid 42 resolves to <databases>/42_transport.db.
     */
    private String getDBPath(String dbName){
        return  getDatabasePath()+"/"+dbName;
    }
    /* 判断数据库是否存在*/
    private boolean isExistDB(String dbName) {
        if (!new File(getDBPath(dbName)).exists()) {
            return false;
        }
        return true;
    }

    /* 删除数据库*/
    private boolean deleteDBPath(String dbName){
        // Returns false both when the file is missing and when the delete fails; deleteDb ignores
        // the result.
        File dbFile = new File(getDBPath(dbName));
        if (dbFile.exists()) {
            return dbFile.delete();
        } else {
            return false;
        }
    }

    public TransportDB getTransportDB() {
        return transportDB;
    }

    /**
     * Null until addTaskListener is called.
     */
    public TaskListener getTaskListeren() {
        return listener;
    }

    /**
     * Each task receives it through initTask, and addTaskListener swaps it on tasks that are
     * already mapped.
     */
    public interface TaskListener {
        void onProgressCallback(int taskStatus , TransportTask task, long mbytesSec);
    }

    public interface StartDownloadListener {
        void onReady(TransportTask task);

        void onFail() ;
    }

    /**
     * Handed to each UPloadTask constructor in startUpload; this class never calls it itself.
     */
    public interface StartUploadCallback {
        void onResponse(TransportTask transportTask);

        void onFinish(TransportTask transportTask, String fileId, String taskId, long addTime);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stores the listener for later tasks and also attaches it to every task already in both maps,
     * clearing the flag that unRegisterListener set. The maps must exist, so initWithUID has to
     * come first.
     */
    public void addTaskListener(TaskListener l) {
        listener = l;
        for (Map.Entry<Long, OpearTask> entry : downloadQueue.entrySet()) {
            OpearTask value = entry.getValue();
            value.registerListener();
            value.listener = l;
        }
        for (Map.Entry<Long, OpearTask> entry : uploadQueue.entrySet()) {
            OpearTask value = entry.getValue();
            value.registerListener();
            value.listener = l;
        }
    }

    public void startDownload(String fileId, long addTime, StartDownloadListener l ) {
        startDownload(fileId,  addTime, null , l);
    }

    /**
     * Downloads take no upload slot: the task is registered and start() is called directly on the
     * caller's thread of this method.
     */
    public void startDownload(String fileId, long addTime, String path, StartDownloadListener l ) {
        OpearTask opearTask = new DownloadTask(fileId, addTime, l);
        opearTask.setPath(path);
        opearTask.initTask(context, this.listener, transportDB);
        // A non-zero addTime is the map key at once; with 0 the task only enters the map when it
        // reports its own id through onReady.
        if (addTime != 0) {
            downloadQueue.put(addTime, opearTask);
            opearTask.setTaskStatusNotify(new ITask.TaskStatusNotify() {
                @Override
                public void onFinish(long taskId) {
                    // onError leaves the task in the map, so a failed download can still be paused
                    // or cancelled by id.
                    downloadQueue.remove(taskId);
                }

                @Override
                public void onError(long taskId) {

                }

                @Override
                public void onReady(long taskId) {
                }
            });
        } else {
            opearTask.setTaskStatusNotify(new ITask.TaskStatusNotify() {
                @Override
                public void onReady(long taskId) {
                    downloadQueue.put(taskId, opearTask);
                }

                @Override
                public void onFinish(long taskId) {
                    downloadQueue.remove(taskId);
                }

                @Override
                public void onError(long taskId) {
                }
            });
        }
        opearTask.start();
    }

    /**
     * 上传文件
     *
     * @param filePath 文件绝对路径
     * @param addTime  任务添加时间
     * @param callback 回调
     */
    public void startUpload(String filePath, long addTime,
                            StartUploadCallback callback) {
        startUpload(filePath, addTime, null , callback);
    }

    /**
     * 上传文件
     *
     * @param path 上传到服务器的文件夹
     * @param filePath 文件绝对路径
     * @param addTime  任务添加时间
     * @param callback 回调
     */
    public void startUpload(String filePath, long addTime,String path,
                            StartUploadCallback callback) {
        // The name is the text after the last slash, so /sdcard/docs/a.txt gives a.txt, and a path
        // with no slash is used whole.
        String[] split = filePath.split("/");
        String fileName = split[split.length - 1];
        UPloadTask opearTask = new UPloadTask(addTime, fileName,
                filePath, callback);
        opearTask.setPath(path);
        opearTask.initTask(context, listener, transportDB);
        // Null if setChannel was never called.
        opearTask.setChannel(channel);
        if (addTime != 0) {
            uploadQueue.put(addTime, opearTask);
            opearTask.setTaskStatusNotify(new ITask.TaskStatusNotify() {
                @Override
                public void onFinish(long taskId) {
                    // Finish and error both remove the task and hand its slot to the next waiting
                    // upload, so a failed upload does not keep a slot held.
                    uploadQueue.remove(taskId);
                    OpearTask poll = nextWaitingUpload();
                    if (null != poll) {
                        poll.start();
                    }
                }

                @Override
                public void onError(long taskId) {
                    uploadQueue.remove(taskId);
                    OpearTask poll = nextWaitingUpload();
                    if (null != poll) {
                        poll.start();
                    }
                }

                @Override
                public void onReady(long taskId) {

                }
            });
        } else {
            opearTask.setTaskStatusNotify(new ITask.TaskStatusNotify() {
                @Override
                public void onReady(long taskId) {
                    uploadQueue.put(taskId, opearTask);
                }

                @Override
                public void onFinish(long taskId) {
                    uploadQueue.remove(taskId);
                    OpearTask poll = nextWaitingUpload();
                    if (null != poll) {
                        poll.start();
                    }
                }

                @Override
                public void onError(long taskId) {
                    uploadQueue.remove(taskId);
                    OpearTask poll = nextWaitingUpload();
                    if (null != poll) {
                        poll.start();
                    }
                }
            });
        }

        // prepare runs before a slot is taken, so a task that ends up queued is already prepared,
        // and when its turn comes the callback only has to call start.
        threadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                opearTask.prepare();
                if (takeUploadSlot(opearTask)) {
                    opearTask.start();
                }
            }
        });

    }

    /**
     * Either counts a new running upload or parks the task; both happen under the instance lock
     * together with nextWaitingUpload. With MAXNUM 2, the first two calls raise uploadNum to 1 and
     * then 2 and return true, and the third call queues its task and returns false.
     */
    private synchronized boolean takeUploadSlot(OpearTask task) {
        if (uploadNum < MAXNUM) {
            uploadNum++;
            return true;
        }
        upWaitingQueue.offer(task);
        return false;
    }

    /**
     * A waiting task inherits the slot of the upload that just ended, so uploadNum only drops when
     * the queue is empty. Continuing the example: when the first upload ends, the queued one is
     * returned and uploadNum stays 2; the next two endings find nothing and lower it to 1 and then
     * 0.
     */
    private synchronized OpearTask nextWaitingUpload() {
        OpearTask poll = upWaitingQueue.poll();
        if (null == poll) {
            uploadNum--;
        }
        return poll;
    }

    /**
     * The download map is checked first, so an id present in both maps only pauses the download;
     * an unknown id does nothing.
     */
    public void pauseTask(long addTime) {
        if (downloadQueue.containsKey(addTime)) {
            downloadQueue.get(addTime).pause();
        } else if (uploadQueue.containsKey(addTime)) {
            uploadQueue.get(addTime).pause();
        }
    }

    /**
     * A mapped task cancels itself and returns whatever its cancle gives. Otherwise the stored row
     * is deleted, and for a download the HTTP transfer registered under the addTime string is also
     * cancelled. A row of any other type is kept and null is returned, as it is when no row
     * exists.
     */
    public TransportTask cancelTask(long addTime) {
        TransportTask task;
        if (downloadQueue.containsKey(addTime)) {
            task = downloadQueue.get(addTime).cancle();
        } else if (uploadQueue.containsKey(addTime)) {
            task = uploadQueue.get(addTime).cancle();
        } else {
            task = transportDB.transportTaskDao().getTask(addTime);
            if (null != task) {
                if (task.getType() == TransportTask.TYPE_UPLOAD) {
                    transportDB.transportTaskDao().deleteTask(task);
                } else if (task.getType() == TransportTask.TYPE_DOWNLOAD) {
                    HttpOperation.getInstance().downloadCancel(addTime + "", true);
                    transportDB.transportTaskDao().deleteTask(task);
                } else {
                    task = null;
                }
            }
        }
        return task;
    }

    /**
     * Pauses the live upload tasks first, then marks every row from getLoadingTask as PAUSE in a
     * single batch update. Tasks waiting in upWaitingQueue are not touched here.
     */
    public void pauseAllUploadTask() {
        if (uploadQueue != null && uploadQueue.size() > 0) {
            for (OpearTask task : uploadQueue.values()) {
                task.pause();
            }
        }
        List<TransportTask> tasks = transportDB.transportTaskDao().getLoadingTask();
        for (TransportTask task : tasks) {
            task.setStatus(TransportTask.PAUSE);
        }
        transportDB.transportTaskDao().updateTask(tasks);
    }

    /**
     * Changes database rows only; no task object is paused, and uploadNum and the waiting queue
     * keep their state.
     */
    public void pauseAllWaitingTask() {
        List<TransportTask> tasks = transportDB.transportTaskDao().getWaitingTask();
        for (TransportTask task : tasks) {
            task.setStatus(TransportTask.PAUSE);
        }
        transportDB.transportTaskDao().updateTask(tasks);
    }

    /**
     * Overwrites the stored row's status, code and message; any live task in the maps is left
     * running.
     */
    public void errorTask(long addTime, int errorCode, String msg) {
        TransportTask task = transportDB.transportTaskDao().getTask(addTime);
        task.setStatus(TransportTask.ERROR);
        task.setErrorCode(errorCode);
        task.setMsg(msg);
        transportDB.transportTaskDao().updateTask(task);
    }

    /**
     * Only sets each mapped task's flag; addTaskListener is what clears it again.
     */
    public void unRegisterListener() {
        for (Map.Entry<Long, OpearTask> entry : downloadQueue.entrySet()) {
            OpearTask value = entry.getValue();
            value.unRegisterListener();
        }
        for (Map.Entry<Long, OpearTask> entry : uploadQueue.entrySet()) {
            OpearTask value = entry.getValue();
            value.unRegisterListener();
        }
    }

    /**
     * Removes only the stored row; unlike cancelTask, a live task in a map keeps going.
     */
    public void deleteTask(long id) {
        TransportTask task = transportDB.transportTaskDao().getTask(id);
        if (null != task) {
            transportDB.transportTaskDao().deleteTask(task);
        }
    }

    /**
     * Works through uploadMapDao, not the task DAO, so task rows are unaffected.
     */
    public void deleteUploadeTask(String id) {
        transportDB.uploadMapDao().deleteUploadId(id);
    }

    /**
     * Pass-through read, like the three below it, so it needs the database that initWithUID or
     * deleteDb opened.
     */
    public List<String> getUnfinishFileIds(){
        return transportDB.transportTaskDao().getUnfinishedTaskId();
    }

    public List<TransportTask> getTaskListWithFileIds(List<String> fileIds){
        return transportDB.transportTaskDao().getTasksByFile(fileIds);
    }

    public TransportTask getTaskByFileId(String fileId){
        return transportDB.transportTaskDao().getTasksByFile(fileId);
    }

    public TransportTask getTaskById(long addTime){
        return transportDB.transportTaskDao().getTask(addTime);
    }


    /**
     * Returns the live map itself, so any change the caller makes affects pause, cancel and
     * listener calls.
     */
    public HashMap<Long, OpearTask> getDownloadQueue() {
        return downloadQueue;
    }

    /**
     * The status callbacks read this field each time they run, so after a swap their onReady and
     * onFinish add to and remove from the new map.
     */
    public void setDownloadQueue(HashMap<Long, OpearTask> downloadQueue) {
        this.downloadQueue = downloadQueue;
    }

    public HashMap<Long, OpearTask> getUploadQueue() {
        return uploadQueue;
    }

    public void setUploadQueue(HashMap<Long, OpearTask> uploadQueue) {
        this.uploadQueue = uploadQueue;
    }

}
