/*
 * Holds string keys that name application events, plus a nested EventMessage payload. The payload
 * pairs a change-type code with a message id and either a Message or a File.
 */
package com.pelronor.uimchat.service.event;

import com.pelronor.uimchat.service.model.File;
import com.pelronor.uimchat.service.model.Message;

public class EventDict {
    /**
     * Each key's value is spelled exactly like its constant name, so listeners must compare
     * against these constants or that exact spelling.
     */
    public static final String userInfoChange = "userInfoChange";
    public static final String eventAddSendMessage = "eventAddSendMessage";
    public static final String eventReciveMessage = "eventReciveMessage";
    public static final String eventUpdateMessage = "eventUpdateMessage";
    public static final String eventChangeGroupMember = "eventChangeGroupMember";
    public static final String eventChangeGroupName = "eventChangeGroupName";
    public static final String eventChangeGroupAnnouncement = "eventChangeGroupAnnouncement";
    public static final String eventdismissGroup = "eventdismissGroup";

    public static final String eventKickUser = "eventKickUser";

    public static final String eventGetOutLineMsgAfterLogin="eventGetOutLineMsgAfterLogin";

    public static final String eventMsgReadStatusChange="eventMsgReadStatusChange";

    public static final String eventMsgBadgenumberChange="eventMsgBadgenumberChange";
    public static final String eventContactChange="eventContactChange";

    public static final String loginSuccess="loginSuccess";
    public static final String initDataComplate="initDataComplate";


    public static class EventMessage{

        /**
         * The change-type codes are the distinct values 1 to 6; avStatus (5) is declared after
         * contactUpdate (6), so declaration order does not follow numeric order.
         */
        public final static int addSend = 0x0001;
        public final static int recive = 0x0002;
        public final static int update = 0x0003;
        public final static int fileUpdate = 0x0004;
        public final static int contactUpdate = 0x0006;
        public final static int avStatus = 0x0005;

        /**
         * Defaults to addSend, but every constructor overwrites it with its argument.
         */
        public int changeType=addSend;
        public String msgId;
        public Message message;
        public File file;

        /**
         * Sets only the type, so msgId, message and file stay null.
         */
        public EventMessage(int changType){
            this.changeType=changType;
        }

        /**
         * msgId is copied from the file's id, so file must not be null.
         */
        public EventMessage(int changType, File file){
            this.changeType=changType;
            this.file=file;
            this.msgId=file.getFileId();
        }

        /**
         * msgId is set independently of message, so the two need not agree, and message is not
         * dereferenced here.
         */
        public EventMessage(int changType, String msgId, Message message){
            this.changeType=changType;
            this.msgId=msgId;
            this.message=message;
        }

        /**
         * msgId is read from message.getMsgId(), so message must not be null.
         */
        public EventMessage(int changType, Message message){
            this.changeType=changType;
            this.message=message;
            this.msgId=message.getMsgId();
        }
    }



}
