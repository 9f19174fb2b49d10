/*
 * Defines four protobuf-lite message types and one enum, nested in a holder class that cannot be
 * instantiated: two messages that each carry one required string, a send request with a sender, a
 * repeated recipient list, a numeric post id and a byte payload, and a response that holds a
 * ResponseCode. Each message keeps its field values plus a bit mask of which optional fields were
 * set, and writes only the set fields, in field-number order, followed by any unknown fields kept
 * from parsing. The protobuf-lite base class drives parsing, merging, builder creation,
 * initialization checks and freezing through each message's dynamicMethod switch. Callers make
 * instances through a Builder, which calls copyOnWrite before every change, and read values
 * through the OrBuilder interfaces that message and builder share.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * grpc 消息类:
 *    HelloRequest
 *    HelloReply
 *    SendMsgRequest
 *    SendMsgResponse
 *    ResponseCode
 * </pre>
 */
public final class GRpcService {
    /**
     * Private so the holder is never instantiated; it exists only to group the nested message,
     * interface and enum types.
     */
    private GRpcService() {
    }

    /**
     * The body is empty: none of the messages here extends an extendable base type, so there is
     * nothing to add and the registry passed in is left as it was.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Message with a single string at field number 1, which its IS_INITIALIZED check treats as
     * required. Bit 0x1 of bitField0_ tells an explicitly set empty string apart from an unset
     * field, since both hold "".
     */
    public static final class HelloReply extends
            GeneratedMessageLite<HelloReply, HelloReply.Builder> implements
            HelloReplyOrBuilder {
        /**
         * Shared empty instance, frozen in the static block below. It serves as the prototype for
         * every static parse method, for newBuilder and for the parser, so it must never be
         * changed after that block runs.
         */
        private static final HelloReply DEFAULT_INSTANCE;
        public static final int MESSAGE_FIELD_NUMBER = 1;
        /**
         * Created lazily in the GET_PARSER case with double-checked locking; volatile makes sure a
         * thread that sees a non-null value also sees the fully built parser.
         */
        private static volatile Parser<HelloReply> PARSER;
        /**
         * Presence bits for optional fields; only bit 0x1 (message_) is used in this class.
         */
        private int bitField0_;
        /**
         * Cached answer of the IS_INITIALIZED case: -1 means not yet checked, 0 means the required
         * field was missing, 1 means it was set.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Kept non-null: the constructor sets "", both setters reject null, and clearing copies
         * the default instance's "".
         */
        private String message_;

        static {
            // The default instance must be built and frozen before any parse or newBuilder call
            // uses it as a prototype; the static block guarantees this ordering at class load.
            DEFAULT_INSTANCE = new HelloReply();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private HelloReply() {
            message_ = "";
        }

        /**
         * Each parseFrom overload below hands DEFAULT_INSTANCE to GeneratedMessageLite.parseFrom,
         * which creates a fresh instance through NEW_MUTABLE_INSTANCE, fills it through
         * MERGE_FROM_STREAM, and rejects input lacking field 1 because IS_INITIALIZED reports it
         * as not initialized.
         */
        public static HelloReply parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Same as the plain ByteString overload; the registry is passed along, but this message
         * declares no extensions for it to resolve.
         */
        public static HelloReply parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HelloReply parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static HelloReply parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HelloReply parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static HelloReply parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can be read one after another from the same stream.
         */
        public static HelloReply parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloReply parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HelloReply parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static HelloReply parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * toBuilder on the frozen default gives a builder whose first change copies the default,
         * so the shared instance stays empty.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges the prototype into a fresh builder, so only fields set on the prototype (plus its
         * unknown fields) are carried over.
         */
        public static Builder newBuilder(HelloReply prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Returns the shared frozen instance, not a copy; its message is "" and hasMessage() is
         * false.
         */
        public static HelloReply getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HelloReply> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Presence comes from the bit, not from the string value: after setMessage("") this still
         * returns true.
         */
        @Override
        public boolean hasMessage() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns "" when the field was never set; call hasMessage() to tell that case apart from
         * an explicitly set empty string.
         */
        @Override
        public String getMessage() {
            return message_;
        }

        /**
         * Private, so it is reached only through Builder.setMessage after copyOnWrite; setting the
         * bit before the value makes the field count as present even when the value is "".
         */
        private void setMessage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            message_ = value;
        }

        /**
         * Clears the presence bit and restores the default "", so writeTo will then skip field 1.
         */
        private void clearMessage() {
            bitField0_ = (bitField0_ & ~0x00000001);
            message_ = getDefaultInstance().getMessage();
        }

        /**
         * Encodes the string to UTF-8 on every call and returns a new ByteString each time; the
         * bytes are not cached.
         */
        @Override
        public ByteString getMessageBytes() {
            return ByteString.copyFromUtf8(message_);
        }

        /**
         * Decodes the bytes as UTF-8 through toStringUtf8, where malformed sequences become
         * replacement characters, so a later getMessageBytes may not return the original bytes.
         */
        private void setMessageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            message_ = value.toStringUtf8();
        }

        /**
         * Writes field 1 only if its bit is set, then the unknown fields. Example: message "hi"
         * gives the bytes 0x0A 0x02 'h' 'i', where 0x0A is field 1 with length-delimited wire
         * type.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getMessage());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first call; after that the stored value is
            // returned without recomputing. Example: message "hi" gives 1 tag byte + 1 length byte
            // + 2 data bytes = 4.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, getMessage());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Single entry point through which the protobuf-lite base class asks for each message
         * operation; arg0 and arg1 mean different things for each MethodToInvoke value.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Fresh unfrozen instance, used as the target that parsing fills and as the copy
                // that a builder changes.
                case NEW_MUTABLE_INSTANCE: {
                    return new HelloReply();
                }
                case IS_INITIALIZED: {
                    // required field must be set; a null result means "not initialized"
                    byte isInitialized = memoizedIsInitialized;
                    // A cached result answers repeat checks without looking at the fields again; a
                    // non-null DEFAULT_INSTANCE stands for "initialized".
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }

                    // arg0 carries the base class's choice of whether this answer may be cached;
                    // when it is false, the check runs again on the next call.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasMessage()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // There are no repeated fields to freeze here; the base class itself takes care of
                // the unknown fields.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Used by the base class to merge, compare or hash two messages; the visitor
                // decides which string to keep from the two values and their presence flags, and
                // during a merge a field set on other replaces this one's value.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    HelloReply other = (HelloReply) arg1;
                    message_ = visitor.visitString(
                            hasMessage(), message_,
                            other.hasMessage(), other.message_);
                    // Only a merge changes presence bits; OR-ing them keeps every field that was
                    // set on either side. Other visitors, such as equality checks, leave
                    // bitField0_ untouched.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Reads tag/value pairs until end of input or a tag that parseUnknownField will
                // not consume, filling this instance in place.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at end of input, which the case 0 branch turns
                            // into the end of the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). If field 1
                                // appears more than once, the last value wins.
                                case 10: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    message_ = s;
                                    break;
                                }
                                default: {
                                    // Tags not known here are kept as unknown fields so writeTo
                                    // can emit them again; a false result (such as an end-group
                                    // tag) stops the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in RuntimeException, with the partly filled message attached
                            // through setUnfinishedMessage.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are first turned into
                            // InvalidProtocolBufferException so callers see one exception type
                            // that carries the unfinished message.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    // The parsed data is in this instance; the returned default only signals
                    // completion.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the outer check skips the lock once PARSER exists,
                    // and the inner check stops two threads that race into the lock from both
                    // creating a parser.
                    if (PARSER == null) {
                        synchronized (HelloReply.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
            }
            // Reached for any MethodToInvoke value not handled above.
            throw new UnsupportedOperationException();
        }

        /**
         * Holds its own working copy in the base class's instance field; every setter calls
         * copyOnWrite first so the default instance, or a message already handed out by build(),
         * is not changed.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        HelloReply, Builder> implements
                HelloReplyOrBuilder {
            private Builder() {
                // Starts from the frozen default, so a new builder has no fields set until a
                // setter runs.
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean hasMessage() {
                return instance.hasMessage();
            }

            @Override
            public String getMessage() {
                return instance.getMessage();
            }

            /**
             * Null values throw NullPointerException inside instance.setMessage, after copyOnWrite
             * has already run.
             */
            public Builder setMessage(String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }

            /**
             * Clears the presence bit as well as the value, so build() on the result would fail
             * the required-field check.
             */
            public Builder clearMessage() {
                copyOnWrite();
                instance.clearMessage();
                return this;
            }

            @Override
            public ByteString getMessageBytes() {
                return instance.getMessageBytes();
            }

            /**
             * Stores the UTF-8 decoding of the bytes; see the message's setMessageBytes for how
             * malformed input is handled.
             */
            public Builder setMessageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMessageBytes(value);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the message and its builder, so code can read values from either
     * without knowing which one it holds.
     */
    public interface HelloReplyOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasMessage();

        String getMessage();

        ByteString getMessageBytes();
    }

    /**
     * Message with one string at field number 1, treated as required by IS_INITIALIZED; it uses
     * the same presence-bit scheme as HelloReply.
     */
    public static final class HelloRequest extends
            GeneratedMessageLite<HelloRequest, HelloRequest.Builder> implements
            HelloRequestOrBuilder {
        /**
         * Frozen shared empty instance that every parse method and newBuilder start from.
         */
        private static final HelloRequest DEFAULT_INSTANCE;
        public static final int NAME_FIELD_NUMBER = 1;
        /**
         * Lazily created parser, published through double-checked locking in GET_PARSER.
         */
        private static volatile Parser<HelloRequest> PARSER;
        /**
         * Bit 0x1 records whether name_ was set.
         */
        private int bitField0_;
        /**
         * Cached required-field check: -1 unchecked, 0 missing, 1 present.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Kept non-null by the constructor, the null checks in the setters and the reset to "" in
         * clearName.
         */
        private String name_;

        static {
            // Built and frozen at class load, before anything can use it as a prototype.
            DEFAULT_INSTANCE = new HelloRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private HelloRequest() {
            name_ = "";
        }

        /**
         * Delegates to the base class with the frozen default as prototype; input lacking field 1
         * fails the initialization check and throws InvalidProtocolBufferException.
         */
        public static HelloRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static HelloRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HelloRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static HelloRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HelloRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static HelloRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint byte count before the message body.
         */
        public static HelloRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static HelloRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HelloRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static HelloRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder over the frozen default; the first change copies it.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies only the prototype's set fields and unknown fields into the new builder.
         */
        public static Builder newBuilder(HelloRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static HelloRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HelloRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * True after any setName call, even setName(""); false after clearName.
         */
        @Override
        public boolean hasName() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public String getName() {
            // Returns "" when unset; check hasName() to tell the cases apart.
            return name_;
        }

        /**
         * Reached only from Builder.setName after copyOnWrite.
         */
        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            name_ = value;
        }

        /**
         * Restores "" from the default instance and clears bit 0x1, so field 1 is no longer
         * written.
         */
        private void clearName() {
            bitField0_ = (bitField0_ & ~0x00000001);
            name_ = getDefaultInstance().getName();
        }

        @Override
        public ByteString getNameBytes() {
            // New UTF-8 ByteString on each call.
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * Malformed UTF-8 input becomes replacement characters when decoded.
         */
        private void setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            name_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            // Example: name "bob" is written as 0x0A 0x03 'b' 'o' 'b', which is 5 bytes and
            // matches getSerializedSize.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getName());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Returns the cached size after the first computation; -1 marks "not computed".
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, getName());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Same dispatch as in HelloReply, for name_ in place of message_.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new HelloRequest();
                }
                case IS_INITIALIZED: {
                    // required field must be set; a null result means "not initialized"
                    byte isInitialized = memoizedIsInitialized;
                    // The cached value short-circuits: 1 returns the non-null marker, 0 returns
                    // null.
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }

                    // When arg0 is false the result is not stored, so the next check looks at the
                    // field again.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasName()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // No repeated fields, so there is nothing to freeze here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    HelloRequest other = (HelloRequest) arg1;
                    // For a merge, other's name replaces this one only when other has it set; the
                    // bits are OR'ed below.
                    name_ = visitor.visitString(
                            hasName(), name_,
                            other.hasName(), other.name_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // 0 means end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1, length-delimited; a repeated occurrence
                                // overwrites the earlier name.
                                case 10: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    name_ = s;
                                    break;
                                }
                                default: {
                                    // Unknown fields are kept for re-serialization; a false return
                                    // ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partial message travels with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    // Signals completion; the data lives in this instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lock is taken only while PARSER is still null.
                    if (PARSER == null) {
                        synchronized (HelloRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
            }
            // Reached for any MethodToInvoke value not handled above.
            throw new UnsupportedOperationException();
        }

        /**
         * Changes a private working copy; copyOnWrite runs before each setter.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        HelloRequest, Builder> implements
                HelloRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            @Override
            public String getName() {
                return instance.getName();
            }

            /**
             * Throws NullPointerException for null, after copyOnWrite has run.
             */
            public Builder setName(String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            /**
             * After this, build() fails because the required name is absent again.
             */
            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            @Override
            public ByteString getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * Stores the decoded text, not the raw bytes.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by HelloRequest and its Builder.
     */
    public interface HelloRequestOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasName();

        String getName();

        ByteString getNameBytes();
    }

    /**
     * Message with four fields: from (1, string), toUsers (2, repeated string), postId (3,
     * unsigned 32-bit) and data (4, bytes). IS_INITIALIZED requires from, postId and data; toUsers
     * may be empty.
     */
    public static final class SendMsgRequest extends
            GeneratedMessageLite<SendMsgRequest, SendMsgRequest.Builder> implements
            SendMsgRequestOrBuilder {
        private static final SendMsgRequest DEFAULT_INSTANCE;
        /**
         * Field number constants are declared alphabetically, but writeTo emits the fields in
         * numeric order 1, 2, 3, 4.
         */
        public static final int DATA_FIELD_NUMBER = 4;
        public static final int FROM_FIELD_NUMBER = 1;
        /**
         * Parser created on first GET_PARSER request under a class-level lock.
         */
        private static volatile Parser<SendMsgRequest> PARSER;
        public static final int POST_ID_FIELD_NUMBER = 3;
        public static final int TO_USERS_FIELD_NUMBER = 2;
        /**
         * Bits: 0x1 from_, 0x2 postId_, 0x4 data_. toUsers_ has no bit; for a repeated field,
         * presence is just whether the list is non-empty.
         */
        private int bitField0_;
        /**
         * Cached required-field check: -1 unchecked, 0 a required field missing, 1 all three
         * present.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Starts as ByteString.EMPTY and is stored as given by setData, with no copy made here.
         */
        private ByteString data_;
        private String from_;
        /**
         * 0 until set; the 0x2 bit, not the value, tells whether it was set.
         */
        private int postId_;
        /**
         * Starts as the shared empty list and becomes modifiable only through mutableCopy on the
         * first write, so a frozen list is never changed in place.
         */
        private Internal.ProtobufList<String> toUsers_;


        static {
            // Frozen at class load; its empty toUsers_ list is made immutable by the
            // MAKE_IMMUTABLE case.
            DEFAULT_INSTANCE = new SendMsgRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * All fields start empty and all presence bits clear.
         */
        private SendMsgRequest() {
            from_ = "";
            toUsers_ = emptyProtobufList();
            data_ = ByteString.EMPTY;
        }

        /**
         * Parses with the default as prototype; input missing from, postId or data fails the
         * initialization check and throws InvalidProtocolBufferException.
         */
        public static SendMsgRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SendMsgRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendMsgRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SendMsgRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendMsgRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SendMsgRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix before the message body.
         */
        public static SendMsgRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SendMsgRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SendMsgRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SendMsgRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The first setter on this builder copies the frozen default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging appends the prototype's recipients after the builder's (empty) list and copies
         * its set scalar fields.
         */
        public static Builder newBuilder(SendMsgRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static SendMsgRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SendMsgRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public boolean hasFrom() {
            // True once setFrom has run, even with "".
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public String getFrom() {
            return from_;
        }

        /**
         * Reached only from the builder after copyOnWrite; rejects null before touching the bit.
         */
        private void setFrom(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            from_ = value;
        }

        /**
         * Restores "" and clears bit 0x1, so the message again fails the required-field check.
         */
        private void clearFrom() {
            bitField0_ = (bitField0_ & ~0x00000001);
            from_ = getDefaultInstance().getFrom();
        }

        @Override
        public ByteString getFromBytes() {
            // Encodes to UTF-8 on every call.
            return ByteString.copyFromUtf8(from_);
        }

        /**
         * Decodes as UTF-8; malformed bytes become replacement characters.
         */
        private void setFromBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            from_ = value.toStringUtf8();
        }

        @Override
        public List<String> getToUsersList() {
            // Returns the internal list itself; once MAKE_IMMUTABLE has run it cannot be modified,
            // and the builder wraps its view in unmodifiableList.
            return toUsers_;
        }

        @Override
        public int getToUsersCount() {
            return toUsers_.size();
        }

        @Override
        public String getToUsers(int index) {
            // Follows the List contract: an index outside 0..size-1 throws
            // IndexOutOfBoundsException.
            return toUsers_.get(index);
        }

        @Override
        public ByteString getToUsersBytes(int index) {
            // Encodes the chosen recipient to UTF-8; the same index rules as getToUsers apply.
            return ByteString.copyFromUtf8(toUsers_.get(index));
        }

        /**
         * A frozen or shared empty list is swapped for a mutable copy before the first change, so
         * lists held by other messages stay untouched.
         */
        private void ensureToUsersIsMutable() {
            if (!toUsers_.isModifiable()) {
                toUsers_ = mutableCopy(toUsers_);
            }
        }

        /**
         * Replaces an existing entry only; the index must already be within the list, because it
         * does not grow the list.
         */
        private void setToUsers(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureToUsersIsMutable();
            toUsers_.set(index, value);
        }

        /**
         * Null is rejected before the list is copied, so a failed call leaves toUsers_ unchanged.
         */
        private void addToUsers(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureToUsersIsMutable();
            toUsers_.add(value);
        }

        /**
         * Appends each value in iteration order after the current entries.
         */
        private void addAllToUsers(
                Iterable<String> values) {
            ensureToUsersIsMutable();
            AbstractMessageLite.addAll(
                    values, toUsers_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so no list shared with
         * another message is emptied.
         */
        private void clearToUsers() {
            toUsers_ = emptyProtobufList();
        }

        /**
         * Appends the UTF-8 decoding of the bytes as one more recipient.
         */
        private void addToUsersBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureToUsersIsMutable();
            toUsers_.add(value.toStringUtf8());
        }

        @Override
        public boolean hasPostId() {
            // Bit 0x2 records presence, so setPostId(0) still counts as set.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public int getPostId() {
            return postId_;
        }

        /**
         * Any int is accepted; writeTo emits it as an unsigned 32-bit varint.
         */
        private void setPostId(int value) {
            bitField0_ |= 0x00000002;
            postId_ = value;
        }

        /**
         * Clears bit 0x2 and resets to 0.
         */
        private void clearPostId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            postId_ = 0;
        }

        @Override
        public boolean hasData() {
            // Bit 0x4: true after setData, even with an empty ByteString.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public ByteString getData() {
            return data_;
        }

        /**
         * Rejects null; the given ByteString is stored directly.
         */
        private void setData(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            data_ = value;
        }

        /**
         * Restores ByteString.EMPTY from the default instance and clears bit 0x4.
         */
        private void clearData() {
            bitField0_ = (bitField0_ & ~0x00000004);
            data_ = getDefaultInstance().getData();
        }

        /**
         * Emits fields in number order, then the unknown fields. Repeated entries become separate
         * field-2 records: ["a","b"] is written as 0x12 0x01 'a' 0x12 0x01 'b'.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getFrom());
            }
            for (int i = 0; i < toUsers_.size(); i++) {
                // Written even when the list is empty, in which case the loop simply runs zero
                // times.
                output.writeString(2, (String) toUsers_.get(i));
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // writeUInt32 treats a negative int as its unsigned 32-bit value, which takes 5
                // bytes.
                output.writeUInt32(3, postId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(4, data_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 marks "not yet computed"; later calls return the stored total.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Example: from "ab" (1+1+2=4), toUsers ["x","yz"] (5 payload + 2 tag = 7), postId 300
            // (1 tag + 2 varint = 3) and data of 3 bytes (1+1+3=5) add up to 19.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, getFrom());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < toUsers_.size(); i++) {
                    // computeStringSizeNoTag counts the length prefix plus the UTF-8 bytes,
                    // without the tag.
                    dataSize += CodedOutputStream
                            .computeStringSizeNoTag(toUsers_.get(i));
                }
                size += dataSize;
                // Adds one tag byte per entry, since tag 18 (field 2, length-delimited) fits in
                // one varint byte; an empty list adds nothing.
                size += 1 * getToUsersList().size();
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, postId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Counts the tag byte, the length prefix and the payload bytes.
                size += CodedOutputStream
                        .computeBytesSize(4, data_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Dispatch for SendMsgRequest; differs from the single-field messages in its list
            // handling and its three required-field checks.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Unfrozen empty instance, used as the parse target and as the builder's
                    // working copy.
                    return new SendMsgRequest();
                }
                case IS_INITIALIZED: {
                    // from, postId and data are required; a null result means "not initialized"
                    byte isInitialized = memoizedIsInitialized;
                    // Cached result: 1 means all required fields were present, 0 means one was
                    // missing.
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }

                    // arg0 says whether the result may be cached.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Checks run in order from, postId, data; the first missing field caches 0 and
                    // returns null without checking the rest.
                    if (!hasFrom()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasPostId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasData()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Reached only when all three bits are set; toUsers_ plays no part in
                    // initialization.
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the recipient list so the finished message cannot be changed through
                    // getToUsersList; the other fields hold immutable values already.
                    toUsers_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SendMsgRequest other = (SendMsgRequest) arg1;
                    // In a merge, from_ takes other's value only when other has it set.
                    from_ = visitor.visitString(
                            hasFrom(), from_,
                            other.hasFrom(), other.from_);
                    // In a merge the visitor appends other's recipients after this one's, so
                    // duplicates are kept and order is preserved.
                    toUsers_ = visitor.visitList(
                            toUsers_, other.toUsers_);
                    // Same presence rule as from_: an unset postId on other leaves this value in
                    // place.
                    postId_ = visitor.visitInt(
                            hasPostId(), postId_,
                            other.hasPostId(), other.postId_);
                    // Other's payload replaces this one only when other has bit 0x4 set.
                    data_ = visitor.visitByteString(
                            hasData(), data_,
                            other.hasData(), other.data_);
                    // Only a merge updates presence; the OR keeps fields set on either side marked
                    // as set.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Fills this instance field by field from the stream until end of input or a tag
                // that stops the loop.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag of 0 means end of input and ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10: field 1, length-delimited; a repeated occurrence
                                // overwrites the earlier sender.
                                case 10: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    from_ = s;
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited; each occurrence appends one
                                // recipient, so wire order becomes list order.
                                case 18: {
                                    String s = input.readString();
                                    // Same copy-before-write step as ensureToUsersIsMutable,
                                    // needed because a new instance starts with the shared empty
                                    // list.
                                    if (!toUsers_.isModifiable()) {
                                        toUsers_ = mutableCopy(toUsers_);
                                    }
                                    toUsers_.add(s);
                                    break;
                                }
                                // Tag 24 is field 3 with varint wire type; readUInt32 returns the
                                // raw 32 bits, so values above Integer.MAX_VALUE read back as
                                // negative ints.
                                case 24: {
                                    bitField0_ |= 0x00000002;
                                    postId_ = input.readUInt32();
                                    break;
                                }
                                // Tag 34 is field 4, length-delimited; the bytes are read as one
                                // ByteString.
                                case 34: {
                                    bitField0_ |= 0x00000004;
                                    data_ = input.readBytes();
                                    break;
                                }
                                default: {
                                    // Unrecognized fields are stored as unknown fields and written
                                    // back out by writeTo; a false return ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partly filled message goes with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures are turned into InvalidProtocolBufferException so
                            // callers see one exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    // Signals that parsing finished; the result is in this instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // The lock is taken only until the parser exists.
                    if (PARSER == null) {
                        synchronized (SendMsgRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
            }
            // Reached for any MethodToInvoke value not handled above.
            throw new UnsupportedOperationException();
        }

        /**
         * Builder for SendMsgRequest; each setter calls copyOnWrite before changing the working
         * copy, so the default and already built messages keep their values.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SendMsgRequest, Builder> implements
                SendMsgRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean hasFrom() {
                return instance.hasFrom();
            }

            @Override
            public String getFrom() {
                return instance.getFrom();
            }

            /**
             * Null throws NullPointerException inside instance.setFrom, after copyOnWrite.
             */
            public Builder setFrom(String value) {
                copyOnWrite();
                instance.setFrom(value);
                return this;
            }

            public Builder clearFrom() {
                copyOnWrite();
                instance.clearFrom();
                return this;
            }

            @Override
            public ByteString getFromBytes() {
                return instance.getFromBytes();
            }

            /**
             * Stores the decoded text of the bytes as the sender.
             */
            public Builder setFromBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFromBytes(value);
                return this;
            }

            @Override
            public List<String> getToUsersList() {
                // Wraps the list read-only so callers cannot bypass copyOnWrite by changing it
                // directly.
                return Collections.unmodifiableList(
                        instance.getToUsersList());
            }

            @Override
            public int getToUsersCount() {
                return instance.getToUsersCount();
            }

            @Override
            public String getToUsers(int index) {
                return instance.getToUsers(index);
            }

            @Override
            public ByteString getToUsersBytes(int index) {
                return instance.getToUsersBytes(index);
            }

            /**
             * The index must already exist; this replaces an entry and never appends.
             */
            public Builder setToUsers(
                    int index, String value) {
                copyOnWrite();
                instance.setToUsers(index, value);
                return this;
            }

            /**
             * Null is rejected before the list is touched.
             */
            public Builder addToUsers(String value) {
                copyOnWrite();
                instance.addToUsers(value);
                return this;
            }

            /**
             * Appends each value in order after the existing recipients.
             */
            public Builder addAllToUsers(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllToUsers(values);
                return this;
            }

            /**
             * Leaves an empty recipient list, which still passes the required-field check.
             */
            public Builder clearToUsers() {
                copyOnWrite();
                instance.clearToUsers();
                return this;
            }

            /**
             * Decodes the bytes as UTF-8 before appending them.
             */
            public Builder addToUsersBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addToUsersBytes(value);
                return this;
            }

            @Override
            public boolean hasPostId() {
                return instance.hasPostId();
            }

            @Override
            public int getPostId() {
                return instance.getPostId();
            }

            /**
             * Sets bit 0x2 even for 0; negative values are written as large unsigned numbers.
             */
            public Builder setPostId(int value) {
                copyOnWrite();
                instance.setPostId(value);
                return this;
            }

            /**
             * Clears the bit, so build() fails until a postId is set again.
             */
            public Builder clearPostId() {
                copyOnWrite();
                instance.clearPostId();
                return this;
            }

            @Override
            public boolean hasData() {
                return instance.hasData();
            }

            @Override
            public ByteString getData() {
                return instance.getData();
            }

            /**
             * Stores the ByteString as given; null throws NullPointerException.
             */
            public Builder setData(ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            /**
             * Restores the empty payload and clears the bit, which makes the message fail the
             * required-field check.
             */
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by SendMsgRequest and its Builder.
     */
    public interface SendMsgRequestOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasFrom();

        String getFrom();

        ByteString getFromBytes();

        List<String> getToUsersList();

        int getToUsersCount();

        String getToUsers(int index);

        ByteString getToUsersBytes(int index);

        boolean hasPostId();

        int getPostId();

        boolean hasData();

        ByteString getData();
    }

    /**
     * Message with one required enum field, code, at number 1, stored as its number; parsing
     * handles values outside ResponseCode separately.
     */
    public static final class SendMsgResponse extends
            GeneratedMessageLite<SendMsgResponse, SendMsgResponse.Builder> implements
            SendMsgResponseOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        /**
         * Frozen shared empty instance used by every static parse method and by newBuilder.
         */
        private static final SendMsgResponse DEFAULT_INSTANCE;
        /**
         * Created on first request in GET_PARSER under a class-level lock.
         */
        private static volatile Parser<SendMsgResponse> PARSER;
        /**
         * Bit 0x1 records whether code_ was set.
         */
        private int bitField0_;
        /**
         * Holds the enum number, not the constant; 0 by default, which getCode reads as
         * RESPONSE_CODE_SUCCESS.
         */
        private int code_;
        /**
         * Cached required-field check: -1 unchecked, 0 missing, 1 present.
         */
        private byte memoizedIsInitialized = -1;


        static {
            // Built and frozen before any parse or builder can use it.
            DEFAULT_INSTANCE = new SendMsgResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private SendMsgResponse() {
            code_ = 0;
        }

        /**
         * Parses with the default as prototype; input lacking a recognized code fails the
         * required-field check, because unknown numbers do not set bit 0x1.
         */
        public static SendMsgResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SendMsgResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendMsgResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static SendMsgResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SendMsgResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SendMsgResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint byte count before the message body.
         */
        public static SendMsgResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SendMsgResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SendMsgResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static SendMsgResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * New builder over the frozen default.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Carries over the prototype's code only if it was set.
         */
        public static Builder newBuilder(SendMsgResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static SendMsgResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SendMsgResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public boolean hasCode() {
            // The bit, not the value, gives presence: setCode(RESPONSE_CODE_SUCCESS) makes this
            // true even though code_ stays 0.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public ResponseCode getCode() {
            // forNumber returns null for numbers other than 0 and 1, and this line then falls back
            // to RESPONSE_CODE_SUCCESS; an unset field also reads as SUCCESS, so use hasCode to
            // tell the cases apart.
            ResponseCode result = ResponseCode.forNumber(code_);
            return result == null ? ResponseCode.RESPONSE_CODE_SUCCESS : result;
        }

        /**
         * Stores the constant's number and sets the bit; reached only through the builder after
         * copyOnWrite.
         */
        private void setCode(
                ResponseCode value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            code_ = value.getNumber();
        }

        /**
         * Resets to 0 and clears the bit, so writeTo then omits field 1.
         */
        private void clearCode() {
            bitField0_ = (bitField0_ & ~0x00000001);
            code_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            // Example: RESPONSE_CODE_FILED is written as 0x08 0x01, tag byte for field 1 with
            // varint wire type followed by the value.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, code_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // For 0 and 1 the total is 2 bytes: one tag byte and one value byte.
                size += CodedOutputStream
                        .computeEnumSize(1, code_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Dispatch for SendMsgResponse; like the single-string messages, but with
            // enum-specific parsing.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SendMsgResponse();
                }
                case IS_INITIALIZED: {
                    // required field must be set; a null result means "not initialized"
                    byte isInitialized = memoizedIsInitialized;
                    // A cached value answers the check without reading the field again.
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }

                    // arg0 decides whether this result is stored for later calls.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasCode()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // No repeated fields, so there is nothing to freeze here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SendMsgResponse other = (SendMsgResponse) arg1;
                    // In a merge, other's code replaces this one only when other has it set.
                    code_ = visitor.visitInt(
                            hasCode(), code_,
                            other.hasCode(), other.code_);
                    // Only a merge ORs in other's presence bit.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // 0 means end of input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 with varint wire type. A number ResponseCode
                                // does not define, for example 5, is stored as an unknown varint
                                // field 1, leaving hasCode false while writeTo still emits it from
                                // unknownFields.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    if (ResponseCode.forNumber(rawValue) == null) {
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000001;
                                        code_ = rawValue;
                                    }
                                    break;
                                }
                                default: {
                                    // Other unrecognized tags are kept for re-serialization; a
                                    // false return ends the loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod cannot throw checked exceptions; the
                            // partial message is attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // I/O failures become InvalidProtocolBufferException before wrapping,
                            // so callers see one exception type.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                    // Signals completion; the parsed data is in this instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking keeps parser creation to one thread.
                    if (PARSER == null) {
                        synchronized (SendMsgResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
            }
            // Reached for any MethodToInvoke value not handled above.
            throw new UnsupportedOperationException();
        }

        /**
         * Builder for SendMsgResponse; copyOnWrite runs before every change.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SendMsgResponse, Builder> implements
                SendMsgResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public boolean hasCode() {
                return instance.hasCode();
            }

            @Override
            public ResponseCode getCode() {
                return instance.getCode();
            }

            /**
             * Throws NullPointerException for null after copyOnWrite; any constant sets bit 0x1.
             */
            public Builder setCode(ResponseCode value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }

            /**
             * Clears the code, so build() fails until setCode is called again.
             */
            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by SendMsgResponse and its Builder.
     */
    public interface SendMsgResponseOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasCode();

        ResponseCode getCode();
    }

    /**
     * Enum whose constants carry the numbers 0 and 1 used on the wire; forNumber is the only
     * number-to-constant mapping, used by getCode, by parsing and by the value map.
     */
    public enum ResponseCode implements Internal.EnumLite {
        RESPONSE_CODE_SUCCESS(0),
        RESPONSE_CODE_FILED(1);

        /**
         * Number constants for use in switch statements or comparisons against raw field values.
         */
        public static final int RESPONSE_CODE_FILED_VALUE = 1;
        public static final int RESPONSE_CODE_SUCCESS_VALUE = 0;
        /**
         * Delegates to forNumber, so it returns null for numbers outside 0 and 1, just as
         * forNumber does.
         */
        private static final Internal.EnumLiteMap<ResponseCode> internalValueMap = new Internal.EnumLiteMap<ResponseCode>() {
            @Override
            public ResponseCode findValueByNumber(int number) {
                return ResponseCode.forNumber(number);
            }
        };
        /**
         * The wire number for this constant, fixed by its constructor argument.
         */
        private final int value;

        ResponseCode(int value) {
            this.value = value;
        }

        @Deprecated
        public static ResponseCode valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for any number other than 0 and 1; callers must check, as getCode does by
         * falling back to SUCCESS and parsing does by keeping the number as an unknown field.
         */
        public static ResponseCode forNumber(int value) {
            switch (value) {
                case 0:
                    return RESPONSE_CODE_SUCCESS;
                case 1:
                    return RESPONSE_CODE_FILED;
                default:
                    return null;
            }
        }

        /**
         * Gives the shared lookup object that maps numbers to constants.
         */
        public static Internal.EnumLiteMap<ResponseCode> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }


}
