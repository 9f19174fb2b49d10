/*
 * Defines six protobuf-lite message classes: a list request and its response, which carries a
 * repeated OOGEType list, a change notification, a badge-number notification, and an info request
 * and its response. Each message keeps its fields in private members and marks which are present
 * with bits of bitField0_. writeTo and getSerializedSize emit only the set fields, in field-number
 * order, followed by any preserved unknown fields. Parsing enters through the static parseFrom
 * overloads, which hand DEFAULT_INSTANCE to the library; the library then drives dynamicMethod,
 * whose MERGE_FROM_STREAM case fills a fresh instance tag by tag. Values are set only through each
 * nested Builder, which copies its instance before calling the private setters.
 */
package com.pelronor.uimchat.service.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ClientType;
import com.pelronor.uimchat.service.protobuf.BaseDefine.OOGEChangeType;
import com.pelronor.uimchat.service.protobuf.BaseDefine.OOGEInfo;
import com.pelronor.uimchat.service.protobuf.BaseDefine.OOGEType;
import com.pelronor.uimchat.service.protobuf.BaseDefine.OOGETypeOrBuilder;
import com.pelronor.uimchat.service.protobuf.BaseDefine.ResultType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holder only: the private constructor prevents instances, and each message type is a nested
 * static class paired with an OrBuilder interface that both the message and its Builder implement,
 * so read-only code can accept either.
 */
public final class OOGE {
    private OOGE() {
    }

    /**
     * No extensions are declared among these messages, so there is nothing to add to the registry
     * and the body stays empty; callers may still pass any registry to the parseFrom overloads.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Request message with three fields, all of which IS_INITIALIZED treats as required; a parsed
     * or built instance lacking any of them is rejected. Instances are immutable to outside code
     * because every setter is private and reachable only through the Builder or the parser.
     */
    public static final class UIMAppListReq extends GeneratedMessageLite<OOGE.UIMAppListReq, OOGE.UIMAppListReq.Builder> implements OOGE.UIMAppListReqOrBuilder {
        /**
         * Presence bits: 1 marks uid, 2 marks latestUpdateTime, 4 marks clientType. They are kept
         * apart from the values so that a field explicitly set to its default, such as a time of
         * 0, still counts as present and is still written.
         */
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private String uid_;
        public static final int LATEST_UPDATE_TIME_FIELD_NUMBER = 2;
        private long latestUpdateTime_;
        public static final int CLIENT_TYPE_FIELD_NUMBER = 3;
        /**
         * Holds the enum's wire number rather than the enum object; getClientType converts it on
         * each read, and writeTo sends the raw number unchanged.
         */
        private int clientType_;
        /**
         * Three-state cache for IS_INITIALIZED: -1 means not yet computed, 0 means a required
         * field is missing, 1 means all checks passed.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Shared immutable template created in the static block; the parsers, newBuilder and
         * getDefaultInstance all start from it, and every Builder wraps it until its first write.
         */
        private static final OOGE.UIMAppListReq DEFAULT_INSTANCE;
        /**
         * Created lazily on the first GET_PARSER request; volatile so the double-checked locking
         * in dynamicMethod publishes a fully built parser to other threads.
         */
        private static volatile Parser<OOGE.UIMAppListReq> PARSER;

        private UIMAppListReq() {
            this.uid_ = "";
        }

        public boolean hasUid() {
            // Tests only this field's bit. For example, with bitField0_ equal to 5 (binary 101),
            // uid and clientType report present while latestUpdateTime does not.
            return (this.bitField0_ & 1) == 1;
        }

        public String getUid() {
            return this.uid_;
        }

        public ByteString getUidBytes() {
            // Encodes the current string as UTF-8 into a new ByteString on each call, so repeated
            // calls repeat the encoding work.
            return ByteString.copyFromUtf8(this.uid_);
        }

        /**
         * Private, so only the Builder and the parsing code reach it. The null check runs before
         * the presence bit is touched, so a rejected null leaves the message unchanged.
         */
        private void setUid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.uid_ = value;
            }
        }

        private void clearUid() {
            // -2 is the bitwise complement of 1, so only the uid bit is cleared; for example, 7 &
            // -2 yields 6, leaving the other two fields marked present.
            this.bitField0_ &= -2;
            this.uid_ = getDefaultInstance().getUid();
        }

        /**
         * Decodes the bytes as UTF-8 and stores the resulting String, so later getUid calls return
         * text rather than the raw bytes passed in.
         */
        private void setUidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.uid_ = value.toStringUtf8();
            }
        }

        public boolean hasLatestUpdateTime() {
            return (this.bitField0_ & 2) == 2;
        }

        public long getLatestUpdateTime() {
            return this.latestUpdateTime_;
        }

        /**
         * No range check: any long is stored and marked present, including negative values, which
         * writeTo still sends as an unsigned 64-bit varint.
         */
        private void setLatestUpdateTime(long value) {
            this.bitField0_ |= 2;
            this.latestUpdateTime_ = value;
        }

        private void clearLatestUpdateTime() {
            this.bitField0_ &= -3;
            // Both the bit and the value are reset, so a cleared field neither serializes nor
            // satisfies the required-field check in IS_INITIALIZED.
            this.latestUpdateTime_ = 0L;
        }

        public boolean hasClientType() {
            return (this.bitField0_ & 4) == 4;
        }

        public BaseDefine.ClientType getClientType() {
            // forNumber returns null for a number with no matching constant; in that case the
            // getter returns CLIENT_TYPE_NONE instead of null. The stream parser never stores such
            // a number, but a cleared field holds 0, which also goes through this mapping.
            ClientType result = ClientType.forNumber(this.clientType_);
            return result == null ? ClientType.CLIENT_TYPE_NONE : result;
        }

        /**
         * Stores only the enum's number; a null argument throws before any state changes.
         */
        private void setClientType(BaseDefine.ClientType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 4;
                this.clientType_ = value.getNumber();
            }
        }

        private void clearClientType() {
            this.bitField0_ &= -5;
            this.clientType_ = 0;
        }

        /**
         * Field order here must match field numbers 1 to 3. Unknown fields captured during
         * parsing, including unrecognized enum numbers, are written last, so data this code does
         * not understand survives a parse and re-serialize round trip.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, this.getUid());
            }

            if ((this.bitField0_ & 2) == 2) {
                // Written as an unsigned varint, so the size depends on the value: for example,
                // 300 needs two varint bytes plus a one-byte tag, three bytes in total, while a
                // negative long always takes ten varint bytes.
                output.writeUInt64(2, this.latestUpdateTime_);
            }

            if ((this.bitField0_ & 4) == 4) {
                // Written as a varint of the stored number; an enum number below 128 costs one
                // byte after the one-byte tag.
                output.writeEnum(3, this.clientType_);
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * Memoized in memoizedSerializedSize, where -1 means not computed. The arithmetic must
         * mirror writeTo field for field, or length prefixes for delimited and nested writes would
         * not match the bytes actually written.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    // computeStringSize counts tag, length prefix and UTF-8 bytes; for example, a
                    // uid of "abc" costs one tag byte, one length byte and three data bytes, five
                    // in total.
                    size += CodedOutputStream.computeStringSize(1, this.getUid());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeUInt64Size(2, this.latestUpdateTime_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeEnumSize(3, this.clientType_);
                }

                // Unknown fields are counted because writeTo emits them; leaving them out would
                // make the computed size smaller than the real output.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE to the inherited library method, which
         * creates a new instance, merges the input into it and then checks required fields, so
         * missing uid, latestUpdateTime or clientType produces an InvalidProtocolBufferException.
         */
        public static OOGE.UIMAppListReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OOGE.UIMAppListReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OOGE.UIMAppListReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OOGE.UIMAppListReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream until it ends; no length prefix is expected, so the stream must contain
         * exactly one message.
         */
        public static OOGE.UIMAppListReq parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OOGE.UIMAppListReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix before the message bytes, so several messages can be read
         * one after another from the same stream.
         */
        public static OOGE.UIMAppListReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OOGE.UIMAppListReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OOGE.UIMAppListReq parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OOGE.UIMAppListReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts from the default instance; its first setter call copies that
         * instance, so the shared default is never altered.
         */
        public static OOGE.UIMAppListReq.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies into a new builder only the fields marked present in the prototype, plus its
         * unknown fields; the prototype itself is left as it is.
         */
        public static OOGE.UIMAppListReq.Builder newBuilder(OOGE.UIMAppListReq prototype) {
            return ((OOGE.UIMAppListReq.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single entry point the library uses for per-type behaviour: creating instances, checking
         * required fields, freezing, merging, parsing and supplying the parser. Any operation not
         * handled here throws UnsupportedOperationException.
         */
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // A blank instance with no presence bits set, used as the target for parsing
                    // and for builder copies.
                    return new OOGE.UIMAppListReq();
                case IS_INITIALIZED:
                    // Returns a non-null object, DEFAULT_INSTANCE, to mean initialized and null to
                    // mean not; a cached 1 or 0 skips the field checks entirely.
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }

                    if (isInitialized == 0) {
                        return null;
                    }

                    // arg0 says whether to cache the answer; when it is false the checks still run
                    // but memoizedIsInitialized stays -1.
                    boolean shouldMemoize = (Boolean) arg0;
                    // Required fields are checked in field-number order and the first missing one
                    // ends the check; for example, a message with only uid set fails at
                    // latestUpdateTime.
                    if (!this.hasUid()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }

                    if (!this.hasLatestUpdateTime()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }

                    if (!this.hasClientType()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }

                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }

                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // No repeated or nested fields exist here, so freezing needs no extra work.
                    return null;
                case NEW_BUILDER:
                    return new OOGE.UIMAppListReq.Builder();
                case VISIT:
                    // Copies field values from other according to the visitor; under the merge
                    // visitor, a field present in other overwrites the value here, while a field
                    // absent in other leaves the value here unchanged.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    OOGE.UIMAppListReq other = (OOGE.UIMAppListReq) arg1;
                    this.uid_ = visitor.visitString(this.hasUid(), this.uid_, other.hasUid(), other.uid_);
                    this.latestUpdateTime_ = visitor.visitLong(this.hasLatestUpdateTime(), this.latestUpdateTime_, other.hasLatestUpdateTime(), other.latestUpdateTime_);
                    this.clientType_ = visitor.visitInt(this.hasClientType(), this.clientType_, other.hasClientType(), other.clientType_);
                    // Presence bits are combined only while merging, so after a merge a field
                    // counts as set if either side had it; other visitors leave the bits alone.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    // Loops until the input ends or an end-group tag appears. The case has no
                    // return, so after the loop control falls into GET_DEFAULT_INSTANCE and
                    // DEFAULT_INSTANCE is returned; the parsed values stay in this instance.
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input, which the else branch
                            // treats as completion.
                            int tag = input.readTag();
                            if (tag != 0) {
                                int rawValue;
                                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3)
                                // | 2 = 10.
                                if (tag == 10) {
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    this.uid_ = s;
                                } else if (tag == 16) {
                                    // Tag 16 is field 2 with wire type 0 (varint): (2 << 3) | 0 =
                                    // 16. A later occurrence of the same field overwrites an
                                    // earlier one.
                                    this.bitField0_ |= 2;
                                    this.latestUpdateTime_ = input.readUInt64();
                                } else if (tag == 24) {
                                    // Tag 24 is field 3 as a varint: (3 << 3) | 0 = 24. The number
                                    // is checked against ClientType before it is accepted.
                                    rawValue = input.readEnum();
                                    if (ClientType.forNumber(rawValue) == null) {
                                        // An unrecognized number goes into the unknown fields
                                        // under field 3 and the presence bit stays clear, so
                                        // clientType reads as absent, IS_INITIALIZED fails, and
                                        // writeTo still re-emits the raw value with the other
                                        // unknown fields.
                                        super.mergeVarintField(3, rawValue);
                                    } else {
                                        this.bitField0_ |= 4;
                                        this.clientType_ = rawValue;
                                    }
                                } else if (!this.parseUnknownField(tag, input)) {
                                    // parseUnknownField stores any other tag in the unknown fields
                                    // and returns false only for an end-group tag, which ends the
                                    // loop.
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so the parse error is
                            // wrapped in a RuntimeException after attaching this partly filled
                            // instance as the unfinished message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are first converted into an
                            // InvalidProtocolBufferException with the same message, so callers see
                            // one exception type carrying the partial message.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unsynchronized read avoids locking once the
                    // parser exists, and the second check inside the lock stops two threads from
                    // each creating one.
                    if (PARSER == null) {
                        synchronized (OOGE.UIMAppListReq.class) {
                            if (PARSER == null) {
                                // The parser builds each message by creating an instance from
                                // DEFAULT_INSTANCE and merging the input into it.
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static OOGE.UIMAppListReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same lazily created parser that GET_PARSER supplies.
         */
        public static Parser<OOGE.UIMAppListReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Runs once at class load; freezing the default instance prevents any code from
            // changing the shared template that builders and parsers start from.
            DEFAULT_INSTANCE = new OOGE.UIMAppListReq();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Mutable front end for the message. Every setter calls copyOnWrite first, so messages
         * already returned by build are never changed by later builder calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<OOGE.UIMAppListReq, OOGE.UIMAppListReq.Builder> implements OOGE.UIMAppListReqOrBuilder {
            private Builder() {
                // Starts out wrapping the shared default instance; the first write replaces it
                // with a private copy.
                super(OOGE.UIMAppListReq.DEFAULT_INSTANCE);
            }

            /**
             * Getters read the wrapped instance directly without copying, so they always reflect
             * the latest setter calls.
             */
            public boolean hasUid() {
                return this.instance.hasUid();
            }

            public String getUid() {
                return this.instance.getUid();
            }

            public ByteString getUidBytes() {
                return this.instance.getUidBytes();
            }

            public OOGE.UIMAppListReq.Builder setUid(String value) {
                // copyOnWrite must come before the private setter; calling the setter on a
                // still-shared instance would alter a built message or the default instance.
                this.copyOnWrite();
                ((OOGE.UIMAppListReq) this.instance).setUid(value);
                return this;
            }

            public OOGE.UIMAppListReq.Builder clearUid() {
                // Clearing also goes through copyOnWrite, for the same reason as setting.
                this.copyOnWrite();
                ((OOGE.UIMAppListReq) this.instance).clearUid();
                return this;
            }

            public OOGE.UIMAppListReq.Builder setUidBytes(ByteString value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListReq) this.instance).setUidBytes(value);
                return this;
            }

            public boolean hasLatestUpdateTime() {
                return this.instance.hasLatestUpdateTime();
            }

            public long getLatestUpdateTime() {
                return this.instance.getLatestUpdateTime();
            }

            public OOGE.UIMAppListReq.Builder setLatestUpdateTime(long value) {
                // Unlike the string and enum setters, this one performs no null check, because the
                // value is a primitive long.
                this.copyOnWrite();
                ((OOGE.UIMAppListReq) this.instance).setLatestUpdateTime(value);
                return this;
            }

            public OOGE.UIMAppListReq.Builder clearLatestUpdateTime() {
                this.copyOnWrite();
                ((OOGE.UIMAppListReq) this.instance).clearLatestUpdateTime();
                return this;
            }

            public boolean hasClientType() {
                return this.instance.hasClientType();
            }

            public BaseDefine.ClientType getClientType() {
                return this.instance.getClientType();
            }

            public OOGE.UIMAppListReq.Builder setClientType(BaseDefine.ClientType value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListReq) this.instance).setClientType(value);
                return this;
            }

            public OOGE.UIMAppListReq.Builder clearClientType() {
                this.copyOnWrite();
                ((OOGE.UIMAppListReq) this.instance).clearClientType();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UIMAppListReq and its Builder, so code that only inspects fields
     * can take either one.
     */
    public interface UIMAppListReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasUid();

        String getUid();

        ByteString getUidBytes();

        boolean hasLatestUpdateTime();

        long getLatestUpdateTime();

        boolean hasClientType();

        BaseDefine.ClientType getClientType();
    }

    /**
     * Response message. IS_INITIALIZED requires resultCode, resultString and uid, and every
     * element of the repeated oogeTypeList must itself be initialized; an empty list passes.
     */
    public static final class UIMAppListRsp extends GeneratedMessageLite<OOGE.UIMAppListRsp, OOGE.UIMAppListRsp.Builder> implements OOGE.UIMAppListRspOrBuilder {
        /**
         * Presence bits for the three singular fields: 1 resultCode, 2 resultString, 4 uid. The
         * repeated list has no bit; its size says whether it holds anything.
         */
        private int bitField0_;
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
        private int resultCode_;
        public static final int RESULT_STRING_FIELD_NUMBER = 2;
        private String resultString_;
        public static final int UID_FIELD_NUMBER = 3;
        private String uid_;
        public static final int OOGE_TYPE_LIST_FIELD_NUMBER = 4;
        /**
         * Repeated field holding parsed or added OOGEType elements in wire order. It may be a
         * shared immutable list, so every writer first calls ensureOogeTypeListIsMutable.
         */
        private Internal.ProtobufList<OOGEType> oogeTypeList_;
        private byte memoizedIsInitialized = -1;
        private static final OOGE.UIMAppListRsp DEFAULT_INSTANCE;
        private static volatile Parser<OOGE.UIMAppListRsp> PARSER;

        private UIMAppListRsp() {
            this.resultString_ = "";
            this.uid_ = "";
            // emptyProtobufList returns an immutable shared empty list, so a new instance
            // allocates no list until an element is added.
            this.oogeTypeList_ = emptyProtobufList();
        }

        public boolean hasResultCode() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Unrecognized numbers map to RESULT_TYPE_NONE rather than null, so callers can switch on
         * the result without a null check.
         */
        public ResultType getResultCode() {
            ResultType result = ResultType.forNumber(this.resultCode_);
            return result == null ? ResultType.RESULT_TYPE_NONE : result;
        }

        /**
         * Stores the enum number and marks the field present; a null value throws before anything
         * changes.
         */
        private void setResultCode(ResultType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.resultCode_ = value.getNumber();
            }
        }

        private void clearResultCode() {
            this.bitField0_ &= -2;
            this.resultCode_ = 0;
        }

        public boolean hasResultString() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getResultString() {
            return this.resultString_;
        }

        public ByteString getResultStringBytes() {
            return ByteString.copyFromUtf8(this.resultString_);
        }

        private void setResultString(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.resultString_ = value;
            }
        }

        private void clearResultString() {
            this.bitField0_ &= -3;
            // Resets to the value held by the default instance, which the constructor set, and
            // clears bit 2 so the field is no longer written.
            this.resultString_ = getDefaultInstance().getResultString();
        }

        private void setResultStringBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.resultString_ = value.toStringUtf8();
            }
        }

        public boolean hasUid() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getUid() {
            return this.uid_;
        }

        public ByteString getUidBytes() {
            return ByteString.copyFromUtf8(this.uid_);
        }

        private void setUid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 4;
                this.uid_ = value;
            }
        }

        private void clearUid() {
            this.bitField0_ &= -5;
            this.uid_ = getDefaultInstance().getUid();
        }

        private void setUidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 4;
                this.uid_ = value.toStringUtf8();
            }
        }

        /**
         * Returns the backing list itself. After MAKE_IMMUTABLE it rejects changes, so callers
         * cannot alter a built message through it.
         */
        public List<OOGEType> getOogeTypeListList() {
            return this.oogeTypeList_;
        }

        /**
         * Exposes the same backing list typed as OrBuilder views; no copying takes place.
         */
        public List<? extends OOGETypeOrBuilder> getOogeTypeListOrBuilderList() {
            return this.oogeTypeList_;
        }

        public int getOogeTypeListCount() {
            return this.oogeTypeList_.size();
        }

        /**
         * Delegates to the list, so an index outside 0 to count minus 1 throws
         * IndexOutOfBoundsException.
         */
        public OOGEType getOogeTypeList(int index) {
            return this.oogeTypeList_.get(index);
        }

        public OOGETypeOrBuilder getOogeTypeListOrBuilder(int index) {
            return this.oogeTypeList_.get(index);
        }

        /**
         * Replaces a frozen or shared list with a mutable copy holding the same elements; once
         * modifiable it is reused, so only the first write after a copy pays for it.
         */
        private void ensureOogeTypeListIsMutable() {
            if (!this.oogeTypeList_.isModifiable()) {
                this.oogeTypeList_ = mutableCopy(this.oogeTypeList_);
            }

        }

        /**
         * Replaces the element at an existing index; the null check comes before the copy, so a
         * rejected call leaves the list untouched.
         */
        private void setOogeTypeList(int index, OOGEType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureOogeTypeListIsMutable();
                this.oogeTypeList_.set(index, value);
            }
        }

        /**
         * build on the element builder throws if that element is missing its own required fields,
         * and then nothing is stored.
         */
        private void setOogeTypeList(int index, OOGEType.Builder builderForValue) {
            this.ensureOogeTypeListIsMutable();
            this.oogeTypeList_.set(index, builderForValue.build());
        }

        /**
         * Appends to the end, so elements are written in the order they were added.
         */
        private void addOogeTypeList(OOGEType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureOogeTypeListIsMutable();
                this.oogeTypeList_.add(value);
            }
        }

        /**
         * Inserts at index and shifts later elements right; index may equal the current size,
         * which appends.
         */
        private void addOogeTypeList(int index, OOGEType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureOogeTypeListIsMutable();
                this.oogeTypeList_.add(index, value);
            }
        }

        private void addOogeTypeList(OOGEType.Builder builderForValue) {
            this.ensureOogeTypeListIsMutable();
            this.oogeTypeList_.add(builderForValue.build());
        }

        private void addOogeTypeList(int index, OOGEType.Builder builderForValue) {
            this.ensureOogeTypeListIsMutable();
            this.oogeTypeList_.add(index, builderForValue.build());
        }

        /**
         * Makes the list mutable once and then appends every value from the iterable in iteration
         * order.
         */
        private void addAllOogeTypeList(Iterable<? extends OOGEType> values) {
            this.ensureOogeTypeListIsMutable();
            AbstractMessageLite.addAll(values, this.oogeTypeList_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place; the next add makes a fresh
         * mutable copy through ensureOogeTypeListIsMutable.
         */
        private void clearOogeTypeList() {
            this.oogeTypeList_ = emptyProtobufList();
        }

        /**
         * Removes the element at index and shifts later ones left; an out-of-range index throws
         * from the list.
         */
        private void removeOogeTypeList(int index) {
            this.ensureOogeTypeListIsMutable();
            this.oogeTypeList_.remove(index);
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeEnum(1, this.resultCode_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, this.getResultString());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeString(3, this.getUid());
            }

            // Each element is written as its own length-delimited field 4 entry in list order; an
            // empty list writes nothing for this field.
            for (int i = 0; i < this.oogeTypeList_.size(); ++i) {
                output.writeMessage(4, this.oogeTypeList_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    // Written as the raw stored number, one varint, after a one-byte tag for field
                    // 1.
                    size += CodedOutputStream.computeEnumSize(1, this.resultCode_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeStringSize(2, this.getResultString());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeStringSize(3, this.getUid());
                }

                // Each element adds its tag, length prefix and body; for example, two elements of
                // 6 bytes each cost 1 + 1 + 6 = 8 bytes apiece, 16 bytes for the field.
                for (int i = 0; i < this.oogeTypeList_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(4, this.oogeTypeList_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static OOGE.UIMAppListRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OOGE.UIMAppListRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OOGE.UIMAppListRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OOGE.UIMAppListRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static OOGE.UIMAppListRsp parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OOGE.UIMAppListRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OOGE.UIMAppListRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static OOGE.UIMAppListRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OOGE.UIMAppListRsp parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static OOGE.UIMAppListRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static OOGE.UIMAppListRsp.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static OOGE.UIMAppListRsp.Builder newBuilder(OOGE.UIMAppListRsp prototype) {
            return ((OOGE.UIMAppListRsp.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OOGE.UIMAppListRsp();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }

                    if (isInitialized == 0) {
                        return null;
                    }

                    boolean shouldMemoize = (Boolean) arg0;
                    // Singular required fields are checked first, in field-number order; the list
                    // is examined only when all three are present.
                    if (!this.hasResultCode()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }

                    if (!this.hasResultString()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }

                    if (!this.hasUid()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }

                    // Every list element must also pass its own required-field check; the first
                    // failing element ends the scan.
                    for (int i = 0; i < this.getOogeTypeListCount(); ++i) {
                        if (!this.getOogeTypeList(i).isInitialized()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        }
                    }

                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }

                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes the list so the built message cannot be changed through the list
                    // returned by getOogeTypeListList.
                    this.oogeTypeList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new OOGE.UIMAppListRsp.Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    OOGE.UIMAppListRsp other = (OOGE.UIMAppListRsp) arg1;
                    this.resultCode_ = visitor.visitInt(this.hasResultCode(), this.resultCode_, other.hasResultCode(), other.resultCode_);
                    this.resultString_ = visitor.visitString(this.hasResultString(), this.resultString_, other.hasResultString(), other.resultString_);
                    this.uid_ = visitor.visitString(this.hasUid(), this.uid_, other.hasUid(), other.uid_);
                    // Under the merge visitor, other's elements are appended after the existing
                    // ones rather than replacing them.
                    this.oogeTypeList_ = visitor.visitList(this.oogeTypeList_, other.oogeTypeList_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                int rawValue;
                                // Tag 8 is field 1 as a varint: (1 << 3) | 0 = 8. Numbers without
                                // a matching ResultType go to the unknown fields and leave
                                // resultCode absent.
                                if (tag == 8) {
                                    rawValue = input.readEnum();
                                    if (ResultType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        this.bitField0_ |= 1;
                                        this.resultCode_ = rawValue;
                                    }
                                } else if (tag == 18) {
                                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18.
                                    String s = input.readString();
                                    this.bitField0_ |= 2;
                                    this.resultString_ = s;
                                } else if (tag == 26) {
                                    // Tag 26 is field 3, length-delimited: (3 << 3) | 2 = 26.
                                    String s = input.readString();
                                    this.bitField0_ |= 4;
                                    this.uid_ = s;
                                } else if (tag == 34) {
                                    // Tag 34 is field 4, length-delimited: (4 << 3) | 2 = 34. A
                                    // new instance starts with the shared empty list, so it is
                                    // copied to a mutable list before the first element is added.
                                    if (!this.oogeTypeList_.isModifiable()) {
                                        this.oogeTypeList_ = mutableCopy(this.oogeTypeList_);
                                    }

                                    // Each occurrence of field 4 parses one nested OOGEType with
                                    // the same extension registry and appends it, so repeated
                                    // entries accumulate rather than overwrite.
                                    this.oogeTypeList_.add(input.readMessage(OOGEType.parser(), extensionRegistry));
                                } else if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (OOGE.UIMAppListRsp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static OOGE.UIMAppListRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<OOGE.UIMAppListRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new OOGE.UIMAppListRsp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder for the response. Besides the singular setters, it exposes list editing, each
         * call copying the wrapped instance first.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<OOGE.UIMAppListRsp, OOGE.UIMAppListRsp.Builder> implements OOGE.UIMAppListRspOrBuilder {
            private Builder() {
                super(OOGE.UIMAppListRsp.DEFAULT_INSTANCE);
            }

            public boolean hasResultCode() {
                return this.instance.hasResultCode();
            }

            public ResultType getResultCode() {
                return this.instance.getResultCode();
            }

            public OOGE.UIMAppListRsp.Builder setResultCode(ResultType value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).setResultCode(value);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder clearResultCode() {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).clearResultCode();
                return this;
            }

            public boolean hasResultString() {
                return this.instance.hasResultString();
            }

            public String getResultString() {
                return this.instance.getResultString();
            }

            public ByteString getResultStringBytes() {
                return this.instance.getResultStringBytes();
            }

            public OOGE.UIMAppListRsp.Builder setResultString(String value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).setResultString(value);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder clearResultString() {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).clearResultString();
                return this;
            }

            public OOGE.UIMAppListRsp.Builder setResultStringBytes(ByteString value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).setResultStringBytes(value);
                return this;
            }

            public boolean hasUid() {
                return this.instance.hasUid();
            }

            public String getUid() {
                return this.instance.getUid();
            }

            public ByteString getUidBytes() {
                return this.instance.getUidBytes();
            }

            public OOGE.UIMAppListRsp.Builder setUid(String value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).setUid(value);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder clearUid() {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).clearUid();
                return this;
            }

            public OOGE.UIMAppListRsp.Builder setUidBytes(ByteString value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).setUidBytes(value);
                return this;
            }

            public List<OOGEType> getOogeTypeListList() {
                // Wraps the instance's list as unmodifiable so callers cannot add elements without
                // going through copyOnWrite.
                return Collections.unmodifiableList(((OOGE.UIMAppListRsp) this.instance).getOogeTypeListList());
            }

            public int getOogeTypeListCount() {
                return this.instance.getOogeTypeListCount();
            }

            public OOGEType getOogeTypeList(int index) {
                return this.instance.getOogeTypeList(index);
            }

            public OOGE.UIMAppListRsp.Builder setOogeTypeList(int index, OOGEType value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).setOogeTypeList(index, value);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder setOogeTypeList(int index, OOGEType.Builder builderForValue) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).setOogeTypeList(index, builderForValue);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder addOogeTypeList(OOGEType value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).addOogeTypeList(value);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder addOogeTypeList(int index, OOGEType value) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).addOogeTypeList(index, value);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder addOogeTypeList(OOGEType.Builder builderForValue) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).addOogeTypeList(builderForValue);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder addOogeTypeList(int index, OOGEType.Builder builderForValue) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).addOogeTypeList(index, builderForValue);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder addAllOogeTypeList(Iterable<? extends OOGEType> values) {
                // The values are appended to the builder's private copy; the iterable passed in is
                // only read.
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).addAllOogeTypeList(values);
                return this;
            }

            public OOGE.UIMAppListRsp.Builder clearOogeTypeList() {
                // Leaves any list already handed out by a built message untouched; only the
                // builder's copy is reset.
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).clearOogeTypeList();
                return this;
            }

            public OOGE.UIMAppListRsp.Builder removeOogeTypeList(int index) {
                this.copyOnWrite();
                ((OOGE.UIMAppListRsp) this.instance).removeOogeTypeList(index);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UIMAppListRsp and its Builder; the list accessors are declared here
     * but the OrBuilder-typed list getters are not.
     */
    public interface UIMAppListRspOrBuilder extends MessageLiteOrBuilder {
        boolean hasResultCode();

        ResultType getResultCode();

        boolean hasResultString();

        String getResultString();

        ByteString getResultStringBytes();

        boolean hasUid();

        String getUid();

        ByteString getUidBytes();

        List<OOGEType> getOogeTypeListList();

        OOGEType getOogeTypeList(int index);

        int getOogeTypeListCount();
    }

    /**
     * Notification message. IS_INITIALIZED requires oogeId, changeType and oogeInfo, and the
     * nested oogeInfo must also pass its own required-field check.
     */
    public static final class UIMAppChangedNotify extends GeneratedMessageLite<UIMAppChangedNotify, UIMAppChangedNotify.Builder> implements UIMAppChangedNotifyOrBuilder {
        /**
         * Presence bits: 1 oogeId, 2 changeType, 4 oogeInfo.
         */
        private int bitField0_;
        public static final int OOGE_ID_FIELD_NUMBER = 1;
        private String oogeId_;
        public static final int CHANGE_TYPE_FIELD_NUMBER = 2;
        private int changeType_;
        public static final int OOGE_INFO_FIELD_NUMBER = 3;
        /**
         * Null until a value is set or parsed; getOogeInfo substitutes the OOGEInfo default
         * instance so readers never receive null.
         */
        private BaseDefine.OOGEInfo oogeInfo_;
        private byte memoizedIsInitialized = -1;
        private static final UIMAppChangedNotify DEFAULT_INSTANCE;
        private static volatile Parser<UIMAppChangedNotify> PARSER;

        private UIMAppChangedNotify() {
            this.oogeId_ = "";
        }

        public boolean hasOogeId() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getOogeId() {
            return this.oogeId_;
        }

        public ByteString getOogeIdBytes() {
            return ByteString.copyFromUtf8(this.oogeId_);
        }

        private void setOogeId(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.oogeId_ = value;
            }
        }

        private void clearOogeId() {
            this.bitField0_ &= -2;
            this.oogeId_ = getDefaultInstance().getOogeId();
        }

        private void setOogeIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.oogeId_ = value.toStringUtf8();
            }
        }

        public boolean hasChangeType() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * Numbers without a matching constant read as OOGE_CHANGE_NONE; the parser keeps such
         * numbers out of this field and in the unknown fields instead.
         */
        public OOGEChangeType getChangeType() {
            OOGEChangeType result = OOGEChangeType.forNumber(this.changeType_);
            return result == null ? OOGEChangeType.OOGE_CHANGE_NONE : result;
        }

        private void setChangeType(OOGEChangeType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.changeType_ = value.getNumber();
            }
        }

        private void clearChangeType() {
            this.bitField0_ &= -3;
            this.changeType_ = 0;
        }

        public boolean hasOogeInfo() {
            return (this.bitField0_ & 4) == 4;
        }

        public BaseDefine.OOGEInfo getOogeInfo() {
            // Returns the OOGEInfo default instance when unset, so check hasOogeInfo to tell an
            // absent field from an empty one.
            return this.oogeInfo_ == null ? BaseDefine.OOGEInfo.getDefaultInstance() : this.oogeInfo_;
        }

        /**
         * Replaces any existing nested message outright; use mergeOogeInfo to combine fields
         * instead.
         */
        private void setOogeInfo(BaseDefine.OOGEInfo value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.oogeInfo_ = value;
                this.bitField0_ |= 4;
            }
        }

        private void setOogeInfo(BaseDefine.OOGEInfo.Builder builderForValue) {
            // build throws if the nested builder lacks its required fields, in which case neither
            // the value nor the presence bit changes.
            this.oogeInfo_ = builderForValue.build();
            this.bitField0_ |= 4;
        }

        /**
         * If nothing non-default is stored yet, the value is taken as is; otherwise its set fields
         * are merged over the existing message. buildPartial skips the required-field check, so
         * the result can be incomplete until IS_INITIALIZED runs.
         */
        private void mergeOogeInfo(BaseDefine.OOGEInfo value) {
            if (this.oogeInfo_ != null && this.oogeInfo_ != BaseDefine.OOGEInfo.getDefaultInstance()) {
                this.oogeInfo_ = BaseDefine.OOGEInfo.newBuilder(this.oogeInfo_).mergeFrom(value).buildPartial();
            } else {
                this.oogeInfo_ = value;
            }

            this.bitField0_ |= 4;
        }

        /**
         * Sets the reference back to null, so getOogeInfo returns the default instance again and
         * the field is no longer written.
         */
        private void clearOogeInfo() {
            this.oogeInfo_ = null;
            this.bitField0_ &= -5;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, this.getOogeId());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeEnum(2, this.changeType_);
            }

            if ((this.bitField0_ & 4) == 4) {
                // The nested message is written length-delimited under field 3, with a size prefix
                // taken from its own getSerializedSize.
                output.writeMessage(3, this.getOogeInfo());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeStringSize(1, this.getOogeId());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeEnumSize(2, this.changeType_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    // computeMessageSize adds tag, length prefix and body; for example, a 10-byte
                    // OOGEInfo costs 1 + 1 + 10 = 12 bytes.
                    size += CodedOutputStream.computeMessageSize(3, this.getOogeInfo());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static UIMAppChangedNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UIMAppChangedNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UIMAppChangedNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UIMAppChangedNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UIMAppChangedNotify parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMAppChangedNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMAppChangedNotify parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMAppChangedNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMAppChangedNotify parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMAppChangedNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMAppChangedNotify.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static UIMAppChangedNotify.Builder newBuilder(UIMAppChangedNotify prototype) {
            return ((UIMAppChangedNotify.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UIMAppChangedNotify();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    } else if (isInitialized == 0) {
                        return null;
                    } else {
                        boolean shouldMemoize = (Boolean) arg0;
                        // Checks run in field-number order and stop at the first failure; presence
                        // of oogeInfo is tested before its contents.
                        if (!this.hasOogeId()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasChangeType()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasOogeInfo()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.getOogeInfo().isInitialized()) {
                            // Even when the nested message is present it must pass its own check;
                            // a failure here caches 0 just like a missing field.
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 1;
                            }

                            return DEFAULT_INSTANCE;
                        }
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new UIMAppChangedNotify.Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    UIMAppChangedNotify other = (UIMAppChangedNotify) arg1;
                    this.oogeId_ = visitor.visitString(this.hasOogeId(), this.oogeId_, other.hasOogeId(), other.oogeId_);
                    this.changeType_ = visitor.visitInt(this.hasChangeType(), this.changeType_, other.hasChangeType(), other.changeType_);
                    // visitMessage combines the nested messages under the merge visitor instead of
                    // copying a presence bit; the bit for field 3 is then set by the OR below.
                    this.oogeInfo_ = visitor.visitMessage(this.oogeInfo_, other.oogeInfo_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                int rawValue;
                                if (tag == 10) {
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    this.oogeId_ = s;
                                } else if (tag == 16) {
                                    // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. Numbers
                                    // without a matching OOGEChangeType are kept in the unknown
                                    // fields and leave changeType absent.
                                    rawValue = input.readEnum();
                                    if (BaseDefine.OOGEChangeType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        this.bitField0_ |= 2;
                                        this.changeType_ = rawValue;
                                    }
                                } else if (tag == 26) {
                                    // Tag 26 is field 3, length-delimited: (3 << 3) | 2 = 26. If
                                    // field 3 has already been read, the earlier message is kept
                                    // in a builder so that the new one can be merged over it.
                                    BaseDefine.OOGEInfo.Builder subBuilder = null;
                                    if ((this.bitField0_ & 4) == 4) {
                                        subBuilder = this.oogeInfo_.toBuilder();
                                    }

                                    this.oogeInfo_ = input.readMessage(BaseDefine.OOGEInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        // Merging follows the standard rule for a repeated
                                        // singular message field: fields set in the later
                                        // occurrence overwrite, and the others keep earlier
                                        // values. buildPartial avoids failing midway through the
                                        // parse.
                                        subBuilder.mergeFrom(this.oogeInfo_);
                                        this.oogeInfo_ = subBuilder.buildPartial();
                                    }

                                    this.bitField0_ |= 4;
                                } else if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (UIMAppChangedNotify.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static UIMAppChangedNotify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UIMAppChangedNotify> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new UIMAppChangedNotify();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder for the notification; mergeOogeInfo lets callers combine nested fields instead
         * of replacing the whole nested message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UIMAppChangedNotify, UIMAppChangedNotify.Builder> implements UIMAppChangedNotifyOrBuilder {
            private Builder() {
                super(UIMAppChangedNotify.DEFAULT_INSTANCE);
            }

            public boolean hasOogeId() {
                return this.instance.hasOogeId();
            }

            public String getOogeId() {
                return this.instance.getOogeId();
            }

            public ByteString getOogeIdBytes() {
                return this.instance.getOogeIdBytes();
            }

            public UIMAppChangedNotify.Builder setOogeId(String value) {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).setOogeId(value);
                return this;
            }

            public UIMAppChangedNotify.Builder clearOogeId() {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).clearOogeId();
                return this;
            }

            public UIMAppChangedNotify.Builder setOogeIdBytes(ByteString value) {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).setOogeIdBytes(value);
                return this;
            }

            public boolean hasChangeType() {
                return this.instance.hasChangeType();
            }

            public OOGEChangeType getChangeType() {
                return this.instance.getChangeType();
            }

            public UIMAppChangedNotify.Builder setChangeType(OOGEChangeType value) {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).setChangeType(value);
                return this;
            }

            public UIMAppChangedNotify.Builder clearChangeType() {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).clearChangeType();
                return this;
            }

            public boolean hasOogeInfo() {
                return this.instance.hasOogeInfo();
            }

            public OOGEInfo getOogeInfo() {
                return this.instance.getOogeInfo();
            }

            public UIMAppChangedNotify.Builder setOogeInfo(OOGEInfo value) {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).setOogeInfo(value);
                return this;
            }

            public UIMAppChangedNotify.Builder setOogeInfo(OOGEInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).setOogeInfo(builderForValue);
                return this;
            }

            public UIMAppChangedNotify.Builder mergeOogeInfo(OOGEInfo value) {
                // Copies the wrapped instance first, then merges; the OOGEInfo passed in is only
                // read.
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).mergeOogeInfo(value);
                return this;
            }

            public UIMAppChangedNotify.Builder clearOogeInfo() {
                this.copyOnWrite();
                ((UIMAppChangedNotify) this.instance).clearOogeInfo();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UIMAppChangedNotify and its Builder.
     */
    public interface UIMAppChangedNotifyOrBuilder extends MessageLiteOrBuilder {
        boolean hasOogeId();

        String getOogeId();

        ByteString getOogeIdBytes();

        boolean hasChangeType();

        OOGEChangeType getChangeType();

        boolean hasOogeInfo();

        OOGEInfo getOogeInfo();
    }

    /**
     * Notification message with two fields. IS_INITIALIZED requires only oogeId, so a message with
     * no badge number is valid and getBadgeNumber then returns 0.
     */
    public static final class UpdateOOGEBadgeNumberNotify extends GeneratedMessageLite<UpdateOOGEBadgeNumberNotify, UpdateOOGEBadgeNumberNotify.Builder> implements UpdateOOGEBadgeNumberNotifyOrBuilder {
        /**
         * Presence bits: 1 oogeId, 2 badgeNumber.
         */
        private int bitField0_;
        /**
         * 要更新badge number的oogeId
         */
        public static final int OOGE_ID_FIELD_NUMBER = 1;
        private String oogeId_;
        /**
         * 新的badge number
         */
        public static final int BADGE_NUMBER_FIELD_NUMBER = 2;
        /**
         * Held as a signed int but sent as uint32, so a wire value above 2147483647 reads back
         * negative; for example, 4294967295 becomes -1.
         */
        private int badgeNumber_;
        private byte memoizedIsInitialized = -1;
        private static final UpdateOOGEBadgeNumberNotify DEFAULT_INSTANCE;
        private static volatile Parser<UpdateOOGEBadgeNumberNotify> PARSER;

        private UpdateOOGEBadgeNumberNotify() {
            this.oogeId_ = "";
        }

        public boolean hasOogeId() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getOogeId() {
            return this.oogeId_;
        }

        public ByteString getOogeIdBytes() {
            return ByteString.copyFromUtf8(this.oogeId_);
        }

        private void setOogeId(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.oogeId_ = value;
            }
        }

        private void clearOogeId() {
            this.bitField0_ &= -2;
            this.oogeId_ = getDefaultInstance().getOogeId();
        }

        private void setOogeIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.oogeId_ = value.toStringUtf8();
            }
        }

        public boolean hasBadgeNumber() {
            return (this.bitField0_ & 2) == 2;
        }

        public int getBadgeNumber() {
            return this.badgeNumber_;
        }

        /**
         * Any int is accepted. A negative value is written as a five-byte unsigned varint; for
         * example, -1 costs one tag byte plus five, six in total.
         */
        private void setBadgeNumber(int value) {
            this.bitField0_ |= 2;
            this.badgeNumber_ = value;
        }

        private void clearBadgeNumber() {
            this.bitField0_ &= -3;
            // Cleared to 0 with the bit dropped, so the field is omitted on write, unlike an
            // explicit setBadgeNumber(0), which is still written.
            this.badgeNumber_ = 0;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, this.getOogeId());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeUInt32(2, this.badgeNumber_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeStringSize(1, this.getOogeId());
                }

                if ((this.bitField0_ & 2) == 2) {
                    // For example, a badge number of 5 needs one varint byte after the one-byte
                    // tag, two bytes in total.
                    size += CodedOutputStream.computeUInt32Size(2, this.badgeNumber_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UpdateOOGEBadgeNumberNotify parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateOOGEBadgeNumberNotify parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UpdateOOGEBadgeNumberNotify parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UpdateOOGEBadgeNumberNotify.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static UpdateOOGEBadgeNumberNotify.Builder newBuilder(UpdateOOGEBadgeNumberNotify prototype) {
            return ((UpdateOOGEBadgeNumberNotify.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UpdateOOGEBadgeNumberNotify();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }

                    if (isInitialized == 0) {
                        return null;
                    }

                    boolean shouldMemoize = (Boolean) arg0;
                    // Only oogeId is checked; badgeNumber is optional, so its absence never fails
                    // initialization.
                    if (!this.hasOogeId()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    }

                    if (shouldMemoize) {
                        this.memoizedIsInitialized = 1;
                    }

                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new UpdateOOGEBadgeNumberNotify.Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    UpdateOOGEBadgeNumberNotify other = (UpdateOOGEBadgeNumberNotify) arg1;
                    this.oogeId_ = visitor.visitString(this.hasOogeId(), this.oogeId_, other.hasOogeId(), other.oogeId_);
                    this.badgeNumber_ = visitor.visitInt(this.hasBadgeNumber(), this.badgeNumber_, other.hasBadgeNumber(), other.badgeNumber_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is field 1, length-delimited: (1 << 3) | 2 = 10.
                                if (tag == 10) {
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    this.oogeId_ = s;
                                } else if (tag == 16) {
                                    // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. readUInt32
                                    // returns the raw 32 bits as an int, matching the storage rule
                                    // on badgeNumber_.
                                    this.bitField0_ |= 2;
                                    this.badgeNumber_ = input.readUInt32();
                                } else if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (UpdateOOGEBadgeNumberNotify.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static UpdateOOGEBadgeNumberNotify getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UpdateOOGEBadgeNumberNotify> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new UpdateOOGEBadgeNumberNotify();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder for the badge notification; setBadgeNumber and clearBadgeNumber are the only way
         * to control whether field 2 is written.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UpdateOOGEBadgeNumberNotify, UpdateOOGEBadgeNumberNotify.Builder> implements UpdateOOGEBadgeNumberNotifyOrBuilder {
            private Builder() {
                super(UpdateOOGEBadgeNumberNotify.DEFAULT_INSTANCE);
            }

            public boolean hasOogeId() {
                return this.instance.hasOogeId();
            }

            public String getOogeId() {
                return this.instance.getOogeId();
            }

            public ByteString getOogeIdBytes() {
                return this.instance.getOogeIdBytes();
            }

            public UpdateOOGEBadgeNumberNotify.Builder setOogeId(String value) {
                this.copyOnWrite();
                ((UpdateOOGEBadgeNumberNotify) this.instance).setOogeId(value);
                return this;
            }

            public UpdateOOGEBadgeNumberNotify.Builder clearOogeId() {
                this.copyOnWrite();
                ((UpdateOOGEBadgeNumberNotify) this.instance).clearOogeId();
                return this;
            }

            public UpdateOOGEBadgeNumberNotify.Builder setOogeIdBytes(ByteString value) {
                this.copyOnWrite();
                ((UpdateOOGEBadgeNumberNotify) this.instance).setOogeIdBytes(value);
                return this;
            }

            public boolean hasBadgeNumber() {
                return this.instance.hasBadgeNumber();
            }

            public int getBadgeNumber() {
                return this.instance.getBadgeNumber();
            }

            public UpdateOOGEBadgeNumberNotify.Builder setBadgeNumber(int value) {
                this.copyOnWrite();
                ((UpdateOOGEBadgeNumberNotify) this.instance).setBadgeNumber(value);
                return this;
            }

            public UpdateOOGEBadgeNumberNotify.Builder clearBadgeNumber() {
                this.copyOnWrite();
                ((UpdateOOGEBadgeNumberNotify) this.instance).clearBadgeNumber();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UpdateOOGEBadgeNumberNotify and its Builder.
     */
    public interface UpdateOOGEBadgeNumberNotifyOrBuilder extends MessageLiteOrBuilder {
        boolean hasOogeId();

        String getOogeId();

        ByteString getOogeIdBytes();

        boolean hasBadgeNumber();

        int getBadgeNumber();
    }

    /**
     * Request message with three fields, all required by IS_INITIALIZED: uid, oogeId and
     * clientType. Parsing input that lacks any of them fails.
     */
    public static final class UIMOOGEInfoReq extends GeneratedMessageLite<UIMOOGEInfoReq, UIMOOGEInfoReq.Builder> implements UIMOOGEInfoReqOrBuilder {
        /**
         * Presence bits: 1 uid, 2 oogeId, 4 clientType.
         */
        private int bitField0_;
        public static final int UID_FIELD_NUMBER = 1;
        private String uid_;
        public static final int OOGE_ID_FIELD_NUMBER = 2;
        private String oogeId_;
        public static final int CLIENT_TYPE_FIELD_NUMBER = 3;
        private int clientType_;
        private byte memoizedIsInitialized = -1;
        private static final UIMOOGEInfoReq DEFAULT_INSTANCE;
        private static volatile Parser<UIMOOGEInfoReq> PARSER;

        private UIMOOGEInfoReq() {
            this.uid_ = "";
            this.oogeId_ = "";
        }

        public boolean hasUid() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getUid() {
            return this.uid_;
        }

        public ByteString getUidBytes() {
            return ByteString.copyFromUtf8(this.uid_);
        }

        private void setUid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.uid_ = value;
            }
        }

        private void clearUid() {
            this.bitField0_ &= -2;
            this.uid_ = getDefaultInstance().getUid();
        }

        private void setUidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.uid_ = value.toStringUtf8();
            }
        }

        public boolean hasOogeId() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getOogeId() {
            return this.oogeId_;
        }

        public ByteString getOogeIdBytes() {
            return ByteString.copyFromUtf8(this.oogeId_);
        }

        private void setOogeId(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.oogeId_ = value;
            }
        }

        private void clearOogeId() {
            this.bitField0_ &= -3;
            // -3 is the complement of 2, so only the oogeId bit is cleared; for example, 7 & -3
            // yields 5.
            this.oogeId_ = getDefaultInstance().getOogeId();
        }

        private void setOogeIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.oogeId_ = value.toStringUtf8();
            }
        }

        public boolean hasClientType() {
            return (this.bitField0_ & 4) == 4;
        }

        /**
         * Unrecognized numbers read as CLIENT_TYPE_NONE; the field's presence is still governed by
         * the bit, not by this mapping.
         */
        public BaseDefine.ClientType getClientType() {
            ClientType result = ClientType.forNumber(this.clientType_);
            return result == null ? ClientType.CLIENT_TYPE_NONE : result;
        }

        private void setClientType(BaseDefine.ClientType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 4;
                this.clientType_ = value.getNumber();
            }
        }

        private void clearClientType() {
            this.bitField0_ &= -5;
            // -5 is the complement of 4; the stored number is reset to 0 and the field stops being
            // written.
            this.clientType_ = 0;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, this.getUid());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, this.getOogeId());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeEnum(3, this.clientType_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeStringSize(1, this.getUid());
                }

                if ((this.bitField0_ & 2) == 2) {
                    // Costs a one-byte tag, a length prefix and the UTF-8 bytes; a 20-byte
                    // identifier costs 1 + 1 + 20 = 22 bytes.
                    size += CodedOutputStream.computeStringSize(2, this.getOogeId());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeEnumSize(3, this.clientType_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static UIMOOGEInfoReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UIMOOGEInfoReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UIMOOGEInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UIMOOGEInfoReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UIMOOGEInfoReq parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMOOGEInfoReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMOOGEInfoReq parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMOOGEInfoReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMOOGEInfoReq parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMOOGEInfoReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMOOGEInfoReq.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static UIMOOGEInfoReq.Builder newBuilder(UIMOOGEInfoReq prototype) {
            return ((UIMOOGEInfoReq.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UIMOOGEInfoReq();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    } else if (isInitialized == 0) {
                        return null;
                    } else {
                        boolean shouldMemoize = (Boolean) arg0;
                        // Checks stop at the first missing field in field-number order; a cached
                        // result skips them on later calls when memoizing was requested.
                        if (!this.hasUid()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasOogeId()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasClientType()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 1;
                            }

                            return DEFAULT_INSTANCE;
                        }
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new UIMOOGEInfoReq.Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    UIMOOGEInfoReq other = (UIMOOGEInfoReq) arg1;
                    // Both string fields follow the same rule under the merge visitor: other's
                    // value wins only where other has the field set.
                    this.uid_ = visitor.visitString(this.hasUid(), this.uid_, other.hasUid(), other.uid_);
                    this.oogeId_ = visitor.visitString(this.hasOogeId(), this.oogeId_, other.hasOogeId(), other.oogeId_);
                    this.clientType_ = visitor.visitInt(this.hasClientType(), this.clientType_, other.hasClientType(), other.clientType_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited:
                                // (1 << 3) | 2 = 10 and (2 << 3) | 2 = 18.
                                if (tag == 10) {
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    this.uid_ = s;
                                } else if (tag == 18) {
                                    String s = input.readString();
                                    this.bitField0_ |= 2;
                                    this.oogeId_ = s;
                                } else if (tag == 24) {
                                    // Tag 24 is field 3 as a varint: (3 << 3) | 0 = 24. An
                                    // unrecognized ClientType number is kept in the unknown
                                    // fields, so the required check then fails.
                                    int rawValue = input.readEnum();
                                    if (ClientType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(3, rawValue);
                                    } else {
                                        this.bitField0_ |= 4;
                                        this.clientType_ = rawValue;
                                    }
                                } else if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (UIMOOGEInfoReq.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static UIMOOGEInfoReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UIMOOGEInfoReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new UIMOOGEInfoReq();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder for the info request; each setter copies the wrapped instance before changing
         * it.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UIMOOGEInfoReq, UIMOOGEInfoReq.Builder> implements UIMOOGEInfoReqOrBuilder {
            private Builder() {
                super(UIMOOGEInfoReq.DEFAULT_INSTANCE);
            }

            public boolean hasUid() {
                return this.instance.hasUid();
            }

            public String getUid() {
                return this.instance.getUid();
            }

            public ByteString getUidBytes() {
                return this.instance.getUidBytes();
            }

            public UIMOOGEInfoReq.Builder setUid(String value) {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).setUid(value);
                return this;
            }

            public UIMOOGEInfoReq.Builder clearUid() {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).clearUid();
                return this;
            }

            public UIMOOGEInfoReq.Builder setUidBytes(ByteString value) {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).setUidBytes(value);
                return this;
            }

            public boolean hasOogeId() {
                return this.instance.hasOogeId();
            }

            public String getOogeId() {
                return this.instance.getOogeId();
            }

            public ByteString getOogeIdBytes() {
                return this.instance.getOogeIdBytes();
            }

            public UIMOOGEInfoReq.Builder setOogeId(String value) {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).setOogeId(value);
                return this;
            }

            public UIMOOGEInfoReq.Builder clearOogeId() {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).clearOogeId();
                return this;
            }

            public UIMOOGEInfoReq.Builder setOogeIdBytes(ByteString value) {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).setOogeIdBytes(value);
                return this;
            }

            public boolean hasClientType() {
                return this.instance.hasClientType();
            }

            public BaseDefine.ClientType getClientType() {
                return this.instance.getClientType();
            }

            public UIMOOGEInfoReq.Builder setClientType(BaseDefine.ClientType value) {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).setClientType(value);
                return this;
            }

            public UIMOOGEInfoReq.Builder clearClientType() {
                this.copyOnWrite();
                ((UIMOOGEInfoReq) this.instance).clearClientType();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UIMOOGEInfoReq and its Builder.
     */
    public interface UIMOOGEInfoReqOrBuilder extends MessageLiteOrBuilder {
        boolean hasUid();

        String getUid();

        ByteString getUidBytes();

        boolean hasOogeId();

        String getOogeId();

        ByteString getOogeIdBytes();

        boolean hasClientType();

        BaseDefine.ClientType getClientType();
    }

    /**
     * Response message with five fields. IS_INITIALIZED requires resultCode, resultString, uid and
     * oogeId; oogeInfo is optional, but when present it must pass its own required-field check.
     */
    public static final class UIMOOGEInfoRsp extends GeneratedMessageLite<UIMOOGEInfoRsp, UIMOOGEInfoRsp.Builder> implements UIMOOGEInfoRspOrBuilder {
        /**
         * Presence bits: 1 resultCode, 2 resultString, 4 uid, 8 oogeId, 16 oogeInfo.
         */
        private int bitField0_;
        public static final int RESULT_CODE_FIELD_NUMBER = 1;
        private int resultCode_;
        public static final int RESULT_STRING_FIELD_NUMBER = 2;
        private String resultString_;
        public static final int UID_FIELD_NUMBER = 3;
        private String uid_;
        public static final int OOGE_ID_FIELD_NUMBER = 4;
        private String oogeId_;
        public static final int OOGE_INFO_FIELD_NUMBER = 5;
        /**
         * Null until set or parsed; getOogeInfo substitutes the OOGEInfo default instance.
         */
        private OOGEInfo oogeInfo_;
        private byte memoizedIsInitialized = -1;
        private static final UIMOOGEInfoRsp DEFAULT_INSTANCE;
        private static volatile Parser<UIMOOGEInfoRsp> PARSER;

        private UIMOOGEInfoRsp() {
            this.resultString_ = "";
            this.uid_ = "";
            this.oogeId_ = "";
        }

        public boolean hasResultCode() {
            return (this.bitField0_ & 1) == 1;
        }

        public ResultType getResultCode() {
            ResultType result = ResultType.forNumber(this.resultCode_);
            return result == null ? ResultType.RESULT_TYPE_NONE : result;
        }

        private void setResultCode(ResultType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 1;
                this.resultCode_ = value.getNumber();
            }
        }

        private void clearResultCode() {
            this.bitField0_ &= -2;
            this.resultCode_ = 0;
        }

        public boolean hasResultString() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getResultString() {
            return this.resultString_;
        }

        public ByteString getResultStringBytes() {
            return ByteString.copyFromUtf8(this.resultString_);
        }

        private void setResultString(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.resultString_ = value;
            }
        }

        private void clearResultString() {
            this.bitField0_ &= -3;
            this.resultString_ = getDefaultInstance().getResultString();
        }

        private void setResultStringBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 2;
                this.resultString_ = value.toStringUtf8();
            }
        }

        public boolean hasUid() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getUid() {
            return this.uid_;
        }

        public ByteString getUidBytes() {
            return ByteString.copyFromUtf8(this.uid_);
        }

        private void setUid(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 4;
                this.uid_ = value;
            }
        }

        private void clearUid() {
            this.bitField0_ &= -5;
            this.uid_ = getDefaultInstance().getUid();
        }

        private void setUidBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 4;
                this.uid_ = value.toStringUtf8();
            }
        }

        public boolean hasOogeId() {
            return (this.bitField0_ & 8) == 8;
        }

        public String getOogeId() {
            return this.oogeId_;
        }

        public ByteString getOogeIdBytes() {
            return ByteString.copyFromUtf8(this.oogeId_);
        }

        private void setOogeId(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 8;
                this.oogeId_ = value;
            }
        }

        private void clearOogeId() {
            // -9 is the complement of 8, so only the oogeId bit is cleared; for example, 31 & -9
            // yields 23.
            this.bitField0_ &= -9;
            this.oogeId_ = getDefaultInstance().getOogeId();
        }

        private void setOogeIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.bitField0_ |= 8;
                this.oogeId_ = value.toStringUtf8();
            }
        }

        public boolean hasOogeInfo() {
            return (this.bitField0_ & 16) == 16;
        }

        /**
         * Never returns null; use hasOogeInfo to tell whether field 5 was set.
         */
        public BaseDefine.OOGEInfo getOogeInfo() {
            return this.oogeInfo_ == null ? BaseDefine.OOGEInfo.getDefaultInstance() : this.oogeInfo_;
        }

        private void setOogeInfo(BaseDefine.OOGEInfo value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.oogeInfo_ = value;
                this.bitField0_ |= 16;
            }
        }

        private void setOogeInfo(BaseDefine.OOGEInfo.Builder builderForValue) {
            this.oogeInfo_ = builderForValue.build();
            this.bitField0_ |= 16;
        }

        /**
         * Merges over a non-default existing value and otherwise stores the argument as is;
         * buildPartial leaves required-field checking to IS_INITIALIZED.
         */
        private void mergeOogeInfo(BaseDefine.OOGEInfo value) {
            if (this.oogeInfo_ != null && this.oogeInfo_ != BaseDefine.OOGEInfo.getDefaultInstance()) {
                this.oogeInfo_ = BaseDefine.OOGEInfo.newBuilder(this.oogeInfo_).mergeFrom(value).buildPartial();
            } else {
                this.oogeInfo_ = value;
            }

            this.bitField0_ |= 16;
        }

        private void clearOogeInfo() {
            this.oogeInfo_ = null;
            // -17 is the complement of 16; with the reference nulled, the field is omitted on
            // write and reads as the default instance.
            this.bitField0_ &= -17;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.writeEnum(1, this.resultCode_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, this.getResultString());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeString(3, this.getUid());
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeString(4, this.getOogeId());
            }

            if ((this.bitField0_ & 16) == 16) {
                // Written length-delimited under field 5 only when bit 16 is set, even though
                // getOogeInfo would return a default instance when unset.
                output.writeMessage(5, this.getOogeInfo());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeEnumSize(1, this.resultCode_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeStringSize(2, this.getResultString());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeStringSize(3, this.getUid());
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeStringSize(4, this.getOogeId());
                }

                if ((this.bitField0_ & 16) == 16) {
                    // The nested size includes that message's own memoized size; for example, an
                    // 8-byte OOGEInfo adds 1 + 1 + 8 = 10 bytes.
                    size += CodedOutputStream.computeMessageSize(5, this.getOogeInfo());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static UIMOOGEInfoRsp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UIMOOGEInfoRsp parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UIMOOGEInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static UIMOOGEInfoRsp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UIMOOGEInfoRsp parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMOOGEInfoRsp parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMOOGEInfoRsp parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMOOGEInfoRsp parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMOOGEInfoRsp parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static UIMOOGEInfoRsp parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UIMOOGEInfoRsp.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static UIMOOGEInfoRsp.Builder newBuilder(UIMOOGEInfoRsp prototype) {
            return ((UIMOOGEInfoRsp.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new UIMOOGEInfoRsp();
                case IS_INITIALIZED:
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    } else if (isInitialized == 0) {
                        return null;
                    } else {
                        boolean shouldMemoize = (Boolean) arg0;
                        // The four required fields are checked in field-number order; oogeInfo is
                        // examined last and only for consistency when present.
                        if (!this.hasResultCode()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasResultString()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasUid()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (!this.hasOogeId()) {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else if (this.hasOogeInfo() && !this.getOogeInfo().isInitialized()) {
                            // An absent oogeInfo is accepted, but a present one that fails its own
                            // check marks the whole message as not initialized.
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 0;
                            }

                            return null;
                        } else {
                            if (shouldMemoize) {
                                this.memoizedIsInitialized = 1;
                            }

                            return DEFAULT_INSTANCE;
                        }
                    }
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new UIMOOGEInfoRsp.Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    UIMOOGEInfoRsp other = (UIMOOGEInfoRsp) arg1;
                    this.resultCode_ = visitor.visitInt(this.hasResultCode(), this.resultCode_, other.hasResultCode(), other.resultCode_);
                    this.resultString_ = visitor.visitString(this.hasResultString(), this.resultString_, other.hasResultString(), other.resultString_);
                    this.uid_ = visitor.visitString(this.hasUid(), this.uid_, other.hasUid(), other.uid_);
                    this.oogeId_ = visitor.visitString(this.hasOogeId(), this.oogeId_, other.hasOogeId(), other.oogeId_);
                    // Under the merge visitor the nested messages are combined; the presence bit
                    // for field 5 comes from the OR below.
                    this.oogeInfo_ = visitor.visitMessage(this.oogeInfo_, other.oogeInfo_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag != 0) {
                                // Tag 8 is field 1 as a varint: (1 << 3) | 0 = 8. Unrecognized
                                // ResultType numbers go to the unknown fields, leaving resultCode
                                // absent, so the required check fails.
                                if (tag == 8) {
                                    int rawValue = input.readEnum();
                                    if (ResultType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        this.bitField0_ |= 1;
                                        this.resultCode_ = rawValue;
                                    }
                                } else if (tag == 18) {
                                    // Tags 18, 26 and 34 are fields 2, 3 and 4, each
                                    // length-delimited: (n << 3) | 2.
                                    String s = input.readString();
                                    this.bitField0_ |= 2;
                                    this.resultString_ = s;
                                } else if (tag == 26) {
                                    String s = input.readString();
                                    this.bitField0_ |= 4;
                                    this.uid_ = s;
                                } else if (tag == 34) {
                                    String s = input.readString();
                                    this.bitField0_ |= 8;
                                    this.oogeId_ = s;
                                } else if (tag == 42) {
                                    // Tag 42 is field 5, length-delimited: (5 << 3) | 2 = 42. If
                                    // the field was seen before, the earlier message is kept in a
                                    // builder so the new one merges over it instead of replacing
                                    // it.
                                    BaseDefine.OOGEInfo.Builder subBuilder = null;
                                    if ((this.bitField0_ & 16) == 16) {
                                        subBuilder = this.oogeInfo_.toBuilder();
                                    }

                                    this.oogeInfo_ = input.readMessage(BaseDefine.OOGEInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.oogeInfo_);
                                        this.oogeInfo_ = subBuilder.buildPartial();
                                    }

                                    // The bit is set only after the nested read succeeds, so a
                                    // failure inside readMessage leaves field 5 marked as it was.
                                    this.bitField0_ |= 16;
                                } else if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (UIMOOGEInfoRsp.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static UIMOOGEInfoRsp getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UIMOOGEInfoRsp> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new UIMOOGEInfoRsp();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder for the info response; mergeOogeInfo combines nested fields, while setOogeInfo
         * replaces the nested message.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<UIMOOGEInfoRsp, UIMOOGEInfoRsp.Builder> implements UIMOOGEInfoRspOrBuilder {
            private Builder() {
                super(UIMOOGEInfoRsp.DEFAULT_INSTANCE);
            }

            public boolean hasResultCode() {
                return this.instance.hasResultCode();
            }

            public ResultType getResultCode() {
                return this.instance.getResultCode();
            }

            public UIMOOGEInfoRsp.Builder setResultCode(ResultType value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setResultCode(value);
                return this;
            }

            public UIMOOGEInfoRsp.Builder clearResultCode() {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).clearResultCode();
                return this;
            }

            public boolean hasResultString() {
                return this.instance.hasResultString();
            }

            public String getResultString() {
                return this.instance.getResultString();
            }

            public ByteString getResultStringBytes() {
                return this.instance.getResultStringBytes();
            }

            public UIMOOGEInfoRsp.Builder setResultString(String value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setResultString(value);
                return this;
            }

            public UIMOOGEInfoRsp.Builder clearResultString() {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).clearResultString();
                return this;
            }

            public UIMOOGEInfoRsp.Builder setResultStringBytes(ByteString value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setResultStringBytes(value);
                return this;
            }

            public boolean hasUid() {
                return this.instance.hasUid();
            }

            public String getUid() {
                return this.instance.getUid();
            }

            public ByteString getUidBytes() {
                return this.instance.getUidBytes();
            }

            public UIMOOGEInfoRsp.Builder setUid(String value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setUid(value);
                return this;
            }

            public UIMOOGEInfoRsp.Builder clearUid() {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).clearUid();
                return this;
            }

            public UIMOOGEInfoRsp.Builder setUidBytes(ByteString value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setUidBytes(value);
                return this;
            }

            public boolean hasOogeId() {
                return this.instance.hasOogeId();
            }

            public String getOogeId() {
                return this.instance.getOogeId();
            }

            public ByteString getOogeIdBytes() {
                return this.instance.getOogeIdBytes();
            }

            public UIMOOGEInfoRsp.Builder setOogeId(String value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setOogeId(value);
                return this;
            }

            public UIMOOGEInfoRsp.Builder clearOogeId() {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).clearOogeId();
                return this;
            }

            public UIMOOGEInfoRsp.Builder setOogeIdBytes(ByteString value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setOogeIdBytes(value);
                return this;
            }

            public boolean hasOogeInfo() {
                return this.instance.hasOogeInfo();
            }

            public OOGEInfo getOogeInfo() {
                return this.instance.getOogeInfo();
            }

            public UIMOOGEInfoRsp.Builder setOogeInfo(OOGEInfo value) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setOogeInfo(value);
                return this;
            }

            public UIMOOGEInfoRsp.Builder setOogeInfo(OOGEInfo.Builder builderForValue) {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).setOogeInfo(builderForValue);
                return this;
            }

            public UIMOOGEInfoRsp.Builder mergeOogeInfo(OOGEInfo value) {
                // Copies the wrapped instance before merging, so built responses keep their
                // original nested message.
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).mergeOogeInfo(value);
                return this;
            }

            public UIMOOGEInfoRsp.Builder clearOogeInfo() {
                this.copyOnWrite();
                ((UIMOOGEInfoRsp) this.instance).clearOogeInfo();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by UIMOOGEInfoRsp and its Builder.
     */
    public interface UIMOOGEInfoRspOrBuilder extends MessageLiteOrBuilder {
        boolean hasResultCode();

        ResultType getResultCode();

        boolean hasResultString();

        String getResultString();

        ByteString getResultStringBytes();

        boolean hasUid();

        String getUid();

        ByteString getUidBytes();

        boolean hasOogeId();

        String getOogeId();

        ByteString getOogeIdBytes();

        boolean hasOogeInfo();

        OOGEInfo getOogeInfo();
    }
}
