/*
 * Room entity for a stored file row, also an observable data-binding model. Each setter writes its
 * field and then announces the change to bound views, and setFileName also refills the keywords
 * array from the name's characters. getKey exposes fileId for keyed collections. copyData pulls
 * the stored columns, the last-data flag and the progress from another instance, but leaves state
 * as it was.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.db.converter.KeywordsConverter;
import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.pelronor.uimcore.base.collection.ICollectionKey;

@Entity(tableName = "file")
public class File extends BaseObservable implements ICollectionKey<String>, IORMCacheData<File> {

    @PrimaryKey
    @NonNull
    private String fileId;
    @ColumnInfo(name = "file_name")
    private String fileName;
    @ColumnInfo(name = "file_md5")
    private String fileMd5;
    @ColumnInfo(name = "file_size")
    private long fileSize;
    @ColumnInfo(name = "file_path")
    private String filePath;
    /**
     * Holds the name's characters and is written to the keywords column through KeywordsConverter.
     */
    @ColumnInfo(name = "keywords")
    @TypeConverters(KeywordsConverter.class)
    private char[] keywords;

    /**
     * Not persisted; this is the flag read and written by isLastData and setIsLastData.
     */
    @Ignore
    public boolean isLast = false;

    // download state of a group file: 0 downloading, 1 done, 3 failed; not stored
    @Ignore
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    long process = 0;

    @Bindable
    public String getFileId() {
        return fileId;
    }

    @Bindable
    public long getProcess() {
        return process;
    }

    public void setProcess(long process) {
        this.process = process;
        notifyPropertyChanged(BR.process);
    }

    public void setFileId(@NonNull String fileId) {
        this.fileId = fileId;
        notifyPropertyChanged(BR.fileId);
    }

    @Bindable
    public String getFileName() {
        return fileName;
    }

    /**
     * The name must be non-null, because its characters are copied into keywords; for "a.txt"
     * keywords becomes the five chars a . t x t.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        setKeywords(fileName.toCharArray());
        notifyPropertyChanged(BR.fileName);
    }

    @Bindable
    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        notifyPropertyChanged(BR.fileMd5);
    }

    @Bindable
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
        notifyPropertyChanged(BR.fileSize);
    }

    @Bindable
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        notifyPropertyChanged(BR.filePath);
    }

    @Override
    public String getKey() {
        return this.fileId;
    }

    public char[] getKeywords() {
        return keywords;
    }

    public void setKeywords(char[] keywords) {
        this.keywords = keywords;
    }

    @Override
    public boolean isLastData() {
        return isLast;
    }

    @Override
    public void setIsLastData(boolean last) {
        isLast = last;
    }

    /**
     * The name is set before keywords, so the source's own keywords array replaces the one
     * setFileName derived; that array is shared, not copied. Each setter fires its own change
     * notification along the way.
     */
    @Override
    public void copyData(File file) {
        setFileId(file.getFileId());
        setFileMd5(file.getFileMd5());
        setFileName(file.getFileName());
        setFilePath(file.getFilePath());
        setFileSize(file.getFileSize());
        setIsLastData(file.isLastData());
        setKeywords(file.getKeywords());
        setProcess(file.getProcess());
    }

    @Override
    public long getUpdatedTime() {
        return -1;
    }
}
