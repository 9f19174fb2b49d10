/*
 * Pairs two upload results, one for the original file and one for its thumbnail, both set in the
 * constructor.
 */
package com.pelronor.uimchat.service.http.entity;

public class UploadZipRsp {
    public UploadRsp originUploadRsp;
    public UploadRsp thumbUploadRsp;

    public UploadZipRsp(UploadRsp originUploadRsp, UploadRsp thumbUploadRsp) {
        this.originUploadRsp = originUploadRsp;
        this.thumbUploadRsp = thumbUploadRsp;
    }
}
