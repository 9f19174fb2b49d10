/*
 * Defines the messages and status codes for call rooms on the protobuf lite runtime: two numeric
 * enums, plus five message types for a user, a room with its user list, a new-call notice, an
 * acting user and a room-change notice. Each message keeps its values in private fields, with a
 * bitField0_ mask recording which fields are present. writeTo and getSerializedSize emit only the
 * present fields, in field-number order, followed by any retained unknown fields. Parsing runs
 * through the MERGE_FROM_STREAM branch of dynamicMethod, which switches on each wire tag, stores
 * the value and sets its presence bit. Outside code changes a message only through its Builder,
 * which copies the wrapped instance before each mutation, and IS_INITIALIZED reports whether every
 * required field and every nested message is complete. The two notice messages nest RTCRoomInfo,
 * which in turn holds a list of RTCUserInfo.
 */
package com.pelronor.uimchat.service.protobuf;

/**
 * Holder for the nested enums, message classes and their read-only interfaces; it keeps no state
 * of its own.
 */
public  final class WebRTC {
  /**
   * The private constructor keeps callers from creating instances, since every member is static or
   * nested.
   */
  private WebRTC() {}
  /**
   * The body is empty, so calling it leaves the registry unchanged; it can still be called
   * wherever code registers extensions for every schema it uses.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code WebRTC.RTCReqResCode}
   */
  public enum RTCReqResCode
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>RTC_REQ_RES_CODE_OK = 0;</code>
     */
    RTC_REQ_RES_CODE_OK(0),
    /**
     * <pre>
     *房间不存在
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_ROOM_NOT_EXISTS = 1001;</code>
     */
    RTC_REQ_RES_CODE_ROOM_NOT_EXISTS(1001),
    /**
     * <pre>
     *当前操作已经在其它设备处理 / 用户已经应答或取消
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_HANDLE_ON_OTHER_DEVICE = 1002;</code>
     */
    RTC_REQ_RES_CODE_HANDLE_ON_OTHER_DEVICE(1002),
    /**
     * <pre>
     *当前未在房间中呼叫等
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_NOT_IN_ROOM = 1003;</code>
     */
    RTC_REQ_RES_CODE_NOT_IN_ROOM(1003),
    /**
     * <pre>
     *群通话人数满
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_MEMBER_FULL = 1004;</code>
     */
    RTC_REQ_RES_CODE_MEMBER_FULL(1004),
    /**
     * <pre>
     *群已有房间
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_GROUP_EXISTS_ROOM = 1005;</code>
     */
    RTC_REQ_RES_CODE_GROUP_EXISTS_ROOM(1005),
    /**
     * The constant list ends here. Each constant carries its wire number in value, and the numbers
     * jump from 0 straight to 1001, so any number from 1 to 1000 has no constant.
     */
    ;

    /**
     * <code>RTC_REQ_RES_CODE_OK = 0;</code>
     */
    public static final int RTC_REQ_RES_CODE_OK_VALUE = 0;
    /**
     * <pre>
     *房间不存在
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_ROOM_NOT_EXISTS = 1001;</code>
     */
    public static final int RTC_REQ_RES_CODE_ROOM_NOT_EXISTS_VALUE = 1001;
    /**
     * <pre>
     *当前操作已经在其它设备处理 / 用户已经应答或取消
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_HANDLE_ON_OTHER_DEVICE = 1002;</code>
     */
    public static final int RTC_REQ_RES_CODE_HANDLE_ON_OTHER_DEVICE_VALUE = 1002;
    /**
     * <pre>
     *当前未在房间中呼叫等
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_NOT_IN_ROOM = 1003;</code>
     */
    public static final int RTC_REQ_RES_CODE_NOT_IN_ROOM_VALUE = 1003;
    /**
     * <pre>
     *群通话人数满
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_MEMBER_FULL = 1004;</code>
     */
    public static final int RTC_REQ_RES_CODE_MEMBER_FULL_VALUE = 1004;
    /**
     * <pre>
     *群已有房间
     * </pre>
     *
     * <code>RTC_REQ_RES_CODE_GROUP_EXISTS_ROOM = 1005;</code>
     */
    public static final int RTC_REQ_RES_CODE_GROUP_EXISTS_ROOM_VALUE = 1005;


    /**
     * Returns the number given to the constructor, which is what goes on the wire; for example,
     * RTC_REQ_RES_CODE_MEMBER_FULL gives 1004.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static RTCReqResCode valueOf(int value) {
      // Kept for older callers. It returns exactly what forNumber returns, including null for
      // numbers that have no constant.
      return forNumber(value);
    }

    /**
     * Maps a wire number back to its constant and returns null instead of throwing when there is
     * none. For example, forNumber(1003) gives RTC_REQ_RES_CODE_NOT_IN_ROOM, while
     * forNumber(1006), forNumber(1) and forNumber(-1) all give null, so callers must handle null.
     */
    public static RTCReqResCode forNumber(int value) {
      switch (value) {
        case 0: return RTC_REQ_RES_CODE_OK;
        case 1001: return RTC_REQ_RES_CODE_ROOM_NOT_EXISTS;
        case 1002: return RTC_REQ_RES_CODE_HANDLE_ON_OTHER_DEVICE;
        case 1003: return RTC_REQ_RES_CODE_NOT_IN_ROOM;
        case 1004: return RTC_REQ_RES_CODE_MEMBER_FULL;
        case 1005: return RTC_REQ_RES_CODE_GROUP_EXISTS_ROOM;
        default: return null;
      }
    }

    /**
     * Exposes the shared lookup object that the protobuf runtime uses to turn numbers into
     * constants; every call returns the same instance.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<RTCReqResCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * This anonymous map defers to forNumber, so a lookup through the runtime and a direct call
     * can never disagree about which numbers are known.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        RTCReqResCode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RTCReqResCode>() {
            public RTCReqResCode findValueByNumber(int number) {
              return RTCReqResCode.forNumber(number);
            }
          };


    /**
     * The wire number for this constant, fixed when the constant is created and read back by
     * getNumber.
     */
    private final int value;

    /**
     * Only the constant declarations above call this constructor, so the set of numbers is closed
     * and each number belongs to exactly one constant.
     */
    private RTCReqResCode(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:WebRTC.RTCReqResCode)
  }

  /**
   * Protobuf enum {@code WebRTC.RoomChangeReasonType}
   */
  public enum RoomChangeReasonType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>USER_RSP_RECEIVE = 1;</code>
     */
    USER_RSP_RECEIVE(1),
    /**
     * <code>USER_RSP_REFUSE = 2;</code>
     */
    USER_RSP_REFUSE(2),
    /**
     * <code>USER_RSP_BUSY = 3;</code>
     */
    USER_RSP_BUSY(3),
    /**
     * <code>USER_RSP_HANGUP = 4;</code>
     */
    USER_RSP_HANGUP(4),
    /**
     * <code>USER_CHANGE_AV = 5;</code>
     */
    USER_CHANGE_AV(5),
    /**
     * <pre>
     *建房用户取消呼叫
     * </pre>
     *
     * <code>ROOM_CALL_CANCEL = 6;</code>
     */
    ROOM_CALL_CANCEL(6),
    /**
     * <pre>
     *房间解散
     * </pre>
     *
     * <code>ROOM_DISMISS = 7;</code>
     */
    ROOM_DISMISS(7),
    /**
     * <pre>
     *接收用户呼叫超时
     * </pre>
     *
     * <code>USER_RSP_TIMEOUT = 8;</code>
     */
    USER_RSP_TIMEOUT(8),
    /**
     * <pre>
     *用户呼叫房间其他成员
     * </pre>
     *
     * <code>USER_REQ_CALL = 9;</code>
     */
    USER_REQ_CALL(9),
    /**
     * The numbering starts at 1, so 0 has no constant. A field of this type whose stored number is
     * 0 or out of range therefore needs a fallback, and getMRoomChangeReasonType supplies
     * USER_RSP_RECEIVE.
     */
    ;

    /**
     * <code>USER_RSP_RECEIVE = 1;</code>
     */
    public static final int USER_RSP_RECEIVE_VALUE = 1;
    /**
     * <code>USER_RSP_REFUSE = 2;</code>
     */
    public static final int USER_RSP_REFUSE_VALUE = 2;
    /**
     * <code>USER_RSP_BUSY = 3;</code>
     */
    public static final int USER_RSP_BUSY_VALUE = 3;
    /**
     * <code>USER_RSP_HANGUP = 4;</code>
     */
    public static final int USER_RSP_HANGUP_VALUE = 4;
    /**
     * <code>USER_CHANGE_AV = 5;</code>
     */
    public static final int USER_CHANGE_AV_VALUE = 5;
    /**
     * <pre>
     *建房用户取消呼叫
     * </pre>
     *
     * <code>ROOM_CALL_CANCEL = 6;</code>
     */
    public static final int ROOM_CALL_CANCEL_VALUE = 6;
    /**
     * <pre>
     *房间解散
     * </pre>
     *
     * <code>ROOM_DISMISS = 7;</code>
     */
    public static final int ROOM_DISMISS_VALUE = 7;
    /**
     * <pre>
     *接收用户呼叫超时
     * </pre>
     *
     * <code>USER_RSP_TIMEOUT = 8;</code>
     */
    public static final int USER_RSP_TIMEOUT_VALUE = 8;
    /**
     * <pre>
     *用户呼叫房间其他成员
     * </pre>
     *
     * <code>USER_REQ_CALL = 9;</code>
     */
    public static final int USER_REQ_CALL_VALUE = 9;


    /**
     * Returns the wire number; for example, ROOM_DISMISS gives 7, and that number is what
     * UIMRTCNotifyRoomInfoChange stores and writes for it.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static RoomChangeReasonType valueOf(int value) {
      // Behaves the same as forNumber, including the null result for numbers outside 1 to 9.
      return forNumber(value);
    }

    /**
     * Numbers 1 to 9 map one to one onto the constants; 0, 10 and anything else give null. The
     * stream parser of UIMRTCNotifyRoomInfoChange relies on that null to divert an unrecognised
     * reason into the unknown-field set instead of storing it.
     */
    public static RoomChangeReasonType forNumber(int value) {
      switch (value) {
        case 1: return USER_RSP_RECEIVE;
        case 2: return USER_RSP_REFUSE;
        case 3: return USER_RSP_BUSY;
        case 4: return USER_RSP_HANGUP;
        case 5: return USER_CHANGE_AV;
        case 6: return ROOM_CALL_CANCEL;
        case 7: return ROOM_DISMISS;
        case 8: return USER_RSP_TIMEOUT;
        case 9: return USER_REQ_CALL;
        default: return null;
      }
    }

    /**
     * Hands the runtime the same shared lookup object on every call, the enum counterpart of
     * forNumber.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<RoomChangeReasonType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Defers to forNumber, so the runtime sees the same nine known numbers as direct callers do.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        RoomChangeReasonType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<RoomChangeReasonType>() {
            public RoomChangeReasonType findValueByNumber(int number) {
              return RoomChangeReasonType.forNumber(number);
            }
          };


    /**
     * The wire number fixed at construction and returned by getNumber.
     */
    private final int value;

    /**
     * Called only by the nine constant declarations, one number each.
     */
    private RoomChangeReasonType(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:WebRTC.RoomChangeReasonType)
  }

  /**
   * <pre>
   *用户信息
   * </pre>
   *
   * Protobuf type {@code WebRTC.RTCUserInfo}
   */
  public  static final class RTCUserInfo extends
      com.google.protobuf.GeneratedMessageLite<
          RTCUserInfo, RTCUserInfo.Builder> implements
      // @@protoc_insertion_point(message_implements:WebRTC.RTCUserInfo)
      RTCUserInfoOrBuilder {
    /**
     * Starts uid_ at a non-null string, so getUid does not return null even while the field is
     * absent; status_, rtcType_ and clientType_ keep Java's default of 0.
     */
    private RTCUserInfo() {
      uid_ = "";
    }
    /**
     * Presence mask: 0x1 is uid, 0x2 status, 0x4 rtc_type and 0x8 client_type. Getters ignore it,
     * so an unset field reads as its default; only the has methods, writeTo, getSerializedSize and
     * the IS_INITIALIZED check consult it.
     */
    private int bitField0_;
    /**
     * Cached answer to the required-field check: -1 means not computed yet, 0 means something is
     * missing, 1 means complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The field number supplies the high bits of the wire tag. Because strings use wire type 2,
     * uid's tag is (1 << 3) | 2 = 10, the value matched in the stream parser.
     */
    public static final int UID_FIELD_NUMBER = 1;
    private java.lang.String uid_;
    /**
     * <code>required string uid = 1;</code>
     */
    public boolean hasUid() {
      // True only after uid was set or parsed. A uid that was set to the default string still
      // counts as present.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string uid = 1;</code>
     */
    public java.lang.String getUid() {
      return uid_;
    }
    /**
     * <code>required string uid = 1;</code>
     */
    public com.google.protobuf.ByteString
        getUidBytes() {
      // Encodes uid_ to UTF-8 on every call and returns a fresh ByteString, because only the
      // String form is stored.
      return com.google.protobuf.ByteString.copyFromUtf8(uid_);
    }
    /**
     * <code>required string uid = 1;</code>
     */
    private void setUid(
        java.lang.String value) {
      // Rejects null before touching any state, so uid_ never holds null and a failed call leaves
      // both the value and the presence bit as they were.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      uid_ = value;
    }
    /**
     * <code>required string uid = 1;</code>
     */
    private void clearUid() {
      // Drops the presence bit and restores the value the default instance holds, so a cleared
      // field reads the same as one that was never set.
      bitField0_ = (bitField0_ & ~0x00000001);
      uid_ = getDefaultInstance().getUid();
    }
    /**
     * <code>required string uid = 1;</code>
     */
    private void setUidBytes(
        com.google.protobuf.ByteString value) {
      // Applies the same null rule as setUid, then decodes the bytes as UTF-8; the decoded String
      // is what gets stored and later re-encoded.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      uid_ = value.toStringUtf8();
    }

    /**
     * status is a plain uint32 rather than an enum, so any int is stored and written without
     * checking it against a set of known values. Its tag is (2 << 3) | 0 = 16, a varint.
     */
    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    /**
     * <pre>
     **
     * 说明:用户当前状态 RTCUserStatus
     * </pre>
     *
     * <code>required uint32 status = 2;</code>
     */
    public boolean hasStatus() {
      // Tells an explicit status apart from the default 0 that getStatus returns when nothing was
      // set.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     **
     * 说明:用户当前状态 RTCUserStatus
     * </pre>
     *
     * <code>required uint32 status = 2;</code>
     */
    public int getStatus() {
      return status_;
    }
    /**
     * <pre>
     **
     * 说明:用户当前状态 RTCUserStatus
     * </pre>
     *
     * <code>required uint32 status = 2;</code>
     */
    private void setStatus(int value) {
      // No validation here: the value goes straight in and the bit is set even for 0, so hasStatus
      // becomes true although the value equals the default.
      bitField0_ |= 0x00000002;
      status_ = value;
    }
    /**
     * <pre>
     **
     * 说明:用户当前状态 RTCUserStatus
     * </pre>
     *
     * <code>required uint32 status = 2;</code>
     */
    private void clearStatus() {
      // Resets to 0 and clears the bit; after this, writeTo skips field 2 entirely.
      bitField0_ = (bitField0_ & ~0x00000002);
      status_ = 0;
    }

    /**
     * rtc_type works like status: an unchecked uint32 held as a Java int, with tag (3 << 3) | 0 =
     * 24.
     */
    public static final int RTC_TYPE_FIELD_NUMBER = 3;
    private int rtcType_;
    /**
     * <pre>
     **
     * 说明:rtc 视频音频类型 RTCType
     * </pre>
     *
     * <code>required uint32 rtc_type = 3;</code>
     */
    public boolean hasRtcType() {
      // Uses bit 0x4, the third bit, matching the order of the required-field check in
      // dynamicMethod.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     **
     * 说明:rtc 视频音频类型 RTCType
     * </pre>
     *
     * <code>required uint32 rtc_type = 3;</code>
     */
    public int getRtcType() {
      return rtcType_;
    }
    /**
     * <pre>
     **
     * 说明:rtc 视频音频类型 RTCType
     * </pre>
     *
     * <code>required uint32 rtc_type = 3;</code>
     */
    private void setRtcType(int value) {
      // Stores the value unchecked and marks the field present, including for 0.
      bitField0_ |= 0x00000004;
      rtcType_ = value;
    }
    /**
     * <pre>
     **
     * 说明:rtc 视频音频类型 RTCType
     * </pre>
     *
     * <code>required uint32 rtc_type = 3;</code>
     */
    private void clearRtcType() {
      // Both steps are needed: resetting only the value would still let writeTo emit the field,
      // because writeTo looks only at the bit.
      bitField0_ = (bitField0_ & ~0x00000004);
      rtcType_ = 0;
    }

    /**
     * client_type is an enum but is stored as its raw number, so the field can hold the number
     * alone without a matching constant object. Its tag is (4 << 3) | 0 = 32.
     */
    public static final int CLIENT_TYPE_FIELD_NUMBER = 4;
    private int clientType_;
    /**
     * <code>required .BaseDefine.ClientType client_type = 4;</code>
     */
    public boolean hasClientType() {
      // Bit 0x8 is set only by setClientType or by parsing a number that ClientType knows; unknown
      // numbers never set it.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required .BaseDefine.ClientType client_type = 4;</code>
     */
    public com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType getClientType() {
      // Looks up the stored number on every call rather than caching a constant.
      com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType result = com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType.forNumber(clientType_);
      // When forNumber finds no constant, CLIENT_TYPE_NONE is returned instead of null. Use
      // hasClientType to tell an absent field from an explicit value.
      return result == null ? com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType.CLIENT_TYPE_NONE : result;
    }
    /**
     * <code>required .BaseDefine.ClientType client_type = 4;</code>
     */
    private void setClientType(com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType value) {
      // A null constant is refused, because the stored value is the constant's number and null has
      // none.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      // Only the number is kept; getClientType rebuilds the constant from it on each read.
      clientType_ = value.getNumber();
    }
    /**
     * <code>required .BaseDefine.ClientType client_type = 4;</code>
     */
    private void clearClientType() {
      // Resets the raw number to 0 and clears bit 0x8.
      bitField0_ = (bitField0_ & ~0x00000008);
      clientType_ = 0;
    }

    /**
     * Writes each present field in field-number order, 1 to 4, and skips absent ones entirely.
     * Unknown fields go last, so values this schema does not recognise survive a parse-and-write
     * round trip.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Goes through getUid, so the text written is the stored String encoded as UTF-8.
        output.writeString(1, getUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // uint32 encoding writes a negative Java int as its unsigned 32-bit value; for example, -1
        // goes out as 4294967295 in five varint bytes.
        output.writeUInt32(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, rtcType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // The raw number is written, not a constant, so whatever was stored is emitted unchanged.
        output.writeEnum(4, clientType_);
      }
      // Re-emits tags that were kept during parsing, such as a client_type number that has no
      // constant.
      unknownFields.writeTo(output);
    }

    /**
     * Computes the byte count writeTo would produce. It must count exactly the fields writeTo
     * writes, because enclosing messages use this number as the length prefix.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means not computed yet. Once a total is stored, later calls return it without looking
      // at the fields again, so it reflects the fields as they were at the first call.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts tag, length prefix and bytes; for example, a three-character ASCII uid costs 1
        // tag byte + 1 length byte + 3 = 5.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Varint size of the uint32: a status of 0 costs 2 bytes (tag plus one), and a negative
        // status costs 6 (tag plus five).
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(3, rtcType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // An enum costs its tag plus the varint size of the raw number, just as writeEnum writes
        // it.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(4, clientType_);
      }
      // Adds the retained unknown fields, matching the last step of writeTo.
      size += unknownFields.getSerializedSize();
      // Stores the total in the shared size cache inherited from the runtime base class, so it can
      // be reused as the length prefix when this message is nested.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload starts from DEFAULT_INSTANCE as the prototype and ends in the
     * MERGE_FROM_STREAM branch below. They throw InvalidProtocolBufferException for malformed
     * bytes or when a required field is missing from the result.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed through to the stream reads; this message declares no extension
     * fields of its own.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Same path as the ByteString form, reading from the whole array.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends. Use parseDelimitedFrom when several messages share one stream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes, so messages written one after
     * another with length prefixes can be read back in turn. It returns null when the stream is
     * already at its end.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    /**
     * The delimited form with a registry, passed on to the nested reads.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from a CodedInputStream the caller already holds, for example one positioned inside a
     * larger buffer.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts a builder from the immutable default instance; the builder copies that instance
     * before its first change.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Equivalent to newBuilder() followed by mergeFrom(prototype): the prototype's present fields
     * are copied into a fresh builder.
     */
    public static Builder newBuilder(com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *用户信息
     * </pre>
     *
     * Protobuf type {@code WebRTC.RTCUserInfo}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo, Builder> implements
        // @@protoc_insertion_point(builder_implements:WebRTC.RTCUserInfo)
        com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfoOrBuilder {
      // Construct using com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.newBuilder()
      private Builder() {
        // The builder wraps a private instance that starts as the default. Each setter below calls
        // copyOnWrite before touching it, so messages already returned by build are not changed
        // afterwards.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string uid = 1;</code>
       */
      @java.lang.Override
      public boolean hasUid() {
        // Reads go straight to the wrapped instance and need no copy, because they change nothing.
        return instance.hasUid();
      }
      /**
       * <code>required string uid = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getUid() {
        return instance.getUid();
      }
      /**
       * <code>required string uid = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUidBytes() {
        // Encodes on every call, just as the message getter does.
        return instance.getUidBytes();
      }
      /**
       * <code>required string uid = 1;</code>
       */
      public Builder setUid(
          java.lang.String value) {
        // copyOnWrite must run before the mutation. Without it, the setter would write into an
        // instance that may be shared with a built message or with the default instance.
        copyOnWrite();
        instance.setUid(value);
        // Returning the builder lets calls be chained, for example
        // newBuilder().setUid(u).setStatus(s).
        return this;
      }
      /**
       * <code>required string uid = 1;</code>
       */
      public Builder clearUid() {
        copyOnWrite();
        // The clear is delegated, so the bit and the value are reset together exactly as on the
        // message.
        instance.clearUid();
        return this;
      }
      /**
       * <code>required string uid = 1;</code>
       */
      public Builder setUidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Bytes are decoded inside the instance setter; a null argument throws after copyOnWrite
        // has run but before any field changes.
        instance.setUidBytes(value);
        return this;
      }

      /**
       * <pre>
       **
       * 说明:用户当前状态 RTCUserStatus
       * </pre>
       *
       * <code>required uint32 status = 2;</code>
       */
      @java.lang.Override
      public boolean hasStatus() {
        // Presence of status as seen through the builder, reflecting any setStatus or clearStatus
        // made so far.
        return instance.hasStatus();
      }
      /**
       * <pre>
       **
       * 说明:用户当前状态 RTCUserStatus
       * </pre>
       *
       * <code>required uint32 status = 2;</code>
       */
      @java.lang.Override
      public int getStatus() {
        return instance.getStatus();
      }
      /**
       * <pre>
       **
       * 说明:用户当前状态 RTCUserStatus
       * </pre>
       *
       * <code>required uint32 status = 2;</code>
       */
      public Builder setStatus(int value) {
        copyOnWrite();
        // Stores the int unchecked, so callers must supply a value that makes sense as a status.
        instance.setStatus(value);
        return this;
      }
      /**
       * <pre>
       **
       * 说明:用户当前状态 RTCUserStatus
       * </pre>
       *
       * <code>required uint32 status = 2;</code>
       */
      public Builder clearStatus() {
        copyOnWrite();
        // Afterwards the builder's message would fail the required-field check until status is set
        // again.
        instance.clearStatus();
        return this;
      }

      /**
       * <pre>
       **
       * 说明:rtc 视频音频类型 RTCType
       * </pre>
       *
       * <code>required uint32 rtc_type = 3;</code>
       */
      @java.lang.Override
      public boolean hasRtcType() {
        return instance.hasRtcType();
      }
      /**
       * <pre>
       **
       * 说明:rtc 视频音频类型 RTCType
       * </pre>
       *
       * <code>required uint32 rtc_type = 3;</code>
       */
      @java.lang.Override
      public int getRtcType() {
        return instance.getRtcType();
      }
      /**
       * <pre>
       **
       * 说明:rtc 视频音频类型 RTCType
       * </pre>
       *
       * <code>required uint32 rtc_type = 3;</code>
       */
      public Builder setRtcType(int value) {
        copyOnWrite();
        // rtc_type accepts any int; nothing here restricts it to known values.
        instance.setRtcType(value);
        return this;
      }
      /**
       * <pre>
       **
       * 说明:rtc 视频音频类型 RTCType
       * </pre>
       *
       * <code>required uint32 rtc_type = 3;</code>
       */
      public Builder clearRtcType() {
        copyOnWrite();
        // Clears rtc_type on the builder's private copy only; messages already built keep their
        // value.
        instance.clearRtcType();
        return this;
      }

      /**
       * <code>required .BaseDefine.ClientType client_type = 4;</code>
       */
      @java.lang.Override
      public boolean hasClientType() {
        return instance.hasClientType();
      }
      /**
       * <code>required .BaseDefine.ClientType client_type = 4;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType getClientType() {
        // Returns CLIENT_TYPE_NONE when the stored number has no constant, like the message
        // getter.
        return instance.getClientType();
      }
      /**
       * <code>required .BaseDefine.ClientType client_type = 4;</code>
       */
      public Builder setClientType(com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType value) {
        copyOnWrite();
        // A null value throws NullPointerException from the instance setter after copyOnWrite has
        // run, so the builder may now hold a fresh copy but its field values are unchanged.
        instance.setClientType(value);
        return this;
      }
      /**
       * <code>required .BaseDefine.ClientType client_type = 4;</code>
       */
      public Builder clearClientType() {
        copyOnWrite();
        // Resets client_type on the private copy; build() would then fail the required-field
        // check.
        instance.clearClientType();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:WebRTC.RTCUserInfo)
    }
    /**
     * The single dispatch point the protobuf lite runtime calls for creating instances,
     * validation, freezing, builders, merging, parsing and parser access. The two Object arguments
     * mean different things in each branch.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Gives the runtime a blank, mutable message to fill, for example as the target of a
          // parse or a builder copy.
          return new com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // 1 and 0 are cached answers. DEFAULT_INSTANCE serves as a non-null yes and null as no.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether to store the answer. When it is false, the check still runs but the
          // cache stays at -1.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Required fields are checked in field-number order, and the first absent one ends the
          // check; for example, a message with uid and status but no rtc_type fails at the third
          // test.
          if (!hasUid()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasStatus()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasRtcType()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // client_type counts as present only when its bit is set, so a parsed number that
          // ClientType does not know fails here.
          if (!hasClientType()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            // All four fields are present, so the positive answer is cached and later checks
            // return at once.
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: the fields are one String and ints, with no mutable list or nested
          // message.
          return null;
        }
        case NEW_BUILDER: {
          // A fresh builder for the runtime; it wraps DEFAULT_INSTANCE until the first
          // copyOnWrite.
          return new Builder();
        }
        case VISIT: {
          // Combines this message with other field by field through the visitor. For each field,
          // the visitor receives both presence flags and both values and returns the value to
          // keep.
          Visitor visitor = (Visitor) arg0;
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo other = (com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo) arg1;
          uid_ = visitor.visitString(hasUid(), uid_,
              other.hasUid(), other.uid_);
          status_ = visitor.visitInt(hasStatus(), status_,
              other.hasStatus(), other.status_);
          rtcType_ = visitor.visitInt(hasRtcType(), rtcType_,
              other.hasRtcType(), other.rtcType_);
          clientType_ = visitor.visitInt(hasClientType(), clientType_,
              other.hasClientType(), other.clientType_);
          // Only the merge visitor unions the presence bits; any other visitor leaves bitField0_
          // as it was.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // After a merge, a field counts as present if either side had it; for example, masks
            // 0x3 and 0xC give 0xF.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // Parses fields into this instance until the input ends or a group ends. Each tag is
          // (field number << 3) | wire type.
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, and the first case turns that into leaving
              // the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags this message does not know are kept in the unknown-field set.
                // parseUnknownField returns false on an end-group tag, which also ends this
                // message.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, uid, with wire type 2 (length-delimited).
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  // A repeated occurrence of tag 10 overwrites the earlier uid, so the last one in
                  // the input wins.
                  uid_ = s;
                  break;
                }
                // Tag 16 is field 2, status, as a varint; any value is accepted without a range
                // check.
                case 16: {
                  bitField0_ |= 0x00000002;
                  status_ = input.readUInt32();
                  break;
                }
                // Tag 24 is field 3, rtc_type, as a varint.
                case 24: {
                  bitField0_ |= 0x00000004;
                  rtcType_ = input.readUInt32();
                  break;
                }
                case 32: {
                  // Tag 32 is field 4, client_type. A number with no ClientType constant is not
                  // stored in clientType_; it goes to the unknown fields and the presence bit
                  // stays clear.
                  int rawValue = input.readEnum();
                    if (com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType.forNumber(rawValue) == null) {
                      // Keeping the raw varint means writeTo can emit it again, even though
                      // hasClientType reports false and the required-field check then fails.
                      super.mergeVarintField(4, rawValue);
                    } else {
                      bitField0_ |= 0x00000008;
                      clientType_ = rawValue;
                    }
                  break;
                }
              }
            }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The runtime exception carries the partly filled message. The parse entry points
            // unwrap it back into InvalidProtocolBufferException for their callers.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // A plain I/O failure is turned into InvalidProtocolBufferException with the same
            // message, so both kinds of failure leave by one path.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          // Also the value returned after a stream merge, since the branch above has no return of
          // its own.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Creates the parser lazily with double-checked locking: the volatile PARSER is read
          // once outside the lock and again inside, so at most one parser is created and later
          // calls skip the lock.
          com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      }
      // Any method kind not handled above is rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:WebRTC.RTCUserInfo)
    private static final com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo DEFAULT_INSTANCE;
    static {
      // The default instance is built through the private constructor and then frozen. It is the
      // template for builders and parsing, and the value returned when an RTCUserInfo field or
      // list entry is requested but absent.
      com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo defaultInstance = new com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo();
      DEFAULT_INSTANCE = defaultInstance;
      // Freezing happens before anything can reach the instance through getDefaultInstance.
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the one shared, frozen default; it must not be cast back to a mutable form and
     * changed.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile, so a parser published inside the lock is visible to threads that read it without
     * locking.
     */
    private static volatile com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> PARSER;

    public static com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER branch of dynamicMethod.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * The read-only view shared by RTCUserInfo and its Builder, so code can accept either one.
   */
  public interface RTCUserInfoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:WebRTC.RTCUserInfo)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string uid = 1;</code>
     */
    boolean hasUid();
    /**
     * <code>required string uid = 1;</code>
     */
    java.lang.String getUid();
    /**
     * <code>required string uid = 1;</code>
     */
    com.google.protobuf.ByteString
        getUidBytes();

    /**
     * <pre>
     **
     * 说明:用户当前状态 RTCUserStatus
     * </pre>
     *
     * <code>required uint32 status = 2;</code>
     */
    boolean hasStatus();
    /**
     * <pre>
     **
     * 说明:用户当前状态 RTCUserStatus
     * </pre>
     *
     * <code>required uint32 status = 2;</code>
     */
    int getStatus();

    /**
     * <pre>
     **
     * 说明:rtc 视频音频类型 RTCType
     * </pre>
     *
     * <code>required uint32 rtc_type = 3;</code>
     */
    boolean hasRtcType();
    /**
     * <pre>
     **
     * 说明:rtc 视频音频类型 RTCType
     * </pre>
     *
     * <code>required uint32 rtc_type = 3;</code>
     */
    int getRtcType();

    /**
     * <code>required .BaseDefine.ClientType client_type = 4;</code>
     */
    boolean hasClientType();
    /**
     * <code>required .BaseDefine.ClientType client_type = 4;</code>
     */
    com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType getClientType();
  }
  /**
   * <pre>
   *房间信息
   * </pre>
   *
   * Protobuf type {@code WebRTC.RTCRoomInfo}
   */
  public  static final class RTCRoomInfo extends
      com.google.protobuf.GeneratedMessageLite<
          RTCRoomInfo, RTCRoomInfo.Builder> implements
      // @@protoc_insertion_point(message_implements:WebRTC.RTCRoomInfo)
      RTCRoomInfoOrBuilder {
    /**
     * All four string fields start non-null, and user_info starts as the shared empty list;
     * status, mount_type and version stay 0.
     */
    private RTCRoomInfo() {
      roomId_ = "";
      createUid_ = "";
      mountId_ = "";
      holderUid_ = "";
      // 1 is also what clearDefaultRtcType restores, so a fresh message and a cleared one hold the
      // same raw number.
      defaultRtcType_ = 1;
      // The empty list cannot be changed, so the first add goes through ensureUserInfoIsMutable to
      // get a writable copy.
      userInfo_ =
        emptyProtobufList();
    }
    /**
     * Presence bits: 0x1 room_id, 0x2 status, 0x4 create_uid, 0x8 mount_type, 0x10 mount_id, 0x20
     * holder_uid, 0x40 default_rtc_type and 0x80 version. user_info is repeated and has no bit;
     * its presence is its size.
     */
    private int bitField0_;
    /**
     * Cached result of the required-field check, with -1, 0 and 1 meaning unknown, incomplete and
     * complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * room_id has tag (1 << 3) | 2 = 10.
     */
    public static final int ROOM_ID_FIELD_NUMBER = 1;
    private java.lang.String roomId_;
    /**
     * <code>required string room_id = 1;</code>
     */
    public boolean hasRoomId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string room_id = 1;</code>
     */
    public java.lang.String getRoomId() {
      return roomId_;
    }
    /**
     * <code>required string room_id = 1;</code>
     */
    public com.google.protobuf.ByteString
        getRoomIdBytes() {
      // Encodes the stored String on each call; nothing caches the bytes.
      return com.google.protobuf.ByteString.copyFromUtf8(roomId_);
    }
    /**
     * <code>required string room_id = 1;</code>
     */
    private void setRoomId(
        java.lang.String value) {
      // Null is refused before any state changes.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      roomId_ = value;
    }
    /**
     * <code>required string room_id = 1;</code>
     */
    private void clearRoomId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores the default instance's value, so the field reads as if it had never been set.
      roomId_ = getDefaultInstance().getRoomId();
    }
    /**
     * <code>required string room_id = 1;</code>
     */
    private void setRoomIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // Keeps the decoded String; the bytes passed in are not retained.
      roomId_ = value.toStringUtf8();
    }

    /**
     * The room status is an enum kept as its raw number, with tag (2 << 3) | 0 = 16.
     */
    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    /**
     * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
     */
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
     */
    public com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus getStatus() {
      com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus result = com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus.forNumber(status_);
      // Returns RTC_ROOM_STATUS_WAITING whenever forNumber finds no constant for status_, so read
      // hasStatus to tell a real value from the fallback.
      return result == null ? com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus.RTC_ROOM_STATUS_WAITING : result;
    }
    /**
     * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
     */
    private void setStatus(com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      // Only the constant's number is stored; the getter maps it back on every read.
      status_ = value.getNumber();
    }
    /**
     * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
     */
    private void clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets the raw number to 0 and clears the bit; reading it afterwards goes through the
      // fallback above whenever 0 has no constant.
      status_ = 0;
    }

    /**
     * create_uid has tag (3 << 3) | 2 = 26.
     */
    public static final int CREATE_UID_FIELD_NUMBER = 3;
    private java.lang.String createUid_;
    /**
     * <code>required string create_uid = 3;</code>
     */
    public boolean hasCreateUid() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required string create_uid = 3;</code>
     */
    public java.lang.String getCreateUid() {
      return createUid_;
    }
    /**
     * <code>required string create_uid = 3;</code>
     */
    public com.google.protobuf.ByteString
        getCreateUidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(createUid_);
    }
    /**
     * <code>required string create_uid = 3;</code>
     */
    private void setCreateUid(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      createUid_ = value;
    }
    /**
     * <code>required string create_uid = 3;</code>
     */
    private void clearCreateUid() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets to the default instance's create_uid and drops bit 0x4.
      createUid_ = getDefaultInstance().getCreateUid();
    }
    /**
     * <code>required string create_uid = 3;</code>
     */
    private void setCreateUidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      createUid_ = value.toStringUtf8();
    }

    /**
     * mount_type is an unchecked uint32 with tag 32. This class gives it no meaning and does not
     * relate it to mount_id.
     */
    public static final int MOUNT_TYPE_FIELD_NUMBER = 4;
    private int mountType_;
    /**
     * <code>required uint32 mount_type = 4;</code>
     */
    public boolean hasMountType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required uint32 mount_type = 4;</code>
     */
    public int getMountType() {
      return mountType_;
    }
    /**
     * <code>required uint32 mount_type = 4;</code>
     */
    private void setMountType(int value) {
      bitField0_ |= 0x00000008;
      // Any int is stored, and the bit is set even for 0.
      mountType_ = value;
    }
    /**
     * <code>required uint32 mount_type = 4;</code>
     */
    private void clearMountType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      mountType_ = 0;
    }

    /**
     * mount_id has tag (5 << 3) | 2 = 42 and presence bit 0x10.
     */
    public static final int MOUNT_ID_FIELD_NUMBER = 5;
    private java.lang.String mountId_;
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    public boolean hasMountId() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    public java.lang.String getMountId() {
      return mountId_;
    }
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    public com.google.protobuf.ByteString
        getMountIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(mountId_);
    }
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    private void setMountId(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      // Null is rejected above, so the stored mount_id always has a usable String value.
      mountId_ = value;
    }
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    private void clearMountId() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Restores the default and clears bit 0x10; the required-field check fails until it is set
      // again.
      mountId_ = getDefaultInstance().getMountId();
    }
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    private void setMountIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      mountId_ = value.toStringUtf8();
    }

    /**
     * holder_uid has tag (6 << 3) | 2 = 50 and presence bit 0x20. It is stored independently of
     * create_uid, and nothing here keeps the two equal.
     */
    public static final int HOLDER_UID_FIELD_NUMBER = 6;
    private java.lang.String holderUid_;
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    public boolean hasHolderUid() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    public java.lang.String getHolderUid() {
      return holderUid_;
    }
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    public com.google.protobuf.ByteString
        getHolderUidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(holderUid_);
    }
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    private void setHolderUid(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
      // The holder can be replaced at any time through the builder; each set overwrites the
      // previous value.
      holderUid_ = value;
    }
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    private void clearHolderUid() {
      bitField0_ = (bitField0_ & ~0x00000020);
      holderUid_ = getDefaultInstance().getHolderUid();
    }
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    private void setHolderUidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
      holderUid_ = value.toStringUtf8();
    }

    /**
     * default_rtc_type is an enum stored as its raw number, with tag (7 << 3) | 0 = 56 and bit
     * 0x40.
     */
    public static final int DEFAULT_RTC_TYPE_FIELD_NUMBER = 7;
    private int defaultRtcType_;
    /**
     * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
     */
    public boolean hasDefaultRtcType() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
     */
    public com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType getDefaultRtcType() {
      com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType result = com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType.forNumber(defaultRtcType_);
      // Returns RTC_TYPE_AUDIO whenever the stored number has no constant; only hasDefaultRtcType
      // tells whether a value was set.
      return result == null ? com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType.RTC_TYPE_AUDIO : result;
    }
    /**
     * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
     */
    private void setDefaultRtcType(com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
      // Stores the constant's number and marks the field present.
      defaultRtcType_ = value.getNumber();
    }
    /**
     * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
     */
    private void clearDefaultRtcType() {
      bitField0_ = (bitField0_ & ~0x00000040);
      // Goes back to 1, the same starting value the constructor gives, rather than to 0 as other
      // enum fields here do.
      defaultRtcType_ = 1;
    }

    /**
     * user_info is a repeated nested message, field 8, tag (8 << 3) | 2 = 66. Order is kept as
     * elements are added or parsed.
     */
    public static final int USER_INFO_FIELD_NUMBER = 8;
    private com.google.protobuf.Internal.ProtobufList<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> userInfo_;
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    public java.util.List<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> getUserInfoList() {
      // Returns the backing list without copying. After MAKE_IMMUTABLE has frozen it, attempts to
      // modify it throw instead of changing the message.
      return userInfo_;
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    public java.util.List<? extends com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfoOrBuilder>
        getUserInfoOrBuilderList() {
      // The same backing list, typed as the read-only view.
      return userInfo_;
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    public int getUserInfoCount() {
      // 0 for a room with no users; that is also the only way to see that the field is absent.
      return userInfo_.size();
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    public com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo getUserInfo(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to count - 1.
      return userInfo_.get(index);
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    public com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfoOrBuilder getUserInfoOrBuilder(
        int index) {
      return userInfo_.get(index);
    }
    /**
     * Replaces a frozen or shared empty list with a writable copy before any change. A list that
     * is already modifiable is kept as is, so a run of adds copies only once.
     */
    private void ensureUserInfoIsMutable() {
      if (!userInfo_.isModifiable()) {
        userInfo_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(userInfo_);
       }
    }

    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void setUserInfo(
        int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo value) {
      // Null entries are refused, so every element the list holds is a real RTCUserInfo.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserInfoIsMutable();
      // The index must already exist; set does not grow the list.
      userInfo_.set(index, value);
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void setUserInfo(
        int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.Builder builderForValue) {
      ensureUserInfoIsMutable();
      // Builds the given builder first, so the list holds a finished message; build throws if that
      // user's required fields are missing.
      userInfo_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void addUserInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserInfoIsMutable();
      // Appends at the end; entries with the same uid are not detected or merged.
      userInfo_.add(value);
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void addUserInfo(
        int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserInfoIsMutable();
      // Inserts at index and shifts later entries up by one; an index greater than the count
      // throws.
      userInfo_.add(index, value);
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void addUserInfo(
        com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.Builder builderForValue) {
      ensureUserInfoIsMutable();
      // Builds the user before appending, with the same required-field rule as the set overload.
      userInfo_.add(builderForValue.build());
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void addUserInfo(
        int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.Builder builderForValue) {
      ensureUserInfoIsMutable();
      // Inserts at the index after building the user.
      userInfo_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void addAllUserInfo(
        java.lang.Iterable<? extends com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> values) {
      // Makes the list writable first, then appends the values in iteration order after the
      // existing entries.
      ensureUserInfoIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, userInfo_);
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void clearUserInfo() {
      // Switches back to the shared empty list instead of clearing in place, so a list that
      // another message may also see is never emptied.
      userInfo_ = emptyProtobufList();
    }
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    private void removeUserInfo(int index) {
      ensureUserInfoIsMutable();
      // Removes the entry at index and shifts later entries down; an out-of-range index throws.
      userInfo_.remove(index);
    }

    /**
     * version is a uint64 held in a Java long, so values above Long.MAX_VALUE read back as
     * negative. Its tag is (9 << 3) | 0 = 72.
     */
    public static final int VERSION_FIELD_NUMBER = 9;
    private long version_;
    /**
     * <pre>
     *时间版本
     * </pre>
     *
     * <code>required uint64 version = 9;</code>
     */
    public boolean hasVersion() {
      // Bit 0x80, the eighth bit, sits after user_info's position because the repeated field takes
      // no bit.
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <pre>
     *时间版本
     * </pre>
     *
     * <code>required uint64 version = 9;</code>
     */
    public long getVersion() {
      return version_;
    }
    /**
     * <pre>
     *时间版本
     * </pre>
     *
     * <code>required uint64 version = 9;</code>
     */
    private void setVersion(long value) {
      bitField0_ |= 0x00000080;
      // Stored unchecked; no ordering against earlier versions is enforced here.
      version_ = value;
    }
    /**
     * <pre>
     *时间版本
     * </pre>
     *
     * <code>required uint64 version = 9;</code>
     */
    private void clearVersion() {
      bitField0_ = (bitField0_ & ~0x00000080);
      // Resets to 0 and drops bit 0x80.
      version_ = 0L;
    }

    /**
     * Fields go out in number order. The user_info loop sits between fields 7 and 9 and writes one
     * length-delimited entry per element; an empty list writes nothing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getRoomId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The raw status number is written even if it has no constant.
        output.writeEnum(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getCreateUid());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt32(4, mountType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getMountId());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getHolderUid());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeEnum(7, defaultRtcType_);
      }
      for (int i = 0; i < userInfo_.size(); i++) {
        // Each element is written with its own length prefix, taken from that element's
        // getSerializedSize.
        output.writeMessage(8, userInfo_.get(i));
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        // version goes out as an unsigned 64-bit varint, so a negative long takes ten bytes.
        output.writeUInt64(9, version_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Must count the same fields in the same way as writeTo. A mismatch would give enclosing
     * messages a wrong length prefix.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A stored total is reused without recounting, including the sizes of the nested users.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getRoomId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getCreateUid());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(4, mountType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getMountId());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getHolderUid());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(7, defaultRtcType_);
      }
      for (int i = 0; i < userInfo_.size(); i++) {
        // Each user adds tag, length and body; for example, two users of 20 bytes each add 2 × (1
        // + 1 + 20) = 44.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, userInfo_.get(i));
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        // The varint size of version: 0 costs 2 bytes with the tag, and any negative value costs
        // 11.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(9, version_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a room and its users; it throws if any required room field, or any required field of
     * any user, is missing.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Byte-array form of the same parse, over the whole array.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends; for several rooms on one stream, use parseDelimitedFrom.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a length prefix and then exactly that room; it returns null at the end of the stream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from a CodedInputStream the caller already holds.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A builder that starts from the default room: no users and default_rtc_type at 1.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo prototype) {
      // Copies the prototype's present fields and appends its users to the builder's empty list.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *房间信息
     * </pre>
     *
     * Protobuf type {@code WebRTC.RTCRoomInfo}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo, Builder> implements
        // @@protoc_insertion_point(builder_implements:WebRTC.RTCRoomInfo)
        com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfoOrBuilder {
      // Construct using com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.newBuilder()
      private Builder() {
        // Wraps the default room until the first change makes a private copy.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string room_id = 1;</code>
       */
      @java.lang.Override
      public boolean hasRoomId() {
        return instance.hasRoomId();
      }
      /**
       * <code>required string room_id = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getRoomId() {
        return instance.getRoomId();
      }
      /**
       * <code>required string room_id = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getRoomIdBytes() {
        return instance.getRoomIdBytes();
      }
      /**
       * <code>required string room_id = 1;</code>
       */
      public Builder setRoomId(
          java.lang.String value) {
        copyOnWrite();
        // The instance setter rejects null after copyOnWrite has run.
        instance.setRoomId(value);
        return this;
      }
      /**
       * <code>required string room_id = 1;</code>
       */
      public Builder clearRoomId() {
        copyOnWrite();
        instance.clearRoomId();
        return this;
      }
      /**
       * <code>required string room_id = 1;</code>
       */
      public Builder setRoomIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setRoomIdBytes(value);
        return this;
      }

      /**
       * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
       */
      @java.lang.Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus getStatus() {
        return instance.getStatus();
      }
      /**
       * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
       */
      public Builder setStatus(com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus value) {
        copyOnWrite();
        // Stores the constant's number on the builder's copy; null throws.
        instance.setStatus(value);
        return this;
      }
      /**
       * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      /**
       * <code>required string create_uid = 3;</code>
       */
      @java.lang.Override
      public boolean hasCreateUid() {
        return instance.hasCreateUid();
      }
      /**
       * <code>required string create_uid = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getCreateUid() {
        return instance.getCreateUid();
      }
      /**
       * <code>required string create_uid = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCreateUidBytes() {
        return instance.getCreateUidBytes();
      }
      /**
       * <code>required string create_uid = 3;</code>
       */
      public Builder setCreateUid(
          java.lang.String value) {
        copyOnWrite();
        // Sets create_uid on the private copy only.
        instance.setCreateUid(value);
        return this;
      }
      /**
       * <code>required string create_uid = 3;</code>
       */
      public Builder clearCreateUid() {
        copyOnWrite();
        instance.clearCreateUid();
        return this;
      }
      /**
       * <code>required string create_uid = 3;</code>
       */
      public Builder setCreateUidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCreateUidBytes(value);
        return this;
      }

      /**
       * <code>required uint32 mount_type = 4;</code>
       */
      @java.lang.Override
      public boolean hasMountType() {
        return instance.hasMountType();
      }
      /**
       * <code>required uint32 mount_type = 4;</code>
       */
      @java.lang.Override
      public int getMountType() {
        return instance.getMountType();
      }
      /**
       * <code>required uint32 mount_type = 4;</code>
       */
      public Builder setMountType(int value) {
        copyOnWrite();
        // Any int is accepted for mount_type.
        instance.setMountType(value);
        return this;
      }
      /**
       * <code>required uint32 mount_type = 4;</code>
       */
      public Builder clearMountType() {
        copyOnWrite();
        instance.clearMountType();
        return this;
      }

      /**
       * <pre>
       **
       * 如果是群则是 group_id
       * </pre>
       *
       * <code>required string mount_id = 5;</code>
       */
      @java.lang.Override
      public boolean hasMountId() {
        return instance.hasMountId();
      }
      /**
       * <pre>
       **
       * 如果是群则是 group_id
       * </pre>
       *
       * <code>required string mount_id = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getMountId() {
        return instance.getMountId();
      }
      /**
       * <pre>
       **
       * 如果是群则是 group_id
       * </pre>
       *
       * <code>required string mount_id = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMountIdBytes() {
        return instance.getMountIdBytes();
      }
      /**
       * <pre>
       **
       * 如果是群则是 group_id
       * </pre>
       *
       * <code>required string mount_id = 5;</code>
       */
      public Builder setMountId(
          java.lang.String value) {
        copyOnWrite();
        // Sets mount_id; when the room belongs to a group, callers are expected to put the group
        // id here.
        instance.setMountId(value);
        return this;
      }
      /**
       * <pre>
       **
       * 如果是群则是 group_id
       * </pre>
       *
       * <code>required string mount_id = 5;</code>
       */
      public Builder clearMountId() {
        copyOnWrite();
        instance.clearMountId();
        return this;
      }
      /**
       * <pre>
       **
       * 如果是群则是 group_id
       * </pre>
       *
       * <code>required string mount_id = 5;</code>
       */
      public Builder setMountIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMountIdBytes(value);
        return this;
      }

      /**
       * <pre>
       **
       *房间的持有者
       * </pre>
       *
       * <code>required string holder_uid = 6;</code>
       */
      @java.lang.Override
      public boolean hasHolderUid() {
        return instance.hasHolderUid();
      }
      /**
       * <pre>
       **
       *房间的持有者
       * </pre>
       *
       * <code>required string holder_uid = 6;</code>
       */
      @java.lang.Override
      public java.lang.String getHolderUid() {
        return instance.getHolderUid();
      }
      /**
       * <pre>
       **
       *房间的持有者
       * </pre>
       *
       * <code>required string holder_uid = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getHolderUidBytes() {
        return instance.getHolderUidBytes();
      }
      /**
       * <pre>
       **
       *房间的持有者
       * </pre>
       *
       * <code>required string holder_uid = 6;</code>
       */
      public Builder setHolderUid(
          java.lang.String value) {
        copyOnWrite();
        // Replaces the holder on the builder's copy.
        instance.setHolderUid(value);
        return this;
      }
      /**
       * <pre>
       **
       *房间的持有者
       * </pre>
       *
       * <code>required string holder_uid = 6;</code>
       */
      public Builder clearHolderUid() {
        copyOnWrite();
        instance.clearHolderUid();
        return this;
      }
      /**
       * <pre>
       **
       *房间的持有者
       * </pre>
       *
       * <code>required string holder_uid = 6;</code>
       */
      public Builder setHolderUidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHolderUidBytes(value);
        return this;
      }

      /**
       * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
       */
      @java.lang.Override
      public boolean hasDefaultRtcType() {
        return instance.hasDefaultRtcType();
      }
      /**
       * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType getDefaultRtcType() {
        return instance.getDefaultRtcType();
      }
      /**
       * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
       */
      public Builder setDefaultRtcType(com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType value) {
        copyOnWrite();
        // Stores the constant's number and marks default_rtc_type present.
        instance.setDefaultRtcType(value);
        return this;
      }
      /**
       * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
       */
      public Builder clearDefaultRtcType() {
        copyOnWrite();
        // Goes back to 1, not 0, like the message's own clear.
        instance.clearDefaultRtcType();
        return this;
      }

      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      @java.lang.Override
      public java.util.List<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> getUserInfoList() {
        // Wrapped as unmodifiable because the builder's working list may be writable; callers must
        // change it through the builder methods so copyOnWrite runs first.
        return java.util.Collections.unmodifiableList(
            instance.getUserInfoList());
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      @java.lang.Override
      public int getUserInfoCount() {
        // The count seen through the builder, after any adds or removes made so far.
        return instance.getUserInfoCount();
      }/**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo getUserInfo(int index) {
        return instance.getUserInfo(index);
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder setUserInfo(
          int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo value) {
        copyOnWrite();
        // Replaces the user at index on the private copy; null or an out-of-range index throws.
        instance.setUserInfo(index, value);
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder setUserInfo(
          int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setUserInfo(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder addUserInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo value) {
        copyOnWrite();
        // Appends one user after copying the instance, so rooms built earlier keep their old
        // lists.
        instance.addUserInfo(value);
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder addUserInfo(
          int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo value) {
        copyOnWrite();
        // Inserts at index and shifts later users.
        instance.addUserInfo(index, value);
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder addUserInfo(
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built at this point; later changes to that builder do not reach
        // this room.
        instance.addUserInfo(builderForValue);
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder addUserInfo(
          int index, com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addUserInfo(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder addAllUserInfo(
          java.lang.Iterable<? extends com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> values) {
        copyOnWrite();
        // Appends all the values in order on the builder's copy.
        instance.addAllUserInfo(values);
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder clearUserInfo() {
        copyOnWrite();
        // Swaps in the shared empty list on the copy; built rooms keep their users.
        instance.clearUserInfo();
        return this;
      }
      /**
       * <pre>
       *当前房间的用户列表
       * </pre>
       *
       * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
       */
      public Builder removeUserInfo(int index) {
        copyOnWrite();
        // Removes one user by position on the private copy.
        instance.removeUserInfo(index);
        return this;
      }

      /**
       * <pre>
       *时间版本
       * </pre>
       *
       * <code>required uint64 version = 9;</code>
       */
      @java.lang.Override
      public boolean hasVersion() {
        return instance.hasVersion();
      }
      /**
       * <pre>
       *时间版本
       * </pre>
       *
       * <code>required uint64 version = 9;</code>
       */
      @java.lang.Override
      public long getVersion() {
        return instance.getVersion();
      }
      /**
       * <pre>
       *时间版本
       * </pre>
       *
       * <code>required uint64 version = 9;</code>
       */
      public Builder setVersion(long value) {
        copyOnWrite();
        // Sets version on the builder's copy; any long is accepted.
        instance.setVersion(value);
        return this;
      }
      /**
       * <pre>
       *时间版本
       * </pre>
       *
       * <code>required uint64 version = 9;</code>
       */
      public Builder clearVersion() {
        copyOnWrite();
        // Clears version, which makes the room fail the required-field check until it is set
        // again.
        instance.clearVersion();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:WebRTC.RTCRoomInfo)
    }
    /**
     * The same dispatch as in RTCUserInfo, extended for the user list: freezing the list, visiting
     * it, and appending parsed users.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo();
        }
        case IS_INITIALIZED: {
          // Uses the cached answer when one exists.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // All eight single-valued fields are required and are tested in field-number order; for
          // example, a room missing only version passes seven tests and fails the eighth.
          if (!hasRoomId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasStatus()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasCreateUid()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasMountType()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasMountId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasHolderUid()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasDefaultRtcType()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasVersion()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Nested users are checked only after all eight single-valued fields pass. An empty list
          // passes, while one entry lacking any of its own required fields makes the whole room
          // incomplete.
          for (int i = 0; i < getUserInfoCount(); i++) {
            if (!getUserInfo(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Caches the positive result only when asked to, as with the negative ones above.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the user list; without this step, a built room's list could still be changed
          // through getUserInfoList.
          userInfo_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          // A fresh builder over the default room.
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          // Each single field is combined from both presence flags and both values.
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo other = (com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo) arg1;
          roomId_ = visitor.visitString(hasRoomId(), roomId_,
              other.hasRoomId(), other.roomId_);
          status_ = visitor.visitInt(hasStatus(), status_,
              other.hasStatus(), other.status_);
          createUid_ = visitor.visitString(hasCreateUid(), createUid_,
              other.hasCreateUid(), other.createUid_);
          mountType_ = visitor.visitInt(hasMountType(), mountType_,
              other.hasMountType(), other.mountType_);
          mountId_ = visitor.visitString(hasMountId(), mountId_,
              other.hasMountId(), other.mountId_);
          holderUid_ = visitor.visitString(hasHolderUid(), holderUid_,
              other.hasHolderUid(), other.holderUid_);
          defaultRtcType_ = visitor.visitInt(hasDefaultRtcType(), defaultRtcType_,
              other.hasDefaultRtcType(), other.defaultRtcType_);
          // Lists are passed to the visitor whole; in a merge, other's users are appended after
          // this room's users.
          userInfo_= visitor.visitList(userInfo_, other.userInfo_);
          version_ = visitor.visitLong(hasVersion(), version_,
              other.hasVersion(), other.version_);
          // Only a merge unions the presence bits; other visitors leave this room's mask as it
          // was.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            // Reads tags until the end of input or the end of a group.
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is room_id; a later occurrence replaces the earlier one.
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  roomId_ = s;
                  break;
                }
                case 16: {
                  // Tag 16 is status. An unknown number is kept as an unknown field, and bit 0x2
                  // stays clear, so the room then fails its required-field check.
                  int rawValue = input.readEnum();
                    if (com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus.forNumber(rawValue) == null) {
                      super.mergeVarintField(2, rawValue);
                    } else {
                      bitField0_ |= 0x00000002;
                      status_ = rawValue;
                    }
                  break;
                }
                // Tag 26 is create_uid.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  createUid_ = s;
                  break;
                }
                // Tag 32 is mount_type, read as an unchecked uint32.
                case 32: {
                  bitField0_ |= 0x00000008;
                  mountType_ = input.readUInt32();
                  break;
                }
                // Tag 42 is mount_id.
                case 42: {
                  String s = input.readString();
                  bitField0_ |= 0x00000010;
                  mountId_ = s;
                  break;
                }
                // Tag 50 is holder_uid.
                case 50: {
                  String s = input.readString();
                  bitField0_ |= 0x00000020;
                  holderUid_ = s;
                  break;
                }
                case 56: {
                  // Tag 56 is default_rtc_type. A number that RTCType does not know goes to the
                  // unknown fields, and the raw value stays at whatever it held before.
                  int rawValue = input.readEnum();
                    if (com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType.forNumber(rawValue) == null) {
                      super.mergeVarintField(7, rawValue);
                    } else {
                      bitField0_ |= 0x00000040;
                      defaultRtcType_ = rawValue;
                    }
                  break;
                }
                // Each tag-66 occurrence appends one user. The list is swapped for a writable copy
                // on the first such tag, since the instance starts with the frozen empty list.
                case 66: {
                  if (!userInfo_.isModifiable()) {
                    userInfo_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(userInfo_);
                  }
                  // readMessage reads a length prefix and parses exactly that many bytes with
                  // RTCUserInfo's parser, passing the registry on.
                  userInfo_.add(
                      input.readMessage(com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo.parser(), extensionRegistry));
                  break;
                }
                // Tag 72 is version, read as an unsigned 64-bit varint into a long.
                case 72: {
                  bitField0_ |= 0x00000080;
                  version_ = input.readUInt64();
                  break;
                }
              }
            }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Hands the partly parsed room to the caller inside the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // I/O failures leave by the same path as format errors.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          // Returned after a stream merge as well.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The parser is created on first use, under a lock taken only while PARSER is still
          // null.
          com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo> parser = PARSER;
          if (parser == null) {
            synchronized (com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      }
      // Method kinds not handled above are rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:WebRTC.RTCRoomInfo)
    private static final com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo DEFAULT_INSTANCE;
    static {
      // Built and frozen at class load. Freezing also freezes the empty user list, so the default
      // room cannot gain users.
      com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo defaultInstance = new com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The frozen default room, also returned by the notice messages when their room field is
     * unset.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Published under the class lock; volatile makes the reference visible without locking.
     */
    private static volatile com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo> PARSER;

    public static com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo> parser() {
      // Goes through getParserForType to the GET_PARSER branch.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * The read-only view shared by RTCRoomInfo and its Builder; it has no list-of-OrBuilder method,
   * so callers use getUserInfoList.
   */
  public interface RTCRoomInfoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:WebRTC.RTCRoomInfo)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string room_id = 1;</code>
     */
    boolean hasRoomId();
    /**
     * <code>required string room_id = 1;</code>
     */
    java.lang.String getRoomId();
    /**
     * <code>required string room_id = 1;</code>
     */
    com.google.protobuf.ByteString
        getRoomIdBytes();

    /**
     * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
     */
    boolean hasStatus();
    /**
     * <code>required .BaseDefine.RTCRoomStatus status = 2;</code>
     */
    com.pelronor.uimchat.service.protobuf.BaseDefine.RTCRoomStatus getStatus();

    /**
     * <code>required string create_uid = 3;</code>
     */
    boolean hasCreateUid();
    /**
     * <code>required string create_uid = 3;</code>
     */
    java.lang.String getCreateUid();
    /**
     * <code>required string create_uid = 3;</code>
     */
    com.google.protobuf.ByteString
        getCreateUidBytes();

    /**
     * <code>required uint32 mount_type = 4;</code>
     */
    boolean hasMountType();
    /**
     * <code>required uint32 mount_type = 4;</code>
     */
    int getMountType();

    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    boolean hasMountId();
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    java.lang.String getMountId();
    /**
     * <pre>
     **
     * 如果是群则是 group_id
     * </pre>
     *
     * <code>required string mount_id = 5;</code>
     */
    com.google.protobuf.ByteString
        getMountIdBytes();

    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    boolean hasHolderUid();
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    java.lang.String getHolderUid();
    /**
     * <pre>
     **
     *房间的持有者
     * </pre>
     *
     * <code>required string holder_uid = 6;</code>
     */
    com.google.protobuf.ByteString
        getHolderUidBytes();

    /**
     * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
     */
    boolean hasDefaultRtcType();
    /**
     * <code>required .BaseDefine.RTCType default_rtc_type = 7;</code>
     */
    com.pelronor.uimchat.service.protobuf.BaseDefine.RTCType getDefaultRtcType();

    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    java.util.List<com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo> 
        getUserInfoList();
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    com.pelronor.uimchat.service.protobuf.WebRTC.RTCUserInfo getUserInfo(int index);
    /**
     * <pre>
     *当前房间的用户列表
     * </pre>
     *
     * <code>repeated .WebRTC.RTCUserInfo user_info = 8;</code>
     */
    int getUserInfoCount();

    /**
     * <pre>
     *时间版本
     * </pre>
     *
     * <code>required uint64 version = 9;</code>
     */
    boolean hasVersion();
    /**
     * <pre>
     *时间版本
     * </pre>
     *
     * <code>required uint64 version = 9;</code>
     */
    long getVersion();
  }
  /**
   * Protobuf type {@code WebRTC.UIMRTCNotifyNewInitiate}
   */
  public  static final class UIMRTCNotifyNewInitiate extends
      com.google.protobuf.GeneratedMessageLite<
          UIMRTCNotifyNewInitiate, UIMRTCNotifyNewInitiate.Builder> implements
      // @@protoc_insertion_point(message_implements:WebRTC.UIMRTCNotifyNewInitiate)
      UIMRTCNotifyNewInitiateOrBuilder {
    /**
     * Only from_uid needs a starting value. room_info stays null until it is set, and getRoomInfo
     * hides that null.
     */
    private UIMRTCNotifyNewInitiate() {
      fromUid_ = "";
    }
    /**
     * Presence bits: 0x1 from_uid, 0x2 room_info.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    /**
     * from_uid has tag (1 << 3) | 2 = 10.
     */
    public static final int FROM_UID_FIELD_NUMBER = 1;
    private java.lang.String fromUid_;
    /**
     * <code>required string from_uid = 1;</code>
     */
    public boolean hasFromUid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string from_uid = 1;</code>
     */
    public java.lang.String getFromUid() {
      return fromUid_;
    }
    /**
     * <code>required string from_uid = 1;</code>
     */
    public com.google.protobuf.ByteString
        getFromUidBytes() {
      // Encodes from_uid anew on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(fromUid_);
    }
    /**
     * <code>required string from_uid = 1;</code>
     */
    private void setFromUid(
        java.lang.String value) {
      // Null is refused before the bit or value changes.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      fromUid_ = value;
    }
    /**
     * <code>required string from_uid = 1;</code>
     */
    private void clearFromUid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores the default from_uid and clears bit 0x1.
      fromUid_ = getDefaultInstance().getFromUid();
    }
    /**
     * <code>required string from_uid = 1;</code>
     */
    private void setFromUidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // Stores the UTF-8 decoding of the bytes.
      fromUid_ = value.toStringUtf8();
    }

    /**
     * room_info is a nested RTCRoomInfo, field 2, tag (2 << 3) | 2 = 18.
     */
    public static final int ROOM_INFO_FIELD_NUMBER = 2;
    /**
     * Null until set or parsed.
     */
    private com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo roomInfo_;
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    public boolean hasRoomInfo() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    public com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo getRoomInfo() {
      // Returns the shared default room when unset, so chained reads such as
      // getRoomInfo().getRoomId() work on an empty notice.
      return roomInfo_ == null ? com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.getDefaultInstance() : roomInfo_;
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    private void setRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Keeps the given room reference as is.
  roomInfo_ = value;
      bitField0_ |= 0x00000002;
      }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    private void setRoomInfo(
        com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.Builder builderForValue) {
      // Calls build on the nested builder, which throws if the room lacks required fields, so an
      // incomplete room cannot enter through this overload.
      roomInfo_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "deprecation"})
    private void mergeRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
      // When no room is held yet (null, or the default instance compared by reference), the
      // argument is taken as is. Otherwise a new room is built from the current one with the
      // argument's present fields laid over it, and its users appended.
      if (roomInfo_ != null &&
          roomInfo_ != com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.getDefaultInstance()) {
        // buildPartial skips the required-field check, so the merged room may be incomplete; the
        // notice's own check catches that later.
        roomInfo_ =
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.newBuilder(roomInfo_).mergeFrom(value).buildPartial();
      } else {
        roomInfo_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    private void clearRoomInfo() {  roomInfo_ = null;
      // Clearing nulls the reference before dropping the bit; getRoomInfo then returns the default
      // room again.
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    /**
     * Writes from_uid and then room_info, each only when present, followed by unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getFromUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The room goes out as tag 18, its byte length, then its own fields and users.
        output.writeMessage(2, getRoomInfo());
      }
      unknownFields.writeTo(output);
    }

    /**
     * The total includes the full encoded size of the nested room.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getFromUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Uses the room's own cached size, so the length prefix matches what writeMessage emits.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getRoomInfo());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a notice; it fails if from_uid or room_info is missing, or if the room itself is
     * incomplete.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Byte-array form of the same parse.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * One length-prefixed notice; null at the end of the stream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an existing CodedInputStream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A builder over the default notice, which has no room.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate prototype) {
      // Copies the prototype's present fields into a fresh builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code WebRTC.UIMRTCNotifyNewInitiate}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate, Builder> implements
        // @@protoc_insertion_point(builder_implements:WebRTC.UIMRTCNotifyNewInitiate)
        com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiateOrBuilder {
      // Construct using com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate.newBuilder()
      private Builder() {
        // Wraps the default notice until the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string from_uid = 1;</code>
       */
      @java.lang.Override
      public boolean hasFromUid() {
        return instance.hasFromUid();
      }
      /**
       * <code>required string from_uid = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getFromUid() {
        return instance.getFromUid();
      }
      /**
       * <code>required string from_uid = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getFromUidBytes() {
        return instance.getFromUidBytes();
      }
      /**
       * <code>required string from_uid = 1;</code>
       */
      public Builder setFromUid(
          java.lang.String value) {
        copyOnWrite();
        // Sets from_uid on the private copy.
        instance.setFromUid(value);
        return this;
      }
      /**
       * <code>required string from_uid = 1;</code>
       */
      public Builder clearFromUid() {
        copyOnWrite();
        instance.clearFromUid();
        return this;
      }
      /**
       * <code>required string from_uid = 1;</code>
       */
      public Builder setFromUidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFromUidBytes(value);
        return this;
      }

      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      @java.lang.Override
      public boolean hasRoomInfo() {
        return instance.hasRoomInfo();
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo getRoomInfo() {
        return instance.getRoomInfo();
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder setRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
        copyOnWrite();
        // A null room throws after copyOnWrite.
        instance.setRoomInfo(value);
        return this;
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder setRoomInfo(
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built now and must produce a complete room.
        instance.setRoomInfo(builderForValue);
        return this;
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder mergeRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
        copyOnWrite();
        // Merges onto the copy's current room using the rules of the instance method.
        instance.mergeRoomInfo(value);
        return this;
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder clearRoomInfo() {  copyOnWrite();
        // Nulls the room on the private copy; built notices keep theirs.
        instance.clearRoomInfo();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:WebRTC.UIMRTCNotifyNewInitiate)
    }
    /**
     * The same dispatch as the other messages, with a singular nested room handled by merging.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate();
        }
        case IS_INITIALIZED: {
          // A cached answer, when present, is returned at once.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Both fields are required.
          if (!hasFromUid()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasRoomInfo()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // room_info must be present and complete in itself; its own check walks all its required
          // fields and every user in its list.
          if (!getRoomInfo().isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Caches success only when asked to.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: the room is only ever replaced, not changed in place, and the
          // String cannot change.
          return null;
        }
        case NEW_BUILDER: {
          // A fresh builder over the default notice.
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate other = (com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate) arg1;
          fromUid_ = visitor.visitString(hasFromUid(), fromUid_,
              other.hasFromUid(), other.fromUid_);
          // The nested room is handed to the visitor whole; in a merge, two present rooms are
          // combined field by field rather than one replacing the other.
          roomInfo_ = visitor.visitMessage(roomInfo_, other.roomInfo_);
          // Only the merge visitor changes presence bits.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is from_uid.
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  fromUid_ = s;
                  break;
                }
                // If room_info was already read, the new occurrence is merged onto the earlier one
                // instead of replacing it. For example, a first occurrence carrying room_id and a
                // second carrying version give a room with both.
                case 18: {
                  com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = roomInfo_.toBuilder();
                  }
                  // Parses one length-prefixed room with RTCRoomInfo's parser.
                  roomInfo_ = input.readMessage(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(roomInfo_);
                    // buildPartial keeps the merged room even when it is still incomplete.
                    roomInfo_ = subBuilder.buildPartial();
                  }
                  // The bit is set after the read succeeds, so a failed read does not mark the
                  // room present.
                  bitField0_ |= 0x00000002;
                  break;
                }
              }
            }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly parsed notice travels with the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        // Returned after a stream merge as well.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation, as in the other messages.
          com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate> parser = PARSER;
          if (parser == null) {
            synchronized (com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      }
      // Unhandled method kinds are rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:WebRTC.UIMRTCNotifyNewInitiate)
    private static final com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate DEFAULT_INSTANCE;
    static {
      // Built and frozen at class load; it has no room and the default from_uid.
      com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate defaultInstance = new com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile so the lazily created parser is seen by every thread.
     */
    private static volatile com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate> PARSER;

    public static com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyNewInitiate> parser() {
      // Goes through getParserForType to GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * The read-only view shared by UIMRTCNotifyNewInitiate and its Builder.
   */
  public interface UIMRTCNotifyNewInitiateOrBuilder extends
      // @@protoc_insertion_point(interface_extends:WebRTC.UIMRTCNotifyNewInitiate)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required string from_uid = 1;</code>
     */
    boolean hasFromUid();
    /**
     * <code>required string from_uid = 1;</code>
     */
    java.lang.String getFromUid();
    /**
     * <code>required string from_uid = 1;</code>
     */
    com.google.protobuf.ByteString
        getFromUidBytes();

    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    boolean hasRoomInfo();
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo getRoomInfo();
  }
  /**
   * <pre>
   *操作参数
   * </pre>
   *
   * Protobuf type {@code WebRTC.UserOpt}
   */
  public  static final class UserOpt extends
      com.google.protobuf.GeneratedMessageLite<
          UserOpt, UserOpt.Builder> implements
      // @@protoc_insertion_point(message_implements:WebRTC.UserOpt)
      UserOptOrBuilder {
    /**
     * uid starts non-null; client_type stays 0.
     */
    private UserOpt() {
      uid_ = "";
    }
    /**
     * Presence bits: 0x1 uid, 0x2 client_type.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    /**
     * uid has tag (1 << 3) | 2 = 10.
     */
    public static final int UID_FIELD_NUMBER = 1;
    private java.lang.String uid_;
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public boolean hasUid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public java.lang.String getUid() {
      return uid_;
    }
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public com.google.protobuf.ByteString
        getUidBytes() {
      // Encodes uid on each call.
      return com.google.protobuf.ByteString.copyFromUtf8(uid_);
    }
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void setUid(
        java.lang.String value) {
      // Null is refused before any change.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      uid_ = value;
    }
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void clearUid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores the default uid and clears bit 0x1.
      uid_ = getDefaultInstance().getUid();
    }
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void setUidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // Stores the decoded String.
      uid_ = value.toStringUtf8();
    }

    /**
     * Here client_type is field 2, with tag (2 << 3) | 0 = 16, unlike RTCUserInfo where the same
     * enum is field 4.
     */
    public static final int CLIENT_TYPE_FIELD_NUMBER = 2;
    private int clientType_;
    /**
     * <code>required .BaseDefine.ClientType client_type = 2;</code>
     */
    public boolean hasClientType() {
      // Set only for numbers that ClientType knows, whether set directly or parsed.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required .BaseDefine.ClientType client_type = 2;</code>
     */
    public com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType getClientType() {
      com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType result = com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType.forNumber(clientType_);
      // Falls back to CLIENT_TYPE_NONE when the stored number has no constant.
      return result == null ? com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType.CLIENT_TYPE_NONE : result;
    }
    /**
     * <code>required .BaseDefine.ClientType client_type = 2;</code>
     */
    private void setClientType(com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      // Only the number is kept.
      clientType_ = value.getNumber();
    }
    /**
     * <code>required .BaseDefine.ClientType client_type = 2;</code>
     */
    private void clearClientType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets to 0 and clears bit 0x2.
      clientType_ = 0;
    }

    /**
     * Writes uid and then client_type when present, followed by unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Writes the raw number that was stored.
        output.writeEnum(2, clientType_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Counts the same two fields plus unknown fields and caches the total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, clientType_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses an acting user; it fails if uid or client_type is missing.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Byte-array form of the same parse.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * One length-prefixed user; null at the end of the stream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an existing CodedInputStream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A builder over the default, with both fields absent.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt prototype) {
      // Copies the prototype's present fields into a fresh builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *操作参数
     * </pre>
     *
     * Protobuf type {@code WebRTC.UserOpt}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt, Builder> implements
        // @@protoc_insertion_point(builder_implements:WebRTC.UserOpt)
        com.pelronor.uimchat.service.protobuf.WebRTC.UserOptOrBuilder {
      // Construct using com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.newBuilder()
      private Builder() {
        // Wraps the default until the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *操作用户ID
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @java.lang.Override
      public boolean hasUid() {
        return instance.hasUid();
      }
      /**
       * <pre>
       *操作用户ID
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getUid() {
        return instance.getUid();
      }
      /**
       * <pre>
       *操作用户ID
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getUidBytes() {
        return instance.getUidBytes();
      }
      /**
       * <pre>
       *操作用户ID
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder setUid(
          java.lang.String value) {
        copyOnWrite();
        // Sets uid on the private copy; null throws.
        instance.setUid(value);
        return this;
      }
      /**
       * <pre>
       *操作用户ID
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }
      /**
       * <pre>
       *操作用户ID
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder setUidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Decodes the bytes as UTF-8 on the copy.
        instance.setUidBytes(value);
        return this;
      }

      /**
       * <code>required .BaseDefine.ClientType client_type = 2;</code>
       */
      @java.lang.Override
      public boolean hasClientType() {
        return instance.hasClientType();
      }
      /**
       * <code>required .BaseDefine.ClientType client_type = 2;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType getClientType() {
        return instance.getClientType();
      }
      /**
       * <code>required .BaseDefine.ClientType client_type = 2;</code>
       */
      public Builder setClientType(com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType value) {
        copyOnWrite();
        // Stores the constant's number on the copy; null throws.
        instance.setClientType(value);
        return this;
      }
      /**
       * <code>required .BaseDefine.ClientType client_type = 2;</code>
       */
      public Builder clearClientType() {
        copyOnWrite();
        // Clears client_type on the copy, which makes build() fail until it is set again.
        instance.clearClientType();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:WebRTC.UserOpt)
    }
    /**
     * Dispatch for a message with two required single-valued fields and nothing nested.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // uid is tested first, then client_type; the first one absent decides the result.
          if (!hasUid()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasClientType()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Caches success only when asked to.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: there are no lists or nested messages.
          return null;
        }
        case NEW_BUILDER: {
          // A fresh builder over the default user.
          return new Builder();
        }
        case VISIT: {
          // Combines uid and client_type from both presence flags and both values.
          Visitor visitor = (Visitor) arg0;
          com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt other = (com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt) arg1;
          uid_ = visitor.visitString(hasUid(), uid_,
              other.hasUid(), other.uid_);
          clientType_ = visitor.visitInt(hasClientType(), clientType_,
              other.hasClientType(), other.clientType_);
          // Presence bits are unioned only during a merge.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is uid; a later occurrence overwrites the earlier one.
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  uid_ = s;
                  break;
                }
                case 16: {
                  // Tag 16 is client_type. An unknown number is kept as an unknown field and
                  // leaves bit 0x2 clear, so the user fails the required-field check.
                  int rawValue = input.readEnum();
                    if (com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType.forNumber(rawValue) == null) {
                      super.mergeVarintField(2, rawValue);
                    } else {
                      bitField0_ |= 0x00000002;
                      clientType_ = rawValue;
                    }
                  break;
                }
              }
            }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly parsed user travels with the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // I/O failures become InvalidProtocolBufferException with the same message.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          // Returned after a stream merge as well.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation under the class lock.
          com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt> parser = PARSER;
          if (parser == null) {
            synchronized (com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      }
      // Unhandled method kinds are rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:WebRTC.UserOpt)
    private static final com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt DEFAULT_INSTANCE;
    static {
      // Built and frozen at class load; it is also what getUserOpt returns on a notice without
      // user_opt.
      com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt defaultInstance = new com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile publication of the lazily created parser.
     */
    private static volatile com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt> PARSER;

    public static com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt> parser() {
      // Reaches GET_PARSER through getParserForType.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * The read-only view shared by UserOpt and its Builder.
   */
  public interface UserOptOrBuilder extends
      // @@protoc_insertion_point(interface_extends:WebRTC.UserOpt)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    boolean hasUid();
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    java.lang.String getUid();
    /**
     * <pre>
     *操作用户ID
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    com.google.protobuf.ByteString
        getUidBytes();

    /**
     * <code>required .BaseDefine.ClientType client_type = 2;</code>
     */
    boolean hasClientType();
    /**
     * <code>required .BaseDefine.ClientType client_type = 2;</code>
     */
    com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType getClientType();
  }
  /**
   * Protobuf type {@code WebRTC.UIMRTCNotifyRoomInfoChange}
   */
  public  static final class UIMRTCNotifyRoomInfoChange extends
      com.google.protobuf.GeneratedMessageLite<
          UIMRTCNotifyRoomInfoChange, UIMRTCNotifyRoomInfoChange.Builder> implements
      // @@protoc_insertion_point(message_implements:WebRTC.UIMRTCNotifyRoomInfoChange)
      UIMRTCNotifyRoomInfoChangeOrBuilder {
    /**
     * Starts the reason at 1, the number of USER_RSP_RECEIVE; both nested messages start null.
     */
    private UIMRTCNotifyRoomInfoChange() {
      mRoomChangeReasonType_ = 1;
    }
    /**
     * Presence bits: 0x1 the reason, 0x2 room_info, 0x4 user_opt.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    /**
     * The reason is field 1, a varint enum with tag (1 << 3) | 0 = 8.
     */
    public static final int MROOMCHANGEREASONTYPE_FIELD_NUMBER = 1;
    /**
     * Holds the raw reason number, which is 1 until it is set.
     */
    private int mRoomChangeReasonType_;
    /**
     * <pre>
     *房间状态变化原因
     * </pre>
     *
     * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
     */
    public boolean hasMRoomChangeReasonType() {
      // Tells an explicit reason from the starting value 1, which reads as USER_RSP_RECEIVE either
      // way.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *房间状态变化原因
     * </pre>
     *
     * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
     */
    public com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType getMRoomChangeReasonType() {
      com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType result = com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType.forNumber(mRoomChangeReasonType_);
      // Any number outside 1 to 9 reads back as USER_RSP_RECEIVE, the same constant an unset field
      // gives.
      return result == null ? com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType.USER_RSP_RECEIVE : result;
    }
    /**
     * <pre>
     *房间状态变化原因
     * </pre>
     *
     * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
     */
    private void setMRoomChangeReasonType(com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // Stores the constant's number and marks the reason present.
      mRoomChangeReasonType_ = value.getNumber();
    }
    /**
     * <pre>
     *房间状态变化原因
     * </pre>
     *
     * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
     */
    private void clearMRoomChangeReasonType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Goes back to 1, matching the constructor, so a cleared reason reads like an unset one.
      mRoomChangeReasonType_ = 1;
    }

    /**
     * room_info is field 2, tag 18, and is required as in the new-call notice.
     */
    public static final int ROOM_INFO_FIELD_NUMBER = 2;
    private com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo roomInfo_;
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    public boolean hasRoomInfo() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    public com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo getRoomInfo() {
      // Returns the shared default room when unset.
      return roomInfo_ == null ? com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.getDefaultInstance() : roomInfo_;
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    private void setRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Keeps the given room reference.
  roomInfo_ = value;
      bitField0_ |= 0x00000002;
      }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    private void setRoomInfo(
        com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.Builder builderForValue) {
      // The nested builder must produce a complete room, or build throws.
      roomInfo_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "deprecation"})
    private void mergeRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
      // Takes the argument as is when no room is held (null or the default by reference);
      // otherwise it overlays the argument's present fields on a copy of the current room and
      // appends its users.
      if (roomInfo_ != null &&
          roomInfo_ != com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.getDefaultInstance()) {
        roomInfo_ =
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.newBuilder(roomInfo_).mergeFrom(value).buildPartial();
      } else {
        roomInfo_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    private void clearRoomInfo() {  roomInfo_ = null;
      // Nulls the reference and clears bit 0x2.
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    /**
     * user_opt is the only optional field in these messages: field 3, tag (3 << 3) | 2 = 26, bit
     * 0x4.
     */
    public static final int USER_OPT_FIELD_NUMBER = 3;
    private com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt userOpt_;
    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    public boolean hasUserOpt() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    public com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt getUserOpt() {
      // Returns the default UserOpt when unset, so callers should check hasUserOpt before trusting
      // its uid.
      return userOpt_ == null ? com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.getDefaultInstance() : userOpt_;
    }
    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    private void setUserOpt(com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Keeps the given UserOpt reference.
  userOpt_ = value;
      bitField0_ |= 0x00000004;
      }
    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    private void setUserOpt(
        com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.Builder builderForValue) {
      // Builds the nested builder, which throws if uid or client_type is missing.
      userOpt_ = builderForValue.build();
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality", "deprecation"})
    private void mergeUserOpt(com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt value) {
      // Replaces a missing or default UserOpt outright; otherwise it overlays the argument's
      // present fields on a copy built with buildPartial.
      if (userOpt_ != null &&
          userOpt_ != com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.getDefaultInstance()) {
        userOpt_ =
          com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.newBuilder(userOpt_).mergeFrom(value).buildPartial();
      } else {
        userOpt_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    private void clearUserOpt() {  userOpt_ = null;
      // Nulls the reference and clears bit 0x4, so writeTo leaves field 3 out.
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    /**
     * Writes the reason, then room_info, then user_opt, each only when present, followed by
     * unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The raw reason number is written.
        output.writeEnum(1, mRoomChangeReasonType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getRoomInfo());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // user_opt is written only when its bit is set; an absent optional adds no bytes.
        output.writeMessage(3, getUserOpt());
      }
      unknownFields.writeTo(output);
    }

    /**
     * The total covers the reason, both nested messages when present, and unknown fields, and is
     * cached after the first call.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, mRoomChangeReasonType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getRoomInfo());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Adds the nested user's tag, length and body only when user_opt is present.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getUserOpt());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a room-change notice; it fails if the reason or the room is missing, if the room is
     * incomplete, or if a present user_opt is incomplete.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Byte-array form of the same parse.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * One length-prefixed notice; null at the end of the stream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an existing CodedInputStream.
     */
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A builder over the default notice: reason number 1, no room and no user_opt.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange prototype) {
      // Copies the prototype's present fields, merging its nested messages into the builder's.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code WebRTC.UIMRTCNotifyRoomInfoChange}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange, Builder> implements
        // @@protoc_insertion_point(builder_implements:WebRTC.UIMRTCNotifyRoomInfoChange)
        com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChangeOrBuilder {
      // Construct using com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange.newBuilder()
      private Builder() {
        // Wraps the default notice until the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *房间状态变化原因
       * </pre>
       *
       * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
       */
      @java.lang.Override
      public boolean hasMRoomChangeReasonType() {
        return instance.hasMRoomChangeReasonType();
      }
      /**
       * <pre>
       *房间状态变化原因
       * </pre>
       *
       * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType getMRoomChangeReasonType() {
        return instance.getMRoomChangeReasonType();
      }
      /**
       * <pre>
       *房间状态变化原因
       * </pre>
       *
       * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
       */
      public Builder setMRoomChangeReasonType(com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType value) {
        copyOnWrite();
        // Stores the reason's number on the copy; null throws.
        instance.setMRoomChangeReasonType(value);
        return this;
      }
      /**
       * <pre>
       *房间状态变化原因
       * </pre>
       *
       * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
       */
      public Builder clearMRoomChangeReasonType() {
        copyOnWrite();
        // Resets the reason to 1 on the copy and clears its bit.
        instance.clearMRoomChangeReasonType();
        return this;
      }

      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      @java.lang.Override
      public boolean hasRoomInfo() {
        return instance.hasRoomInfo();
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo getRoomInfo() {
        return instance.getRoomInfo();
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder setRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
        copyOnWrite();
        // Sets the room on the copy; null throws.
        instance.setRoomInfo(value);
        return this;
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder setRoomInfo(
          com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built now and must yield a complete room.
        instance.setRoomInfo(builderForValue);
        return this;
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder mergeRoomInfo(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo value) {
        copyOnWrite();
        // Merges onto the copy's current room.
        instance.mergeRoomInfo(value);
        return this;
      }
      /**
       * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
       */
      public Builder clearRoomInfo() {  copyOnWrite();
        // Removes the room from the copy; build() then fails the required-field check.
        instance.clearRoomInfo();
        return this;
      }

      /**
       * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
       */
      @java.lang.Override
      public boolean hasUserOpt() {
        return instance.hasUserOpt();
      }
      /**
       * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
       */
      @java.lang.Override
      public com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt getUserOpt() {
        return instance.getUserOpt();
      }
      /**
       * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
       */
      public Builder setUserOpt(com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt value) {
        copyOnWrite();
        // Sets user_opt on the copy; null throws.
        instance.setUserOpt(value);
        return this;
      }
      /**
       * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
       */
      public Builder setUserOpt(
          com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.Builder builderForValue) {
        copyOnWrite();
        // The nested builder must yield a complete UserOpt.
        instance.setUserOpt(builderForValue);
        return this;
      }
      /**
       * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
       */
      public Builder mergeUserOpt(com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt value) {
        copyOnWrite();
        // Merges onto the copy's current user_opt, or takes the argument if none is held.
        instance.mergeUserOpt(value);
        return this;
      }
      /**
       * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
       */
      public Builder clearUserOpt() {  copyOnWrite();
        // Removes user_opt from the copy; the notice still passes the required-field check without
        // it.
        instance.clearUserOpt();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:WebRTC.UIMRTCNotifyRoomInfoChange)
    }
    /**
     * Dispatch covering one enum and two nested messages, one of them optional.
     */
    @java.lang.Override
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange();
        }
        case IS_INITIALIZED: {
          // A cached answer, when present, is returned at once.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // The reason must be present; a number that RoomChangeReasonType does not know, when
          // parsed, never sets this bit.
          if (!hasMRoomChangeReasonType()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasRoomInfo()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // The room must be complete, including every user in its list.
          if (!getRoomInfo().isInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // The optional user_opt is validated only when present: a missing user_opt passes, but
          // one present without uid or client_type fails the whole notice.
          if (hasUserOpt()) {
            if (!getUserOpt().isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          // Caches success only when asked to.
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze: both nested messages are only ever replaced, not changed in place.
          return null;
        }
        case NEW_BUILDER: {
          // A fresh builder over the default notice.
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange other = (com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange) arg1;
          // The reason is combined from both presence flags and both values.
          mRoomChangeReasonType_ = visitor.visitInt(hasMRoomChangeReasonType(), mRoomChangeReasonType_,
              other.hasMRoomChangeReasonType(), other.mRoomChangeReasonType_);
          // In a merge, two present rooms are combined field by field.
          roomInfo_ = visitor.visitMessage(roomInfo_, other.roomInfo_);
          // user_opt is visited the same way; in a merge, a present user_opt on either side
          // survives.
          userOpt_ = visitor.visitMessage(userOpt_, other.userOpt_);
          // Only a merge unions the presence bits.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  // Tag 8 is the reason. A number outside 1 to 9 goes to the unknown fields, and
                  // the bit stays clear, so the notice fails its required-field check even though
                  // a reason was sent.
                  int rawValue = input.readEnum();
                    if (com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType.forNumber(rawValue) == null) {
                      super.mergeVarintField(1, rawValue);
                    } else {
                      bitField0_ |= 0x00000001;
                      mRoomChangeReasonType_ = rawValue;
                    }
                  break;
                }
                case 18: {
                  // Tag 18 is room_info; a repeated occurrence is merged onto the earlier room
                  // instead of replacing it.
                  com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = roomInfo_.toBuilder();
                  }
                  // Parses one length-prefixed room with RTCRoomInfo's parser and the same
                  // registry.
                  roomInfo_ = input.readMessage(com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(roomInfo_);
                    // buildPartial keeps the merged room even if it is incomplete.
                    roomInfo_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                case 26: {
                  // Tag 26 is user_opt, with the same merge-on-repeat rule as room_info.
                  com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    subBuilder = userOpt_.toBuilder();
                  }
                  // Parses one length-prefixed UserOpt.
                  userOpt_ = input.readMessage(com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(userOpt_);
                    userOpt_ = subBuilder.buildPartial();
                  }
                  // Marks user_opt present only after its read succeeds.
                  bitField0_ |= 0x00000004;
                  break;
                }
              }
            }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly parsed notice travels with the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // I/O failures become InvalidProtocolBufferException with the same message.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          // Returned after a stream merge as well.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation under the class lock, checked again inside.
          com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange> parser = PARSER;
          if (parser == null) {
            synchronized (com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
      }
      // Unhandled method kinds are rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:WebRTC.UIMRTCNotifyRoomInfoChange)
    private static final com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange DEFAULT_INSTANCE;
    static {
      // Built and frozen at class load, with the reason number at 1 and no nested messages.
      com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange defaultInstance = new com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile publication of the lazily created parser.
     */
    private static volatile com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange> PARSER;

    public static com.google.protobuf.Parser<com.pelronor.uimchat.service.protobuf.WebRTC.UIMRTCNotifyRoomInfoChange> parser() {
      // Reaches GET_PARSER through getParserForType.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * The read-only view shared by UIMRTCNotifyRoomInfoChange and its Builder.
   */
  public interface UIMRTCNotifyRoomInfoChangeOrBuilder extends
      // @@protoc_insertion_point(interface_extends:WebRTC.UIMRTCNotifyRoomInfoChange)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *房间状态变化原因
     * </pre>
     *
     * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
     */
    boolean hasMRoomChangeReasonType();
    /**
     * <pre>
     *房间状态变化原因
     * </pre>
     *
     * <code>required .WebRTC.RoomChangeReasonType mRoomChangeReasonType = 1;</code>
     */
    com.pelronor.uimchat.service.protobuf.WebRTC.RoomChangeReasonType getMRoomChangeReasonType();

    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    boolean hasRoomInfo();
    /**
     * <code>required .WebRTC.RTCRoomInfo room_info = 2;</code>
     */
    com.pelronor.uimchat.service.protobuf.WebRTC.RTCRoomInfo getRoomInfo();

    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    boolean hasUserOpt();
    /**
     * <code>optional .WebRTC.UserOpt user_opt = 3;</code>
     */
    com.pelronor.uimchat.service.protobuf.WebRTC.UserOpt getUserOpt();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
