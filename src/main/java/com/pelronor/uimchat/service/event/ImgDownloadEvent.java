/*
 * Event describing an image by message id, thumbnail flag and path; the constructor leaves type at
 * 0 unless a caller assigns it.
 */
package com.pelronor.uimchat.service.event;

public class ImgDownloadEvent {

    public String msgId;
    public boolean isThumb;
    public String path;
    public int type;

    public ImgDownloadEvent(String msgId,boolean isThumb, String path){
        this.msgId=msgId;
        this.isThumb=isThumb;
        this.path=path;
    }
}
