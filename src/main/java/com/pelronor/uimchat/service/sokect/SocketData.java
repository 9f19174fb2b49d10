/*
 * Mutable holder for one received socket packet, made of header integers plus the raw byte
 * payload. toString prints only length, serviceId, commandId, reqNum and postId, and leaves out
 * version, data and dateOffset.
 */
package com.pelronor.uimchat.service.sokect;

/**
 * socket底层接收的消息
 */

public class SocketData {

    public int length;            //数据包长度
    public int version;           //版本号
    public int serviceId;         //服务类型
    public int commandId;         //命令
    public int reqNum;            //请求序号
    public byte[] data;           //实际数据
    public int dateOffset;        //数据偏移
    public long postId;           //post序号

    @Override
    public String toString() {
        return "SocketData{" +
                "length=" + length +
                ", serviceId=" + serviceId +
                ", commandId=" + commandId +
                ", reqNum=" + reqNum +
                ", postId=" + postId +
                '}';
    }
}
