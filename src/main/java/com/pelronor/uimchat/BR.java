/*
 * Holds one int constant per bindable property name, which the Android data binding library uses
 * to tell which property changed or which layout variable is being set. Each value from 0 to 130
 * belongs to exactly one name, so no two names share an id. Names are listed alphabetically and
 * are not in id order. Bindings match on the int alone, so names that look alike but are spelled
 * differently are unrelated properties. Adding a name means picking an id that no other constant
 * here already uses.
 */
package com.pelronor.uimchat;

public class BR {
    /**
     * Differs from contactViewModel (81) only by the case of its first letter, so the two are
     * separate properties: raising 105 does not refresh a binding that listens for 81.
     */
    public static final int ContactViewModel = 105;
    /**
     * Separate from showSortContact (7) further down: Java names are case-sensitive, so a change
     * raised with 44 leaves bindings on 7 untouched.
     */
    public static final int ShowSortContact = 44;
    /**
     * Id 0 is the data binding library's "all properties" signal: a change raised with it
     * refreshes every binding on the observable, not just one property.
     */
    public static final int _all = 0;
    public static final int age = 125;
    public static final int announcement = 12;
    public static final int attachFileLocalPath = 43;
    public static final int attachFileTransferStatus = 115;
    public static final int attachFileTransferType = 85;
    public static final int avatar = 56;
    public static final int backCommand = 92;
    public static final int badgeNumber = 128;
    public static final int checkCommand = 17;
    public static final int checkedClick = 79;
    public static final int childDepartIds = 74;
    public static final int childUserIds = 22;
    public static final int closeClick = 110;
    public static final int content = 101;
    /**
     * Lowercase twin of ContactViewModel (105); code must use the spelling that matches the layout
     * variable, or the variable is never set.
     */
    public static final int contactViewModel = 81;
    public static final int createTime = 62;
    public static final int currentMsgId = 5;
    public static final int deptId = 15;
    public static final int deptName = 1;
    public static final int description = 129;
    public static final int disMiss = 29;
    public static final int draftContent = 103;
    public static final int email = 48;
    public static final int exit = 20;
    public static final int ext = 13;
    public static final int fileId = 97;
    public static final int fileMd5 = 57;
    public static final int fileName = 2;
    public static final int filePath = 116;
    public static final int fileSize = 88;
    public static final int groupClick = 80;
    public static final int groupId = 69;
    public static final int groupName = 21;
    public static final int groupViewModel = 24;
    public static final int iView = 49;
    public static final int isAddAll = 54;
    public static final int isShowAddAll = 11;
    public static final int isShowFolderContact = 123;
    public static final int isUnder = 32;
    public static final int is_stick = 42;
    public static final int itemModel = 89;
    public static final int itemVM = 87;
    public static final int last = 75;
    public static final int lastMsgData = 4;
    public static final int latestAtMsgId = 41;
    public static final int level = 77;
    public static final int memberList = 40;
    public static final int menu = 59;
    public static final int message = 117;
    public static final int msgData = 108;
    public static final int msgId = 34;
    public static final int msgReadId = 76;
    public static final int msgSource = 10;
    public static final int nickName = 78;
    /**
     * Distinct from object (28), although both names are short for the same word.
     */
    public static final int obj = 119;
    public static final int object = 28;
    public static final int onlineClient = 72;
    public static final int onlineCount = 52;
    public static final int onlineReady = 122;
    public static final int oogeAvatar = 26;
    public static final int oogeBadgeNumber = 113;
    public static final int oogeConfig = 25;
    public static final int oogeDescription = 114;
    public static final int oogeId = 102;
    public static final int oogeName = 67;
    public static final int oogeSecretKey = 30;
    public static final int oogeStatus = 63;
    public static final int operation = 64;
    public static final int optUid = 45;
    public static final int ownerUid = 95;
    public static final int parentDeptId = 65;
    public static final int parentOogeId = 66;
    public static final int phone = 23;
    public static final int preMsgId = 37;
    public static final int process = 112;
    public static final int quote_msg_id = 16;
    public static final int readUid = 96;
    public static final int ready = 104;
    public static final int rz_msg_time = 51;
    public static final int searchCommand = 73;
    public static final int secretKey = 127;
    public static final int session = 98;
    public static final int sessionHasDel = 130;
    public static final int sessionId = 58;
    public static final int sessionReadId = 61;
    public static final int sessionType = 47;
    /**
     * Not the same property as sessionId (58); one spelling uses an underscore and the other uses
     * camel case, and each carries its own id.
     */
    public static final int session_id = 55;
    public static final int session_isLast = 107;
    public static final int sex = 53;
    public static final int shieldStatus = 36;
    public static final int showAdd = 39;
    public static final int showBack = 31;
    public static final int showGroupCheck = 33;
    public static final int showHeadLoad = 84;
    public static final int showReSend = 83;
    public static final int showReSendAddAll = 111;
    public static final int showSearch = 106;
    public static final int showSessionMsg = 120;
    /**
     * Id 7 here, against 44 for ShowSortContact; the irregular space before the semicolon has no
     * effect on the value.
     */
    public static final int showSortContact = 7 ;
    public static final int showSubTitle = 86;
    public static final int showTitle = 90;
    public static final int showVM = 50;
    public static final int sign = 70;
    public static final int sort = 82;
    public static final int sortClick = 19;
    public static final int sortTime = 68;
    public static final int status = 27;
    public static final int stick = 126;
    public static final int tel = 8;
    public static final int text = 9;
    public static final int time = 121;
    public static final int title = 99;
    public static final int totalCount = 35;
    public static final int totalSize = 118;
    public static final int transmitMsg = 109;
    public static final int uid = 38;
    public static final int unReadStatus = 100;
    public static final int uncheckedClick = 3;
    public static final int unreadCnt = 46;
    public static final int updatedTime = 14;
    public static final int user = 124;
    public static final int userId = 60;
    /**
     * Highest id in the class; one past it, 131, is the lowest value no constant here uses.
     */
    public static final int userSort = 6;
    public static final int userType = 94;
    public static final int version = 18;
    public static final int view = 71;
    public static final int viewModel = 93;
    public static final int vm = 91;
}
