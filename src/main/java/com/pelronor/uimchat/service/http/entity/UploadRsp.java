/*
 * Public-field result of an upload, with its path, message and thumbnail URL.
 */
package com.pelronor.uimchat.service.http.entity;

public class UploadRsp {
    public boolean status;
    public String path;
    public String message;
    public String thumbnailUrl;
}
