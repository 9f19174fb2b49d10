package com.pelronor.uimchat.service.http.entity;

/**
 * The result of a finished IM file download: the full path of the saved file.
 */
public class IMFileDownloads {
    public String saveFullPath;

    public IMFileDownloads(String saveFullPath) {
        this.saveFullPath = saveFullPath;
    }
}
