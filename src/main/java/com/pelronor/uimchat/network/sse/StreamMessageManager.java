/*
 * Runs server-sent event downloads keyed by a string, with at most maxNum running at once and the
 * rest queued. getStreamMsgContent either starts a new EventSourceTask through addTask or, for a
 * known key, replays the cached text and moves the listener onto the running task. Each task opens
 * a GET on its own single-thread executor, strips "data: " prefixes and newlines, turns
 * "[@enter@]" markers into newlines, and pushes the growing text to the listener and
 * streamMsgDataCache. When a task ends, taskCompleted frees its slot and starts the next queued
 * task, while taskResultCache keeps the last status per key.
 */
package com.pelronor.uimchat.network.sse;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StreamMessageManager {
    /**
     * Concurrency limit checked by executeTasks; setMaxTaskNum resets values below 1 to 3.
     */
    private int maxNum = 3;
    private static volatile StreamMessageManager streamMessageManager;
    private final Queue<EventSourceTask> taskQueue = new LinkedList<>();
    /**
     * Tasks started but not yet passed to taskCompleted; each task decrements it once, whether it
     * finishes, fails to connect or hits an IOException.
     */
    private int runningTasks = 0;
    /**
     * Last STATUS_* value per key; nothing here removes entries, so a key stays known after it
     * finishes or fails, and getStreamMsgContent will not start it again.
     */
    private Map<String, Integer> taskResultCache = new ConcurrentHashMap<>();
    /**
     * Text decoded so far per key; it has no entry, so get returns null, until the first visible
     * content character arrives.
     */
    private Map<String, String> streamMsgDataCache = new ConcurrentHashMap<>();
    /**
     * Running tasks by key, used to redirect their listener; every access happens while holding
     * the instance monitor.
     */
    private Map<String, EventSourceTask> executingTask = new HashMap<>();

    private StreamMessageManager() {
    }

    /**
     * Status codes stored in taskResultCache: BEGIN when queued, RUNNING once started, then FINISH
     * or ERROR.
     */
    public static final int STATUS_BEGIN = -1;
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * Lazy singleton using double-checked locking on the volatile field.
     */
    public static StreamMessageManager getInstance() {
        if (streamMessageManager == null) {
            synchronized (StreamMessageManager.class) {
                if (streamMessageManager == null) {
                    streamMessageManager = new StreamMessageManager();
                }
            }
        }
        return streamMessageManager;
    }

    /**
     * Only affects later scheduling, since tasks already running are not stopped when the limit
     * drops. Example: setMaxTaskNum(0) gives 3.
     */
    public void setMaxTaskNum(int num) {
        if (num < 1) {
            maxNum = 3;
        } else {
            maxNum = num;
        }
    }

    /**
     * Queues the task and marks it BEGIN, then starts as many queued tasks as the limit allows, so
     * the task may already be RUNNING when this returns.
     */
    public synchronized void addTask(EventSourceTask task) {
        taskQueue.offer(task);
        taskResultCache.put(task.getKey(), STATUS_BEGIN);
        executeTasks();
    }

    /**
     * For a known key, onProcess is called at once with the cached text, which may be null, and a
     * running task switches to the new listener, dropping the old one; finished or failed keys get
     * no further callbacks. For a new key, the task is added first and onProcess(key, null)
     * follows, by which time the worker thread may already be calling the same listener.
     */
    public synchronized void getStreamMsgContent(String key, String url, ResultListener listener) {
        if (taskResultCache.containsKey(key)) {
            listener.onProcess(key, streamMsgDataCache.get(key));
            StreamMessageManager.EventSourceTask task = executingTask.get(key);
            if (task != null) {
                task.setResultListener(listener);
            }
        } else {
            StreamMessageManager.EventSourceTask task = new StreamMessageManager.EventSourceTask(key, url, listener);
            addTask(task);
            listener.onProcess(key, null);
        }
    }

    /**
     * Caller must hold the instance monitor. Example: with maxNum 3 and 2 running, one queued task
     * starts and the loop stops at 3.
     */
    private void executeTasks() {
        while (runningTasks < maxNum && !taskQueue.isEmpty()) {
            EventSourceTask task = taskQueue.poll();
            task.execute();
            runningTasks++;
            taskResultCache.put(task.getKey(), STATUS_RUNNING);
            executingTask.put(task.getKey(), task);
        }
    }

    /**
     * Runs on a worker thread; synchronized so the count, the map and the queue drain change
     * together with addTask.
     */
    private synchronized void taskCompleted(String key) {
        executingTask.remove(key);
        runningTasks--;
        executeTasks();
    }

    /**
     * Inner, non-static class so its worker can write the manager's caches and call taskCompleted.
     */
    public class EventSourceTask {
        private String key;
        private ResultListener resultListener;
        private String url;
        private ExecutorService executorService;

        public EventSourceTask(String key, String url, ResultListener listener) {
            this.key = key;
            this.url = url;
            this.resultListener = listener;
        }

        /**
         * May be replaced while the worker runs; later callbacks go to the new listener.
         */
        public void setResultListener(ResultListener listener) {
            this.resultListener = listener;
        }

        public String getKey() {
            return key;
        }

        /**
         * Creates a new single-thread executor on each call. The worker connects, then either
         * reports failure or reads the stream one character at a time until end of stream or an
         * IOException.
         */
        public void execute() {
            executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Connection failure path: status ERROR and onFail, and the slot is released
                    // here because the return skips the try/finally below.
                    if (!isConnectionSuccessful()) {
                        taskResultCache.put(key, STATUS_ERROR);
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (resultListener != null) {
                            resultListener.onFail(key, "连接失败");
                        }
                        taskCompleted(key); // Task 完成时调用 taskCompleted
                        return;
                    }
                    try {
                        // Decodes with the platform default charset.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        Log.i("HttpURLConnection", "建立通道成功，开始读取");

                        StringBuilder contentBuilder = new StringBuilder();
                        int ch;
                        // dataPrefix and enterMarker hold partial matches of "data: " and
                        // "[@enter@]"; on a mismatch the held characters are flushed into the text
                        // as literal content.
                        StringBuilder dataPrefix = new StringBuilder();
                        StringBuilder enterMarker = new StringBuilder();
                        // Example: the input "data: hi[@enter@]x" yields "hi\nx"; "data: " is
                        // swallowed, the marker becomes a newline, and onProcess fires for h, i
                        // and x but not for the newline.
                        while ((ch = reader.read()) != -1) {
                            // 换行符直接跳过，换行由 [@enter@] 标记表示
                            if (ch == '\n') {
                                continue;
                            }
                            // Each flag accepts ch only as the next character of "data: " after
                            // exactly the prefix already held.
                            boolean dStatus = (dataPrefix.length() == 0) && (ch == 'd');
                            boolean aStatus = (dataPrefix.length() == 1) && ("d".equals(dataPrefix.toString())) && (ch == 'a');
                            boolean tStatus = (dataPrefix.length() == 2) && ("da".equals(dataPrefix.toString())) && (ch == 't');
                            boolean aStatus2 = (dataPrefix.length() == 3) && ("dat".equals(dataPrefix.toString())) && (ch == 'a');
                            boolean spStatus = (dataPrefix.length() == 4) && ("data".equals(dataPrefix.toString())) && (ch == ':');
                            boolean sstatus = (dataPrefix.length() == 5) && ("data:".equals(dataPrefix.toString())) && (ch == ' ');
                            if (dStatus || aStatus || tStatus || aStatus2 || spStatus || sstatus) {
                                dataPrefix.append((char) ch);
                                // A complete prefix is dropped wherever it appears in the stream,
                                // not only at the start of a line.
                                if ("data: ".equals(dataPrefix.toString())) {
                                    dataPrefix.setLength(0);
                                }
                            } else {
                                // A held partial prefix is literal text; for example "da" followed
                                // by "y" adds "da", then goes on to match "y".
                                contentBuilder.append(dataPrefix);
                                dataPrefix.setLength(0);
                                boolean cRstatus = (enterMarker.length() == 0) && (ch == '[');
                                boolean cStatus1 = (enterMarker.length() == 1) && ("[".equals(enterMarker.toString())) && (ch == '@');
                                boolean cStatus2 = (enterMarker.length() == 2) && ("[@".equals(enterMarker.toString())) && (ch == 'e');
                                boolean cStatus3 = (enterMarker.length() == 3) && ("[@e".equals(enterMarker.toString())) && (ch == 'n');
                                boolean cStatus4 = (enterMarker.length() == 4) && ("[@en".equals(enterMarker.toString())) && (ch == 't');
                                boolean cStatus5 = (enterMarker.length() == 5) && ("[@ent".equals(enterMarker.toString())) && (ch == 'e');
                                boolean cStatus6 = (enterMarker.length() == 6) && ("[@ente".equals(enterMarker.toString())) && (ch == 'r');
                                boolean cStatus7 = (enterMarker.length() == 7) && ("[@enter".equals(enterMarker.toString())) && (ch == '@');
                                boolean cStatus8 = (enterMarker.length() == 8) && ("[@enter@".equals(enterMarker.toString())) && (ch == ']');
                                if (cRstatus || cStatus1 || cStatus2 || cStatus3 || cStatus4 || cStatus5 || cStatus6 || cStatus7 || cStatus8) {
                                    enterMarker.append((char) ch);
                                    // A complete marker becomes a newline without an onProcess
                                    // call, so listeners see it with the next visible character.
                                    if ("[@enter@]".equals(enterMarker.toString())) {
                                        enterMarker.setLength(0);
                                        contentBuilder.append("\n");
                                    }
                                } else {
                                    contentBuilder.append(enterMarker);
                                    enterMarker.setLength(0);
                                    contentBuilder.append((char) ch);
                                    // Cache and listener both get the whole text so far, not just
                                    // the new character.
                                    streamMsgDataCache.put(key, contentBuilder.toString());
                                    if (resultListener != null) {
                                        resultListener.onProcess(key, contentBuilder.toString());
                                    }
                                }
                            }
                        }
                        // Reached on a normal end of stream; 10 s of silence instead raises a
                        // read-timeout IOException and ends as ERROR.
                        reader.close();
                        taskResultCache.put(key, STATUS_FINISH);
                        if (resultListener != null) {
                            resultListener.onSuccess(key);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.i("HttpURLConnection", "建立通道失败:" + e.getLocalizedMessage());
                        taskResultCache.put(key, STATUS_ERROR);
                        if (resultListener != null) {
                            resultListener.onFail(key, e.getLocalizedMessage());
                        }
                    } finally {
                        // Runs after both success and IOException, so each task that got past the
                        // connection frees its slot exactly once.
                        if (connection != null) {
                            connection.disconnect();
                        }
                        taskCompleted(key); // Task 完成时调用 taskCompleted
                    }
                }
            });
        }

        /**
         * Set by isConnectionSuccessful and read by the worker; it stays null if the URL is
         * malformed or openConnection throws.
         */
        HttpURLConnection connection = null;

        /**
         * Returns true only for HTTP 200. Other codes and any IOException, including a malformed
         * URL, return false, leaving any opened connection for the caller to disconnect; connect
         * and read both time out after 10 s.
         */
        private boolean isConnectionSuccessful() {
            try {
                URL url = new URL(this.url);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept", "text/event-stream");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.i("HttpURLConnection", "连接成功");
                    return true;
                } else {
                    Log.i("HttpURLConnection", "连接失败");
                    return false;
                }
            } catch (IOException e) {
                Log.i("HttpURLConnection", "连接异常");
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Callbacks come from the worker thread, except the onProcess calls made inside
     * getStreamMsgContent, which run on the caller's thread.
     */
    public interface ResultListener {
        void onSuccess(String key);

        void onFail(String key, String msg);

        void onProcess(String key, String data);
    }
}
