package com.pelronor.filetransport.utils;

/**
 * One uploaded part of a multipart upload: its number, size and the etag the store gave it.
 */
public class ObjectPart {
    private int partNo;
    private int partSize;
    private String etag;

    public ObjectPart(int partNo, int partSize, String etag) {
        this.partNo = partNo;
        this.partSize = partSize;
        this.etag = etag;
    }

    public int getPartNo() {
        return partNo;
    }

    public int getPartSize() {
        return partSize;
    }

    public String getEtag() {
        return etag;
    }
}
