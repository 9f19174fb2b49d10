/*
 * Plain bean for one splash record, filled by fastjson from server JSON through its fields and
 * accessors. Renaming a field or an accessor changes which JSON key is read. Numbers missing from
 * the JSON stay 0.
 */
package com.pelronor.hybird.md.engine.ui.mob.entity;

/**
 * 启动图：image_url 下载后以 image_md5 + 后缀保存在 splashimg 目录；start_time、end_time 为秒级时间戳；
 * level 越大越优先；downloadStatus 0 表示文件不在本地，1 表示已下载。
 */
public class SplashEntity {
    public String image_md5;
    public String image_url;
    /**
     * 0 when the JSON has no start_time.
     */
    public long start_time;
    public long end_time;
    public int level;
    public String title;
    /**
     * Stays 0 unless set, which per the class note means the file is not local.
     */
    public int downloadStatus;

    public String getImage_md5() {
        return image_md5;
    }

    public void setImage_md5(String image_md5) {
        this.image_md5 = image_md5;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
