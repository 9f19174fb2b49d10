package com.pelronor.lzy.okgo.model;

import android.os.SystemClock;

import com.pelronor.lzy.okgo.request.base.Request;

import java.io.Serializable;

/**
 * State of one transfer: its tag, target file, sizes, speed in bytes per second and status.
 * Status goes NONE, WAITING, LOADING, then PAUSE, ERROR or FINISH.
 */
public class Progress implements Serializable {
    private static final long serialVersionUID = 6353658567594109891L;

    public static final int NONE = 0;         //无状态
    public static final int WAITING = 1;      //等待
    public static final int LOADING = 2;      //下载中
    public static final int PAUSE = 3;        //暂停
    public static final int ERROR = 4;        //错误
    public static final int FINISH = 5;       //完成

    public String tag;                              //下载的标识键
    public String url;                              //网址
    public String folder;                           //保存文件夹
    public String filePath;                         //保存文件地址
    public String fileName;                         //保存的文件名
    public float fraction;                          //下载的进度，0-1
    public long totalSize;                          //总字节长度, byte
    public long currentSize;                        //本次下载的大小, byte
    public transient long speed;                    //网速，byte/s
    public int status;                              //当前状态
    public int priority;                            //任务优先级
    public long date;                               //创建时间
    public transient Request<?, ? extends Request> request;     //网络请求
    public Throwable exception;                     //当前进度出现的异常

    private transient long lastRefreshTime;         //最后一次刷新的时间
    private transient long tempSize;                //每一小段时间间隔的网络流量

    public Progress() {
        lastRefreshTime = SystemClock.elapsedRealtime();
        totalSize = -1;
        priority = 0;
        date = System.currentTimeMillis();
    }

    /** Adds count bytes, updates fraction, and recomputes the speed at most every 300 ms. */
    public void addSize(long count) {
        tempSize += count;
        currentSize += count;
        long now = SystemClock.elapsedRealtime();
        if (now - lastRefreshTime >= 300 || currentSize == totalSize) {
            long diff = now - lastRefreshTime;
            if (diff == 0) diff = 1;
            speed = tempSize * 1000 / diff;
            lastRefreshTime = now;
            tempSize = 0;
        }
        fraction = totalSize <= 0 ? 0 : currentSize * 1.0f / totalSize;
    }

    @Override
    public String toString() {
        return "Progress{" +
                "fraction=" + fraction +
                ", totalSize=" + totalSize +
                ", currentSize=" + currentSize +
                ", speed=" + speed +
                ", status=" + status +
                ", priority=" + priority +
                ", folder=" + folder +
                ", filePath=" + filePath +
                ", fileName=" + fileName +
                ", tag=" + tag +
                ", url=" + url +
                '}';
    }
}
