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
    private int maxNum = 3;
    private static volatile StreamMessageManager streamMessageManager;
    private final Queue<EventSourceTask> taskQueue = new LinkedList<>();
    private int runningTasks = 0;
    private Map<String, Integer> taskResultCache = new ConcurrentHashMap<>();
    private Map<String, String> streamMsgDataCache = new ConcurrentHashMap<>();
    private Map<String, EventSourceTask> executingTask = new HashMap<>();

    private StreamMessageManager() {
    }

    public static final int STATUS_BEGIN = -1;
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISH = 1;
    public static final int STATUS_ERROR = 2;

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

    public void setMaxTaskNum(int num) {
        if (num < 1) {
            maxNum = 3;
        } else {
            maxNum = num;
        }
    }

    public synchronized void addTask(EventSourceTask task) {
        taskQueue.offer(task);
        taskResultCache.put(task.getKey(), STATUS_BEGIN);
        executeTasks();
    }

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

    private void executeTasks() {
        while (runningTasks < maxNum && !taskQueue.isEmpty()) {
            EventSourceTask task = taskQueue.poll();
            task.execute();
            runningTasks++;
            taskResultCache.put(task.getKey(), STATUS_RUNNING);
            executingTask.put(task.getKey(), task);
        }
    }

    private synchronized void taskCompleted(String key) {
        executingTask.remove(key);
        runningTasks--;
        executeTasks();
    }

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

        public void setResultListener(ResultListener listener) {
            this.resultListener = listener;
        }

        public String getKey() {
            return key;
        }

        public void execute() {
            executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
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
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        Log.i("HttpURLConnection", "建立通道成功，开始读取");

                        StringBuilder contentBuilder = new StringBuilder();
                        int num;
                        StringBuilder dap = new StringBuilder();
                        StringBuilder dce = new StringBuilder();
                        while ((num = reader.read()) != -1) {
                            // 换行符直接跳过，换行由 [@enter@] 标记表示
                            if (num == '\n') {
                                continue;
                            }
                            boolean dStatus = (dap.length() == 0) && (num == 'd');
                            boolean aStatus = (dap.length() == 1) && ("d".equals(dap.toString())) && (num == 'a');
                            boolean tStatus = (dap.length() == 2) && ("da".equals(dap.toString())) && (num == 't');
                            boolean aStatus2 = (dap.length() == 3) && ("dat".equals(dap.toString())) && (num == 'a');
                            boolean spStatus = (dap.length() == 4) && ("data".equals(dap.toString())) && (num == ':');
                            boolean sstatus = (dap.length() == 5) && ("data:".equals(dap.toString())) && (num == ' ');
                            if (dStatus || aStatus || tStatus || aStatus2 || spStatus || sstatus) {
                                dap.append((char) num);
                                if ("data: ".equals(dap.toString())) {
                                    dap.setLength(0);
                                }
                            } else {
                                contentBuilder.append(dap);
                                dap.setLength(0);
                                boolean cRstatus = (dce.length() == 0) && (num == '[');
                                boolean cStatus1 = (dce.length() == 1) && ("[".equals(dce.toString())) && (num == '@');
                                boolean cStatus2 = (dce.length() == 2) && ("[@".equals(dce.toString())) && (num == 'e');
                                boolean cStatus3 = (dce.length() == 3) && ("[@e".equals(dce.toString())) && (num == 'n');
                                boolean cStatus4 = (dce.length() == 4) && ("[@en".equals(dce.toString())) && (num == 't');
                                boolean cStatus5 = (dce.length() == 5) && ("[@ent".equals(dce.toString())) && (num == 'e');
                                boolean cStatus6 = (dce.length() == 6) && ("[@ente".equals(dce.toString())) && (num == 'r');
                                boolean cStatus7 = (dce.length() == 7) && ("[@enter".equals(dce.toString())) && (num == '@');
                                boolean cStatus8 = (dce.length() == 8) && ("[@enter@".equals(dce.toString())) && (num == ']');
                                if (cRstatus || cStatus1 || cStatus2 || cStatus3 || cStatus4 || cStatus5 || cStatus6 || cStatus7 || cStatus8) {
                                    dce.append((char) num);
                                    if ("[@enter@]".equals(dce.toString())) {
                                        dce.setLength(0);
                                        contentBuilder.append("\n");
                                    }
                                } else {
                                    contentBuilder.append(dce);
                                    dce.setLength(0);
                                    contentBuilder.append((char) num);
                                    streamMsgDataCache.put(key, contentBuilder.toString());
                                    if (resultListener != null) {
                                        resultListener.onProcess(key, contentBuilder.toString());
                                    }
                                }
                            }
                        }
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
                        if (connection != null) {
                            connection.disconnect();
                        }
                        taskCompleted(key); // Task 完成时调用 taskCompleted
                    }
                }
            });
        }

        HttpURLConnection connection = null;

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

    public interface ResultListener {
        void onSuccess(String key);

        void onFail(String key, String msg);

        void onProcess(String key, String data);
    }
}
