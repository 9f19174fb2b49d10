/*
 * Collects integer codes shared across the chat module: request codes for pick, scan and file
 * results, task priorities, login modes and timeouts, plus nested groups of status values. The
 * nested groups reuse small numbers, so a value has meaning only together with its group. Message
 * operation codes are read from the protobuf MsgOptType enum at class load.
 */
package com.pelronor.uimchat.constant;

import com.pelronor.uimchat.service.protobuf.BaseDefine;

public class Contant {

    /**
     * 选择好友结果，单选
     */
    public static final int PICK_PERSON_CODE = 1002;

    public static final int READER_FILEW_CODE = 1003;
    /**
     * 二维码扫描结果
     */
    public static final int SCAN_CODE = 1004;


    public static final int PICKE_FILE_CODE = 1005;


    public static final int PICKE_PHOTO_CODE = 1006;


    public static final int uploadTaskPriority = 0;


    public static final int downloadTaskPriority = 0;

    public static final int HeartTimeOut = 10;

    /**
     * Login mode codes 0, 1 and 2; these are separate from the LoginStatus values below, which
     * also start at 0.
     */
    public static final int LOGIN_ACCOUT = 0;

    public static final int LOGIN_PHONE = 1;

    public static final int LOGIN_HTTP = 2;

    public static final int SocketReqDefaultTimeout = 60;


    public static class MessageAttachFileTransferType {
        public static final int UPLOAD = 0;
        public static final int DOWNLOAD = 1;
        public static final int FINISH = 2;
    }

    public static class MessageAttachFileTransferStatus {
        public static final int NONE = 0;
        public static final int WAITING = 1;
        public static final int LOADING = 2;
        public static final int PAUSE = 3;
        public static final int ERROR = 4;
        public static final int FINISH = 5;

    }

    /**
     * Starts at 2 and shares the values 3, 4 and 5 with PAUSE, ERROR and FINISH in
     * MessageAttachFileTransferStatus.
     */
    public static class MessageSendStatus {
        public static final int SENDING = 2;
        public static final int PAUSE = 3;
        public static final int FAILD = 4;
        public static final int SUCCESS = 5;
    }

    public static class OOGEStatus {
        public static final int NONE = 0;
        public static final int DEVELOPING = 1;
        public static final int TESTING = 2;
        public static final int ONLINE = 3;
        public static final int HIDE = 4;
    }

    public static class MessageReadStatus {
        public static final int UNREAD = 0;//未阅读
        public static final int READED = 1;//已阅读
    }

    public static class MessageOptType {
        /**
         * Each value is the result of a method call, not a compile-time constant, so these cannot
         * be used as switch case labels; compare them in if statements instead.
         */
        public static final int INSERT = BaseDefine.MsgOptType.MSG_OPT_TYPE_INSERT.getNumber();//插入消息
        public static final int MODIFY = BaseDefine.MsgOptType.MSG_OPT_TYPE_MODIFY.getNumber();//修改消息
        public static final int REVERT = BaseDefine.MsgOptType.MSG_OPT_TYPE_REVERT.getNumber();//消息回退
        public static final int DELETE = BaseDefine.MsgOptType.MSG_OPT_TYPE_DELETE.getNumber();//消息删除

    }

    public static class LoginStatus {

        public static final int UNLOGIN = 0;
        public static final int LOGINING = 1;
        public static final int LOGINED = 2;
        public static final int LOGINOUT = 3;
        public static final int LOGIN_TIME_OUT = 4;
        public static final int LOGIN_ABNORMAL = 5;//异常账号

    }


    /**
     * 5 * 60 * 1000 = 300000, which is five minutes when read as milliseconds.
     */
    public static final int recallTime = 5 * 60 * 1000;

}
