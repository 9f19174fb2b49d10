/*
 * Public-field result of a file search; size defaults to zero.
 */
package com.pelronor.uimchat.service.http.entity;

public class SearchFileRsp {
    public int code;
    public boolean status;
    public String path;
    public long size = 0;
}
