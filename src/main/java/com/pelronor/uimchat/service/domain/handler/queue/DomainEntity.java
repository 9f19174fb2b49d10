/*
 * Key names passed as configName to DomainOpreate, whose getTimeConfig maps each one to its
 * interval settings.
 */
package com.pelronor.uimchat.service.domain.handler.queue;

public class DomainEntity {

    public static String SEND_MSGREAD_INTERVALTIME = "sendMsgReadIntervalTime";
    public static String GET_OFFLINEMSG_INTERVALTIME = "getOfflineMsgIntervalTime";
    public static String GET_ONLINEUSER_INTERVALTIME = "getOnlineUserIntervalTime";
    public static String SEND_MSGRECEIVE_INTERVALTIME = "sendMsgReceiveIntervalTime";
    public static String COMMON_INTERVALTIME = "commonIntervalTime";


}
