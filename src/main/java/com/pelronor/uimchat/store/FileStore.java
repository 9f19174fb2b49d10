/*
 * Keeps one shared instance, created on the first ins() call, that holds observable file state: a
 * map of file models and a map of integer download states, both keyed by string, plus an untyped
 * field for scan results.
 */
package com.pelronor.uimchat.store;

import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;

import com.pelronor.uimchat.service.model.File;

/**
 * 文件管理
 */
public class FileStore {


    static volatile FileStore mFileStore;

    public static FileStore ins() {
        if (mFileStore == null) {

            synchronized (FileStore.class) {
                if (mFileStore == null) {

                    mFileStore = new FileStore();
                }
            }
        }
        return mFileStore;
    }

    /**
     * 有交互回调的动作
     */
    public ObservableField scanResultCallback = new ObservableField<>();

    /**
     * 文件状态管理
     */
    public ObservableArrayMap<String, File> fileMaps = new ObservableArrayMap<>();

    public ObservableArrayMap<String, Integer> fileDownStatus = new ObservableArrayMap<>();


    public void clear() {
        // New empty maps replace the old ones, so observers bound to the previous map objects see
        // no removal and must read these fields again.
        fileMaps = new ObservableArrayMap<>();
        fileDownStatus = new ObservableArrayMap<>();

    }

}
