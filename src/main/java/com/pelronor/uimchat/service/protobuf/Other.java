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
 * Only a holder for the nested message classes and their read interfaces; it has no fields and no
 * behaviour of its own.
 */
public final class Other {
  /**
   * Private, so the holder can never be instantiated; code works only with the nested types.
   */
  private Other() {}
  /**
   * The body is empty, so passing any registry leaves it unchanged; no type in this holder
   * declares an extension for it to add.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code UserOnlineStatusChangeNotify}
   */
  public static final class UserOnlineStatusChangeNotify extends
      GeneratedMessageLite<
          UserOnlineStatusChangeNotify, UserOnlineStatusChangeNotify.Builder> implements
      // @@protoc_insertion_point(message_implements:UserOnlineStatusChangeNotify)
      UserOnlineStatusChangeNotifyOrBuilder {
    /**
     * Starts with the runtime's shared empty list, which cannot be modified; the first add, or the
     * first record parsed from a stream, replaces it with a mutable copy.
     */
    private UserOnlineStatusChangeNotify() {
      userOnlineInfo_ = emptyProtobufList();
    }
    /**
     * Caches the required-field check: -1 means not yet computed, 0 means some record failed, 1
     * means every record passed; only the IS_INITIALIZED case reads or writes it.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Wire field number for the repeated record field; combined with wire type 2 it gives the tag
     * 10 (1 << 3 | 2) that the stream parser matches.
     */
    public static final int USER_ONLINE_INFO_FIELD_NUMBER = 1;
    private Internal.ProtobufList<UserOnlineInfo> userOnlineInfo_;
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    public List<UserOnlineInfo> getUserOnlineInfoList() {
      // Returns the backing list itself, not a copy; after MAKE_IMMUTABLE has frozen it, any
      // attempt to change it through this reference throws.
      return userOnlineInfo_;
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    public List<? extends UserOnlineInfoOrBuilder>
        getUserOnlineInfoOrBuilderList() {
      // The same list, typed through the read interface so callers can accept either a record or
      // its builder view.
      return userOnlineInfo_;
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    public int getUserOnlineInfoCount() {
      // Delegates to the list, so the count stays right after every add, remove or merge with no
      // extra bookkeeping.
      return userOnlineInfo_.size();
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    public UserOnlineInfo getUserOnlineInfo(int index) {
      // An index outside zero to count minus one throws IndexOutOfBoundsException from the list's
      // own get.
      return userOnlineInfo_.get(index);
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    public UserOnlineInfoOrBuilder getUserOnlineInfoOrBuilder(
        int index) {
      return userOnlineInfo_.get(index);
    }
    /**
     * The list may be the shared empty list or one frozen by makeImmutable, and writing to either
     * would throw, so a mutable copy is swapped in before any set, add or remove.
     */
    private void ensureUserOnlineInfoIsMutable() {
      if (!userOnlineInfo_.isModifiable()) {
        userOnlineInfo_ =
            GeneratedMessageLite.mutableCopy(userOnlineInfo_);
       }
    }

    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void setUserOnlineInfo(
        int index, UserOnlineInfo value) {
      // Null is rejected before the list is touched, so the list never holds a null that writeTo
      // or getSerializedSize would later fail on.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserOnlineInfoIsMutable();
      userOnlineInfo_.set(index, value);
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void setUserOnlineInfo(
        int index, UserOnlineInfo.Builder builderForValue) {
      // build() checks the record's required fields, so a builder missing uid or online_status
      // throws here and nothing is stored.
      ensureUserOnlineInfoIsMutable();
      userOnlineInfo_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void addUserOnlineInfo(UserOnlineInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserOnlineInfoIsMutable();
      // Appends at the end; duplicates are kept, since nothing compares the new record with those
      // already in the list.
      userOnlineInfo_.add(value);
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void addUserOnlineInfo(
        int index, UserOnlineInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserOnlineInfoIsMutable();
      // Inserts before the record now at index and shifts later ones right; an index equal to the
      // count appends.
      userOnlineInfo_.add(index, value);
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void addUserOnlineInfo(
        UserOnlineInfo.Builder builderForValue) {
      ensureUserOnlineInfoIsMutable();
      // The record is built before it is added, so the list holds a finished record rather than
      // the builder passed in.
      userOnlineInfo_.add(builderForValue.build());
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void addUserOnlineInfo(
        int index, UserOnlineInfo.Builder builderForValue) {
      ensureUserOnlineInfoIsMutable();
      userOnlineInfo_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void addAllUserOnlineInfo(
        Iterable<? extends UserOnlineInfo> values) {
      // The list is made mutable first; AbstractMessageLite.addAll then appends the given records
      // in iteration order.
      ensureUserOnlineInfoIsMutable();
      AbstractMessageLite.addAll(
          values, userOnlineInfo_);
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void clearUserOnlineInfo() {
      // Swaps in the shared empty list instead of clearing in place, so no copy is made; the next
      // write makes a fresh mutable one.
      userOnlineInfo_ = emptyProtobufList();
    }
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    private void removeUserOnlineInfo(int index) {
      ensureUserOnlineInfoIsMutable();
      // Uses the int overload of remove, so this removes by position and shifts later records
      // left.
      userOnlineInfo_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each record is written as its own length-delimited field 1 in list order; repeated
      // messages are never packed, so every element carries its own tag.
      for (int i = 0; i < userOnlineInfo_.size(); i++) {
        output.writeMessage(1, userOnlineInfo_.get(i));
      }
      // Fields kept from parsing that this type does not know are written last, so re-serializing
      // a parsed message keeps them.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 is the not-yet-computed sentinel; later calls reuse the stored total, so the sum is
      // only right if the message does not change after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < userOnlineInfo_.size(); i++) {
        // computeMessageSize counts the tag, the length prefix and the record's own size; a
        // 12-byte record adds 1 + 1 + 12 = 14 bytes.
        size += CodedOutputStream
          .computeMessageSize(1, userOnlineInfo_.get(i));
      }
      size += unknownFields.getSerializedSize();
      // Caching the total lets writeTo and delimited writers ask for the size repeatedly without
      // walking the list again.
      memoizedSerializedSize = size;
      return size;
    }

    public static UserOnlineStatusChangeNotify parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Every parse entry point hands DEFAULT_INSTANCE to the runtime as a template; it builds a
      // new instance, fills it through MERGE_FROM_STREAM, and throws
      // InvalidProtocolBufferException if the required-field check fails.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserOnlineStatusChangeNotify parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserOnlineStatusChangeNotify parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserOnlineStatusChangeNotify parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserOnlineStatusChangeNotify parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserOnlineStatusChangeNotify parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint byte count first and then parses only that many bytes, so several messages
     * written with length prefixes can be read one after another from one stream.
     */
    public static UserOnlineStatusChangeNotify parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UserOnlineStatusChangeNotify parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Takes an already wrapped stream, so the caller controls limits and recursion settings on the
     * CodedInputStream.
     */
    public static UserOnlineStatusChangeNotify parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserOnlineStatusChangeNotify parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // toBuilder on the frozen default yields a builder whose first write copies it, so the
      // default itself is never altered.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UserOnlineStatusChangeNotify prototype) {
      // Merges the prototype into a fresh builder through the VISIT case with the merge visitor,
      // so the prototype's records are added to an empty list.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UserOnlineStatusChangeNotify}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UserOnlineStatusChangeNotify, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:UserOnlineStatusChangeNotify)
        UserOnlineStatusChangeNotifyOrBuilder {
      // Construct using Other.UserOnlineStatusChangeNotify.newBuilder()
      private Builder() {
        // The builder starts by wrapping the shared default; copyOnWrite replaces it with a
        // private mutable copy on the first change.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      @Override
      public List<UserOnlineInfo> getUserOnlineInfoList() {
        // Wrapped in an unmodifiable view because the builder's instance may hold a mutable list,
        // and any change must go through the builder methods so copyOnWrite runs first.
        return Collections.unmodifiableList(
            instance.getUserOnlineInfoList());
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      @Override
      public int getUserOnlineInfoCount() {
        // Reads straight from the wrapped instance; reads need no copyOnWrite because they change
        // nothing.
        return instance.getUserOnlineInfoCount();
      }/**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      @Override
      public UserOnlineInfo getUserOnlineInfo(int index) {
        return instance.getUserOnlineInfo(index);
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder setUserOnlineInfo(
          int index, UserOnlineInfo value) {
        // copyOnWrite must come before the mutator: if the builder still shares its instance with
        // a message already built, writing first would change that message too.
        copyOnWrite();
        instance.setUserOnlineInfo(index, value);
        // Returns the builder itself so calls can be chained.
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder setUserOnlineInfo(
          int index, UserOnlineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setUserOnlineInfo(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder addUserOnlineInfo(UserOnlineInfo value) {
        copyOnWrite();
        // Null and builder arguments reach the same private checks as above, so a null value
        // throws NullPointerException only after copyOnWrite has already run.
        instance.addUserOnlineInfo(value);
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder addUserOnlineInfo(
          int index, UserOnlineInfo value) {
        copyOnWrite();
        instance.addUserOnlineInfo(index, value);
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder addUserOnlineInfo(
          UserOnlineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addUserOnlineInfo(builderForValue);
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder addUserOnlineInfo(
          int index, UserOnlineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addUserOnlineInfo(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder addAllUserOnlineInfo(
          Iterable<? extends UserOnlineInfo> values) {
        copyOnWrite();
        // The whole batch goes through a single copyOnWrite, so the instance is copied at most
        // once however many records are added.
        instance.addAllUserOnlineInfo(values);
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder clearUserOnlineInfo() {
        copyOnWrite();
        // Clearing also goes through copyOnWrite, so a message built earlier from this builder
        // keeps its records.
        instance.clearUserOnlineInfo();
        return this;
      }
      /**
       * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
       */
      public Builder removeUserOnlineInfo(int index) {
        copyOnWrite();
        // Removes by position; an out-of-range index throws after copyOnWrite has already run.
        instance.removeUserOnlineInfo(index);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:UserOnlineStatusChangeNotify)
    }
    /**
     * The lite runtime calls this single method for each per-type operation; each case returns the
     * object that the runtime expects for that MethodToInvoke, and any value not handled ends at
     * the exception below.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UserOnlineStatusChangeNotify();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // A non-null return (DEFAULT_INSTANCE) means initialized and null means not initialized;
          // a cached answer skips walking the list again.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether the answer may be cached; when it is false, the check runs each time
          // and memoizedIsInitialized is left as it was.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // A single record lacking uid or online_status makes the whole message uninitialized,
          // and the loop stops at the first such record.
          for (int i = 0; i < getUserOnlineInfoCount(); i++) {
            if (!getUserOnlineInfo(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so that later writes throw unless they first take a mutable copy,
          // which keeps a built message from changing.
          userOnlineInfo_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UserOnlineStatusChangeNotify other = (UserOnlineStatusChangeNotify) arg1;
          // For a merge, visitList puts this message's records first and then the other's; with no
          // singular fields there are no presence bits to combine, so the check below has nothing
          // to do.
          userOnlineInfo_= visitor.visitList(userOnlineInfo_, other.userOnlineInfo_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input, which is the normal way out of the
              // loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2; each occurrence adds one record, so records
                // spread over the input all build up in arrival order.
                case 10: {
                  if (!userOnlineInfo_.isModifiable()) {
                    userOnlineInfo_ =
                        GeneratedMessageLite.mutableCopy(userOnlineInfo_);
                  }
                  userOnlineInfo_.add(
                      input.readMessage(UserOnlineInfo.parser(), extensionRegistry));
                  break;
                }
                default: {
                  // Any other tag, including field 1 with an unexpected wire type, is kept as an
                  // unknown field; a false return, as for an end-group tag, also stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped in
            // RuntimeException with the partly filled message attached; the runtime unwraps them
            // for parseFrom callers.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O errors are first turned into InvalidProtocolBufferException with the same
            // message text, so callers only ever see the protobuf exception type.
            throw new RuntimeException(new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // There is no return after a successful parse, so control falls through into this case and
        // the call returns DEFAULT_INSTANCE; the fallthrough warning is suppressed above for this.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation: the volatile read lets later calls skip the lock, and the
          // second null check under the class lock keeps two threads from both building a parser.
          if (PARSER == null) {
            synchronized (UserOnlineStatusChangeNotify.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UserOnlineStatusChangeNotify>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached for any MethodToInvoke value that no case above handles.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UserOnlineStatusChangeNotify)
    private static final UserOnlineStatusChangeNotify DEFAULT_INSTANCE;
    static {
      // Built once when the class loads and frozen at once, so every caller can share the same
      // instance without copying it.
      DEFAULT_INSTANCE = new UserOnlineStatusChangeNotify();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserOnlineStatusChangeNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set only once inside GET_PARSER; volatile, so a thread that reads it as non-null also sees a
     * parser that is fully built.
     */
    private static volatile Parser<UserOnlineStatusChangeNotify> PARSER;

    public static Parser<UserOnlineStatusChangeNotify> parser() {
      // Reaches GET_PARSER through getParserForType, so every caller gets the one parser created
      // there.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read interface shared by the message and its builder, so code can inspect either one without
   * knowing which it holds.
   */
  public interface UserOnlineStatusChangeNotifyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:UserOnlineStatusChangeNotify)
      MessageLiteOrBuilder {

    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    List<UserOnlineInfo>
        getUserOnlineInfoList();
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    UserOnlineInfo getUserOnlineInfo(int index);
    /**
     * <code>repeated .UserOnlineInfo user_online_info = 1;</code>
     */
    int getUserOnlineInfoCount();
  }

  /**
   * Protobuf type {@code UserOnlineInfo}
   */
  public static final class UserOnlineInfo extends
      GeneratedMessageLite<
          UserOnlineInfo, UserOnlineInfo.Builder> implements
      // @@protoc_insertion_point(message_implements:UserOnlineInfo)
      UserOnlineInfoOrBuilder {
    /**
     * onlineStatus_ starts at 1 rather than 0 and clearOnlineStatus resets it to the same 1, so an
     * unset status reads the same before and after a clear; presence is kept apart in bitField0_.
     */
    private UserOnlineInfo() {
      uid_ = "";
      clientTypes_ = emptyIntList();
      onlineStatus_ = 1;
    }
    /**
     * Presence bits for the singular fields: 0x1 marks uid as set and 0x2 marks online_status as
     * set; client_types is repeated and has no bit.
     */
    private int bitField0_;
    /**
     * The same -1, 0, 1 cache as in the list message, here decided by the two required scalar
     * fields.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Field 1 carries wire type 2, so the stream parser matches it as tag 10.
     */
    public static final int UID_FIELD_NUMBER = 1;
    private String uid_;
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public boolean hasUid() {
      // Presence comes only from the bit, so a uid set to the same value as the default still
      // counts as present and is still written.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public String getUid() {
      // Returns the stored value even when hasUid is false, so callers that need to know must
      // check presence first.
      return uid_;
    }
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public ByteString
        getUidBytes() {
      // Encodes the String as UTF-8 on every call, building a new ByteString each time rather than
      // caching one.
      return ByteString.copyFromUtf8(uid_);
    }
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void setUid(
        String value) {
      // Null is rejected before the bit is set, so the message never marks a uid present without
      // storing a value.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      uid_ = value;
    }
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void clearUid() {
      // Clears the bit and restores the default instance's value, so writeTo leaves field 1 out
      // again and the IS_INITIALIZED case will fail until uid is set again.
      bitField0_ = (bitField0_ & ~0x00000001);
      uid_ = getDefaultInstance().getUid();
    }
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void setUidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8 and stored as a String; no check for valid UTF-8 is made
      // here.
      uid_ = value.toStringUtf8();
    }

    /**
     * Field 2 is 16 (2 << 3 | 0) as single varints and 18 (2 << 3 | 2) in packed form; the stream
     * parser accepts both, while writeTo emits only the first.
     */
    public static final int CLIENT_TYPES_FIELD_NUMBER = 2;
    /**
     * Holds the enum numbers, not enum objects; every getter turns them back into constants
     * through clientTypes_converter_.
     */
    private Internal.IntList clientTypes_;
    private static final Internal.ListAdapter.Converter<
        Integer, BaseDefine.ClientType> clientTypes_converter_ =
            new Internal.ListAdapter.Converter<
                Integer, BaseDefine.ClientType>() {
              @Override
              public BaseDefine.ClientType convert(Integer from) {
                // A number with no matching constant reads as CLIENT_TYPE_NONE instead of null, so
                // readers of the list never see a null element.
                BaseDefine.ClientType result = BaseDefine.ClientType.forNumber(from);
                return result == null ? BaseDefine.ClientType.CLIENT_TYPE_NONE : result;
              }
            };
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    public List<BaseDefine.ClientType> getClientTypesList() {
      // Wraps the int list in an adapter that converts each element as it is read, rather than
      // building a separate list of constants.
      return new Internal.ListAdapter<
          Integer, BaseDefine.ClientType>(clientTypes_, clientTypes_converter_);
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    public int getClientTypesCount() {
      // Counts stored numbers; since the parser drops unknown ones into unknown fields, this
      // matches what the list view shows.
      return clientTypes_.size();
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    public BaseDefine.ClientType getClientTypes(int index) {
      // Reads the raw number at index and applies the same fallback as the list view; an index out
      // of range throws from getInt.
      return clientTypes_converter_.convert(clientTypes_.getInt(index));
    }
    /**
     * Same copy-on-first-write guard as for the record list, here for the int list used by client
     * types.
     */
    private void ensureClientTypesIsMutable() {
      if (!clientTypes_.isModifiable()) {
        clientTypes_ =
            GeneratedMessageLite.mutableCopy(clientTypes_);
       }
    }

    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    private void setClientTypes(
        int index, BaseDefine.ClientType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureClientTypesIsMutable();
      // Stores value.getNumber(), so through this path only numbers of real constants are ever
      // stored.
      clientTypes_.setInt(index, value.getNumber());
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    private void addClientTypes(BaseDefine.ClientType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureClientTypesIsMutable();
      // Appends the constant's number; duplicates are kept, so the same client type can appear
      // more than once.
      clientTypes_.addInt(value.getNumber());
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    private void addAllClientTypes(
        Iterable<? extends BaseDefine.ClientType> values) {
      ensureClientTypesIsMutable();
      // Numbers are added one at a time; a null element throws from getNumber after the earlier
      // ones are already in the list.
      for (BaseDefine.ClientType value : values) {
        clientTypes_.addInt(value.getNumber());
      }
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    private void clearClientTypes() {
      // Swaps in the shared empty int list instead of clearing in place; the next add makes a
      // mutable copy.
      clientTypes_ = emptyIntList();
    }

    /**
     * Field 3 as a varint, so the stream parser matches tag 24 (3 << 3 | 0).
     */
    public static final int ONLINE_STATUS_FIELD_NUMBER = 3;
    private int onlineStatus_;
    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
     */
    public boolean hasOnlineStatus() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
     */
    public BaseDefine.OnlineStatus getOnlineStatus() {
      BaseDefine.OnlineStatus result = BaseDefine.OnlineStatus.forNumber(onlineStatus_);
      // When the stored number has no constant, this returns ONLINE instead of null; the stored
      // number is left as it is.
      return result == null ? BaseDefine.OnlineStatus.ONLINE : result;
    }
    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
     */
    private void setOnlineStatus(BaseDefine.OnlineStatus value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      // Stores the constant's number, not the constant, so writeTo can emit it directly as a
      // varint.
      onlineStatus_ = value.getNumber();
    }
    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
     */
    private void clearOnlineStatus() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Clears the bit first, then resets the number to 1, the value the constructor also uses.
      onlineStatus_ = 1;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Written only when present, so a missing required uid is just left out; required fields are
      // checked by the initialization check, never by writeTo.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getUid());
      }
      // Each client type is written with its own tag 16 in unpacked form, which is what
      // getSerializedSize counts below.
      for (int i = 0; i < clientTypes_.size(); i++) {
        output.writeEnum(2, clientTypes_.getInt(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Written last, after the client types, so fields go out in ascending field-number order.
        output.writeEnum(3, onlineStatus_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeStringSize(1, getUid());
      }
      {
        // Adds up only the varint payloads; the tags are added in one step below.
        int dataSize = 0;
        for (int i = 0; i < clientTypes_.size(); i++) {
          dataSize += CodedOutputStream
            .computeEnumSizeNoTag(clientTypes_.getInt(i));
        }
        size += dataSize;
        // Adds one byte per element for tag 16, which fits in one varint byte; two types with
        // numbers under 128 give 2 payload bytes + 2 tag bytes = 4.
        size += 1 * clientTypes_.size();
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // computeEnumSize counts the tag and the varint; a number under 128 takes 2 bytes in all.
        size += CodedOutputStream
          .computeEnumSize(3, onlineStatus_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UserOnlineInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parsing fails with InvalidProtocolBufferException when uid or online_status is missing,
      // because the runtime runs the required-field check after filling the record.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserOnlineInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserOnlineInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserOnlineInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserOnlineInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserOnlineInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserOnlineInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UserOnlineInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserOnlineInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserOnlineInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder wraps the frozen default; its first setter copies it, so building one record
      // never changes another.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UserOnlineInfo prototype) {
      // Merges the prototype through VISIT, so its set fields and presence bits carry over and its
      // client types are appended.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UserOnlineInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UserOnlineInfo, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:UserOnlineInfo)
        UserOnlineInfoOrBuilder {
      // Construct using Other.UserOnlineInfo.newBuilder()
      private Builder() {
        // Starts from the shared default; nothing is copied until the first setter calls
        // copyOnWrite.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *用户账号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @Override
      public boolean hasUid() {
        return instance.hasUid();
      }
      /**
       * <pre>
       *用户账号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @Override
      public String getUid() {
        return instance.getUid();
      }
      /**
       * <pre>
       *用户账号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @Override
      public ByteString
          getUidBytes() {
        return instance.getUidBytes();
      }
      /**
       * <pre>
       *用户账号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder setUid(
          String value) {
        // copyOnWrite runs before the mutator, so a record built earlier from this builder keeps
        // its old uid.
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      /**
       * <pre>
       *用户账号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder clearUid() {
        copyOnWrite();
        // Clearing removes the presence bit, so build() will throw again until uid is set once
        // more.
        instance.clearUid();
        return this;
      }
      /**
       * <pre>
       *用户账号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder setUidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUidBytes(value);
        return this;
      }

      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>repeated .ClientType client_types = 2;</code>
       */
      @Override
      public List<BaseDefine.ClientType> getClientTypesList() {
        // Returns the instance's adapter view directly; it only converts on read and has no public
        // add of its own.
        return instance.getClientTypesList();
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>repeated .ClientType client_types = 2;</code>
       */
      @Override
      public int getClientTypesCount() {
        return instance.getClientTypesCount();
      }/**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>repeated .ClientType client_types = 2;</code>
       */
      @Override
      public BaseDefine.ClientType getClientTypes(int index) {
        return instance.getClientTypes(index);
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>repeated .ClientType client_types = 2;</code>
       */
      public Builder setClientTypes(
          int index, BaseDefine.ClientType value) {
        copyOnWrite();
        // An index outside the current list throws from setInt after copyOnWrite has already run.
        instance.setClientTypes(index, value);
        return this;
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>repeated .ClientType client_types = 2;</code>
       */
      public Builder addClientTypes(BaseDefine.ClientType value) {
        copyOnWrite();
        instance.addClientTypes(value);
        return this;
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>repeated .ClientType client_types = 2;</code>
       */
      public Builder addAllClientTypes(
          Iterable<? extends BaseDefine.ClientType> values) {
        copyOnWrite();
        // Goes through a single copyOnWrite, so the whole batch lands in one copied instance.
        instance.addAllClientTypes(values);
        return this;
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>repeated .ClientType client_types = 2;</code>
       */
      public Builder clearClientTypes() {
        copyOnWrite();
        instance.clearClientTypes();
        return this;
      }

      /**
       * <pre>
       *在线状态
       * </pre>
       *
       * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
       */
      @Override
      public boolean hasOnlineStatus() {
        return instance.hasOnlineStatus();
      }
      /**
       * <pre>
       *在线状态
       * </pre>
       *
       * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
       */
      @Override
      public BaseDefine.OnlineStatus getOnlineStatus() {
        return instance.getOnlineStatus();
      }
      /**
       * <pre>
       *在线状态
       * </pre>
       *
       * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
       */
      public Builder setOnlineStatus(BaseDefine.OnlineStatus value) {
        copyOnWrite();
        // Sets both the number and bit 0x2, which is one of the two conditions build() checks.
        instance.setOnlineStatus(value);
        return this;
      }
      /**
       * <pre>
       *在线状态
       * </pre>
       *
       * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
       */
      public Builder clearOnlineStatus() {
        copyOnWrite();
        // After this, hasOnlineStatus is false and the required-field check fails until a status
        // is set again.
        instance.clearOnlineStatus();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:UserOnlineInfo)
    }
    /**
     * Same dispatch as in the list message; the parse case here also has to accept both forms of
     * the repeated enum field.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UserOnlineInfo();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // uid and online_status are both required; the check returns at the first one missing,
          // and client_types is not checked at all.
          if (!hasUid()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // A status that arrived only as an unknown number never set bit 0x2, so such a record
          // fails here.
          if (!hasOnlineStatus()) {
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
        case MAKE_IMMUTABLE: {
          // Only the int list needs freezing; the String and int fields cannot be changed in
          // place.
          clientTypes_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UserOnlineInfo other = (UserOnlineInfo) arg1;
          // For a merge, visitString takes the other's uid when the other has it set, and
          // otherwise keeps this one's.
          uid_ = visitor.visitString(
              hasUid(), uid_,
              other.hasUid(), other.uid_);
          // For a merge, visitIntList puts the other's client types after this record's own.
          clientTypes_= visitor.visitIntList(clientTypes_, other.clientTypes_);
          // Like uid, the other's status wins only when the other marks it as present.
          onlineStatus_ = visitor.visitInt(
              hasOnlineStatus(), onlineStatus_,
              other.hasOnlineStatus(), other.onlineStatus_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            // ORs the other's presence bits in, so fields copied from it also count as set; only
            // the merge visitor changes bits.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag of 0 marks the end of input; each field arrives as a tag, and the cases
              // below are keyed on its value.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // The String is read before the bit is set, so if readString throws, neither the
                  // bit nor the value changes.
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  uid_ = s;
                  break;
                }
                // Tag 16 is one client type in unpacked form; the list is made mutable inline, as
                // ensureClientTypesIsMutable would.
                case 16: {
                  if (!clientTypes_.isModifiable()) {
                    clientTypes_ =
                        GeneratedMessageLite.mutableCopy(clientTypes_);
                   }
                  int rawValue = input.readEnum();
                      // A number with no ClientType constant is kept as an unknown varint field 2
                      // instead of being added, so it survives re-serialization but never shows in
                      // the list.
                      if (BaseDefine.ClientType.forNumber(rawValue) == null) {
                        super.mergeVarintField(2, rawValue);
                      } else {
                  clientTypes_.addInt(rawValue);
                      }
                  break;
                }
                // Tag 18 is the packed form, where one length prefix covers many varints.
                case 18: {
                  if (!clientTypes_.isModifiable()) {
                    clientTypes_ =
                        GeneratedMessageLite.mutableCopy(clientTypes_);
                   }
                  // Reads the byte count, then pushLimit makes later reads stop at its end; a
                  // count of 2 followed by two one-byte numbers adds up to two elements.
                  int length = input.readRawVarint32();
                  int oldLimit = input.pushLimit(length);

                  // getBytesUntilLimit falls as varints are read, and the loop ends once the
                  // packed block is used up.
                  while(input.getBytesUntilLimit() > 0) {
                    int rawValue = input.readEnum();
                    // Each packed number is checked the same way as an unpacked one; unknown ones
                    // still go to unknown field 2.
                    if (BaseDefine.ClientType.forNumber(rawValue) == null) {
                      super.mergeVarintField(2, rawValue);
                    } else {
                      clientTypes_.addInt(rawValue);
                    }
                  }

                  // Restoring the outer limit is required; without it, every field after this
                  // block would look like the end of input.
                  input.popLimit(oldLimit);
                  break;
                }
                case 24: {
                  int rawValue = input.readEnum();
                  // An unknown status number goes to unknown fields and leaves bit 0x2 clear, so a
                  // record whose only status is unknown fails the required-field check.
                  if (BaseDefine.OnlineStatus.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                  // A later tag 24 overwrites an earlier one, so the last known status in the
                  // input wins.
                  onlineStatus_ = rawValue;
                  }
                  break;
                }
                default: {
                  // Unrecognised tags are kept in unknownFields, and writeTo emits them after the
                  // known fields.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly parsed record is attached so callers can inspect what was read before the
            // error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // A successful parse falls through to here, as in the list message, and returns the
        // default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same locking pattern as the list message, using this class as the lock.
          if (PARSER == null) {
            synchronized (UserOnlineInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UserOnlineInfo>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UserOnlineInfo)
    private static final UserOnlineInfo DEFAULT_INSTANCE;
    static {
      // Frozen at once; because clientTypes_ is frozen too, every write must go through a mutable
      // copy.
      DEFAULT_INSTANCE = new UserOnlineInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserOnlineInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserOnlineInfo> PARSER;

    public static Parser<UserOnlineInfo> parser() {
      // Also what readMessage uses when one of these records is nested in another message.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Shared read contract for the record and its builder, covering the uid, client types and status
   * getters.
   */
  public interface UserOnlineInfoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:UserOnlineInfo)
      MessageLiteOrBuilder {

    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    boolean hasUid();
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    String getUid();
    /**
     * <pre>
     *用户账号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    ByteString
        getUidBytes();

    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    List<BaseDefine.ClientType> getClientTypesList();
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    int getClientTypesCount();
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>repeated .ClientType client_types = 2;</code>
     */
    BaseDefine.ClientType getClientTypes(int index);

    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
     */
    boolean hasOnlineStatus();
    /**
     * <pre>
     *在线状态
     * </pre>
     *
     * <code>required .OnlineStatus online_status = 3 [default = ONLINE];</code>
     */
    BaseDefine.OnlineStatus getOnlineStatus();
  }

  /**
   * Protobuf type {@code GetOnlineUserRsp}
   */
  public static final class GetOnlineUserRsp extends
      GeneratedMessageLite<
          GetOnlineUserRsp, GetOnlineUserRsp.Builder> implements
      // @@protoc_insertion_point(message_implements:GetOnlineUserRsp)
      GetOnlineUserRspOrBuilder {
    /**
     * resultCode_ starts at 0 and clearResultCode resets it to 0; whether that number maps to a
     * constant is left to getResultCode's fallback.
     */
    private GetOnlineUserRsp() {
      resultCode_ = 0;
      resultString_ = "";
      user_ = emptyProtobufList();
    }
    /**
     * Presence bits: 0x1 for result_code and 0x2 for result_string; the repeated user field has
     * none.
     */
    private int bitField0_;
    /**
     * Cache for the required-field check; it also covers the nested records checked in
     * IS_INITIALIZED.
     */
    private byte memoizedIsInitialized = -1;
    public static final int RESULT_CODE_FIELD_NUMBER = 1;
    private int resultCode_;
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    public boolean hasResultCode() {
      // Presence is read from bit 0x1 alone, not from the stored value.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    public BaseDefine.ResultType getResultCode() {
      BaseDefine.ResultType result = BaseDefine.ResultType.forNumber(resultCode_);
      // A stored number with no ResultType constant reads as RESULT_TYPE_NONE instead of null.
      return result == null ? BaseDefine.ResultType.RESULT_TYPE_NONE : result;
    }
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    private void setResultCode(BaseDefine.ResultType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // Stores the constant's number; the bit makes writeTo emit field 1 from then on.
      resultCode_ = value.getNumber();
    }
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    private void clearResultCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Clears the bit, then resets the number to the same 0 the constructor used.
      resultCode_ = 0;
    }

    public static final int RESULT_STRING_FIELD_NUMBER = 2;
    private String resultString_;
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    public boolean hasResultString() {
      // Set only by the two setters and by tag 18 during parsing.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    public String getResultString() {
      return resultString_;
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    public ByteString
        getResultStringBytes() {
      // Encodes to UTF-8 on each call, building a fresh ByteString every time.
      return ByteString.copyFromUtf8(resultString_);
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    private void setResultString(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      resultString_ = value;
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    private void clearResultString() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Restores the default instance's value after clearing bit 0x2, so field 2 is no longer
      // written.
      resultString_ = getDefaultInstance().getResultString();
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    private void setResultStringBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      // Decodes the bytes as UTF-8 before storing; no check for valid UTF-8 is made here.
      resultString_ = value.toStringUtf8();
    }

    /**
     * Field 3 carries wire type 2, so each record arrives under tag 26 (3 << 3 | 2).
     */
    public static final int USER_FIELD_NUMBER = 3;
    private Internal.ProtobufList<UserOnlineInfo> user_;
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    public List<UserOnlineInfo> getUserList() {
      // Returns the backing list itself; the builder wraps it in an unmodifiable view for the same
      // reason as in the list message.
      return user_;
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    public List<? extends UserOnlineInfoOrBuilder>
        getUserOrBuilderList() {
      return user_;
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    public int getUserCount() {
      return user_.size();
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    public UserOnlineInfo getUser(int index) {
      return user_.get(index);
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    public UserOnlineInfoOrBuilder getUserOrBuilder(
        int index) {
      return user_.get(index);
    }
    /**
     * Copies the list before any change when it is the shared empty list or a frozen one.
     */
    private void ensureUserIsMutable() {
      if (!user_.isModifiable()) {
        user_ =
            GeneratedMessageLite.mutableCopy(user_);
       }
    }

    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void setUser(
        int index, UserOnlineInfo value) {
      // Rejects null before the copy is made, so a failed call leaves the list as it was.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserIsMutable();
      user_.set(index, value);
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void setUser(
        int index, UserOnlineInfo.Builder builderForValue) {
      ensureUserIsMutable();
      // build() throws for a record missing uid or online_status, so an uninitialized record never
      // enters the list through this path.
      user_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void addUser(UserOnlineInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserIsMutable();
      // Appends; duplicate records are kept as given.
      user_.add(value);
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void addUser(
        int index, UserOnlineInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUserIsMutable();
      user_.add(index, value);
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void addUser(
        UserOnlineInfo.Builder builderForValue) {
      ensureUserIsMutable();
      user_.add(builderForValue.build());
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void addUser(
        int index, UserOnlineInfo.Builder builderForValue) {
      ensureUserIsMutable();
      user_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void addAllUser(
        Iterable<? extends UserOnlineInfo> values) {
      ensureUserIsMutable();
      // Copies first, then appends each given record in order.
      AbstractMessageLite.addAll(
          values, user_);
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void clearUser() {
      // Uses the shared empty list; the next write makes a new mutable copy.
      user_ = emptyProtobufList();
    }
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    private void removeUser(int index) {
      ensureUserIsMutable();
      user_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields go out in ascending field-number order: the result number, then the text, then each
      // record as field 3.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, resultCode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getResultString());
      }
      for (int i = 0; i < user_.size(); i++) {
        output.writeMessage(3, user_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeEnumSize counts the tag and the varint; a result number of 5 adds 1 + 1 = 2
        // bytes.
        size += CodedOutputStream
          .computeEnumSize(1, resultCode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // computeStringSize counts tag, length prefix and UTF-8 bytes; a 3-byte text adds 1 + 1 +
        // 3 = 5.
        size += CodedOutputStream.computeStringSize(2, getResultString());
      }
      for (int i = 0; i < user_.size(); i++) {
        // Each record adds its own size plus one tag byte and its length prefix.
        size += CodedOutputStream
          .computeMessageSize(3, user_.get(i));
      }
      size += unknownFields.getSerializedSize();
      // Cached, so later calls return at once; the stored total is only right if nothing changes
      // after this.
      memoizedSerializedSize = size;
      return size;
    }

    public static GetOnlineUserRsp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // After parsing, the runtime requires result_code, result_string and valid records, and
      // throws InvalidProtocolBufferException otherwise.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetOnlineUserRsp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetOnlineUserRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetOnlineUserRsp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetOnlineUserRsp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetOnlineUserRsp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetOnlineUserRsp parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetOnlineUserRsp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetOnlineUserRsp parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetOnlineUserRsp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetOnlineUserRsp prototype) {
      // The merge copies the prototype's set fields and bits and appends its records.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code GetOnlineUserRsp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetOnlineUserRsp, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:GetOnlineUserRsp)
        GetOnlineUserRspOrBuilder {
      // Construct using Other.GetOnlineUserRsp.newBuilder()
      private Builder() {
        // Starts from the shared default, like the other builders.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      @Override
      public boolean hasResultCode() {
        return instance.hasResultCode();
      }
      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      @Override
      public BaseDefine.ResultType getResultCode() {
        return instance.getResultCode();
      }
      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      public Builder setResultCode(BaseDefine.ResultType value) {
        // copyOnWrite first, so a response built earlier from this builder is not changed.
        copyOnWrite();
        instance.setResultCode(value);
        return this;
      }
      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      public Builder clearResultCode() {
        copyOnWrite();
        instance.clearResultCode();
        return this;
      }

      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      @Override
      public boolean hasResultString() {
        return instance.hasResultString();
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      @Override
      public String getResultString() {
        return instance.getResultString();
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      @Override
      public ByteString
          getResultStringBytes() {
        return instance.getResultStringBytes();
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      public Builder setResultString(
          String value) {
        copyOnWrite();
        instance.setResultString(value);
        return this;
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      public Builder clearResultString() {
        copyOnWrite();
        instance.clearResultString();
        return this;
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      public Builder setResultStringBytes(
          ByteString value) {
        copyOnWrite();
        instance.setResultStringBytes(value);
        return this;
      }

      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      @Override
      public List<UserOnlineInfo> getUserList() {
        // Unmodifiable because the builder's instance list may still be mutable.
        return Collections.unmodifiableList(
            instance.getUserList());
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      @Override
      public int getUserCount() {
        return instance.getUserCount();
      }/**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      @Override
      public UserOnlineInfo getUser(int index) {
        return instance.getUser(index);
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder setUser(
          int index, UserOnlineInfo value) {
        copyOnWrite();
        instance.setUser(index, value);
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder setUser(
          int index, UserOnlineInfo.Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built inside the instance method, so its required-field check
        // applies here.
        instance.setUser(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder addUser(UserOnlineInfo value) {
        copyOnWrite();
        instance.addUser(value);
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder addUser(
          int index, UserOnlineInfo value) {
        copyOnWrite();
        instance.addUser(index, value);
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder addUser(
          UserOnlineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addUser(builderForValue);
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder addUser(
          int index, UserOnlineInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addUser(index, builderForValue);
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder addAllUser(
          Iterable<? extends UserOnlineInfo> values) {
        copyOnWrite();
        // One copyOnWrite covers the whole batch.
        instance.addAllUser(values);
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder clearUser() {
        copyOnWrite();
        instance.clearUser();
        return this;
      }
      /**
       * <pre>
       *在线情况
       * </pre>
       *
       * <code>repeated .UserOnlineInfo user = 3;</code>
       */
      public Builder removeUser(int index) {
        copyOnWrite();
        instance.removeUser(index);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:GetOnlineUserRsp)
    }
    /**
     * Same dispatch as above; the initialization check here covers two scalar fields and then the
     * records.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetOnlineUserRsp();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Both required scalar fields are checked before the records; the first one missing
          // decides the result.
          if (!hasResultCode()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasResultString()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Every record is then checked in order, so one record without uid or online_status
          // fails the whole response.
          for (int i = 0; i < getUserCount(); i++) {
            if (!getUser(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the record list needs freezing; the records are frozen when they are built or
          // parsed.
          user_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetOnlineUserRsp other = (GetOnlineUserRsp) arg1;
          // For a merge, visitInt takes the other's number when the other marks it present.
          resultCode_ = visitor.visitInt(
              hasResultCode(), resultCode_,
              other.hasResultCode(), other.resultCode_);
          // The other's text wins only when it is present in the other.
          resultString_ = visitor.visitString(
              hasResultString(), resultString_,
              other.hasResultString(), other.resultString_);
          // For a merge, the other's records are appended after this one's.
          user_= visitor.visitList(user_, other.user_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            // Combines presence bits, so merged fields are reported as set.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint; an unknown ResultType number goes to unknown
                // fields and leaves result_code unset, which then fails the required check.
                case 8: {
                  int rawValue = input.readEnum();
                  if (BaseDefine.ResultType.forNumber(rawValue) == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                  resultCode_ = rawValue;
                  }
                  break;
                }
                // Tag 18 is field 2 as length-delimited bytes; readString decodes them as UTF-8.
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  resultString_ = s;
                  break;
                }
                // Tag 26 adds one record per occurrence, parsed with the record parser and the
                // same registry.
                case 26: {
                  if (!user_.isModifiable()) {
                    user_ =
                        GeneratedMessageLite.mutableCopy(user_);
                   }
                  user_.add(
                      input.readMessage(UserOnlineInfo.parser(), extensionRegistry));
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled response is attached to the wrapped exception for callers that
            // want it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Built lazily under the class lock; the volatile field makes the result visible to
          // other threads.
          if (PARSER == null) {
            synchronized (GetOnlineUserRsp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetOnlineUserRsp>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:GetOnlineUserRsp)
    private static final GetOnlineUserRsp DEFAULT_INSTANCE;
    static {
      // Frozen default; its empty record list is the shared immutable one.
      DEFAULT_INSTANCE = new GetOnlineUserRsp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetOnlineUserRsp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetOnlineUserRsp> PARSER;

    public static Parser<GetOnlineUserRsp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Shared read contract for the response and its builder.
   */
  public interface GetOnlineUserRspOrBuilder extends
      // @@protoc_insertion_point(interface_extends:GetOnlineUserRsp)
      MessageLiteOrBuilder {

    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    boolean hasResultCode();
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    BaseDefine.ResultType getResultCode();

    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    boolean hasResultString();
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    String getResultString();
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    ByteString
        getResultStringBytes();

    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    List<UserOnlineInfo>
        getUserList();
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    UserOnlineInfo getUser(int index);
    /**
     * <pre>
     *在线情况
     * </pre>
     *
     * <code>repeated .UserOnlineInfo user = 3;</code>
     */
    int getUserCount();
  }

  /**
   * Protobuf type {@code GetOnlineUserReq}
   */
  public static final class GetOnlineUserReq extends
      GeneratedMessageLite<
          GetOnlineUserReq, GetOnlineUserReq.Builder> implements
      // @@protoc_insertion_point(message_implements:GetOnlineUserReq)
      GetOnlineUserReqOrBuilder {
    /**
     * Only a repeated field, so there are no presence bits and no cached initialization state.
     */
    private GetOnlineUserReq() {
      uids_ = emptyProtobufList();
    }
    /**
     * Field 1 carries wire type 2, so each entry arrives under tag 10.
     */
    public static final int UIDS_FIELD_NUMBER = 1;
    /**
     * Holds the ids as Strings; the byte accessors re-encode on demand.
     */
    private Internal.ProtobufList<String> uids_;
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    public List<String> getUidsList() {
      // The backing list itself; the builder's view of it is unmodifiable.
      return uids_;
    }
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    public int getUidsCount() {
      return uids_.size();
    }
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    public String getUids(int index) {
      // An index out of range throws from the list's get.
      return uids_.get(index);
    }
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    public ByteString
        getUidsBytes(int index) {
      // Encodes the entry at index as UTF-8, making a new ByteString on each call.
      return ByteString.copyFromUtf8(uids_.get(index));
    }
    /**
     * Copy-on-first-write guard for the String list, for the same reason as for the record lists.
     */
    private void ensureUidsIsMutable() {
      if (!uids_.isModifiable()) {
        uids_ =
            GeneratedMessageLite.mutableCopy(uids_);
       }
    }

    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    private void setUids(
        int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUidsIsMutable();
      // Replaces the entry at index; an index past the end throws after the copy.
      uids_.set(index, value);
    }
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    private void addUids(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUidsIsMutable();
      // Duplicate ids are kept; the list never checks for an equal entry.
      uids_.add(value);
    }
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    private void addAllUids(
        Iterable<String> values) {
      ensureUidsIsMutable();
      // Copies first, then appends the given ids in order.
      AbstractMessageLite.addAll(
          values, uids_);
    }
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    private void clearUids() {
      // Swaps in the shared empty list rather than clearing in place.
      uids_ = emptyProtobufList();
    }
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    private void addUidsBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureUidsIsMutable();
      // Decodes to a String before storing, so getUidsBytes later encodes it again.
      uids_.add(value.toStringUtf8());
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each id is written as its own field 1 with tag 10, in list order.
      for (int i = 0; i < uids_.size(); i++) {
        output.writeString(1, uids_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        // Adds up each id's length prefix plus its UTF-8 bytes; "abc" gives 1 + 3 = 4.
        int dataSize = 0;
        for (int i = 0; i < uids_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(uids_.get(i));
        }
        size += dataSize;
        // Adds one tag byte per entry; for "abc" and "de" the total is 4 + 3 + 2 = 9.
        size += 1 * getUidsList().size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static GetOnlineUserReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetOnlineUserReq parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetOnlineUserReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetOnlineUserReq parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetOnlineUserReq parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetOnlineUserReq parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetOnlineUserReq parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GetOnlineUserReq parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetOnlineUserReq parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetOnlineUserReq parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetOnlineUserReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code GetOnlineUserReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetOnlineUserReq, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:GetOnlineUserReq)
        GetOnlineUserReqOrBuilder {
      // Construct using Other.GetOnlineUserReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      @Override
      public List<String>
          getUidsList() {
        return Collections.unmodifiableList(
              instance.getUidsList());
      }
      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      @Override
      public int getUidsCount() {
        return instance.getUidsCount();
      }/**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      @Override
      public String getUids(int index) {
        return instance.getUids(index);
      }
      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      @Override
      public ByteString
          getUidsBytes(int index) {
        return instance.getUidsBytes(index);
      }
      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      public Builder setUids(
          int index, String value) {
        copyOnWrite();
        instance.setUids(index, value);
        return this;
      }
      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      public Builder addUids(
          String value) {
        copyOnWrite();
        instance.addUids(value);
        return this;
      }
      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      public Builder addAllUids(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllUids(values);
        return this;
      }
      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      public Builder clearUids() {
        copyOnWrite();
        instance.clearUids();
        return this;
      }
      /**
       * <pre>
       *需要获取在线状态的列表
       * </pre>
       *
       * <code>repeated string uids = 1;</code>
       */
      public Builder addUidsBytes(
          ByteString value) {
        copyOnWrite();
        instance.addUidsBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:GetOnlineUserReq)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetOnlineUserReq();
        }
        case IS_INITIALIZED: {
          // With no required fields there is nothing to check, so every instance counts as
          // initialized and nothing is cached.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the id list so that a built request cannot change.
          uids_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetOnlineUserReq other = (GetOnlineUserReq) arg1;
          // For a merge, the other's ids are appended after this one's.
          uids_= visitor.visitList(uids_, other.uids_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // The String is read before the list is made mutable, so a failed read leaves
                  // the list untouched.
                  String s = input.readString();
                  if (!uids_.isModifiable()) {
                    uids_ =
                        GeneratedMessageLite.mutableCopy(uids_);
                   }
                  // Each tag 10 adds one id in arrival order.
                  uids_.add(s);
                  break;
                }
                default: {
                  // Other tags are kept as unknown fields; a false return, as for an end-group
                  // tag, ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (GetOnlineUserReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<GetOnlineUserReq>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:GetOnlineUserReq)
    private static final GetOnlineUserReq DEFAULT_INSTANCE;
    static {
      // Frozen default with the shared empty id list.
      DEFAULT_INSTANCE = new GetOnlineUserReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetOnlineUserReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetOnlineUserReq> PARSER;

    public static Parser<GetOnlineUserReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface GetOnlineUserReqOrBuilder extends
      // @@protoc_insertion_point(interface_extends:GetOnlineUserReq)
      MessageLiteOrBuilder {

    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    List<String>
        getUidsList();
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    int getUidsCount();
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    String getUids(int index);
    /**
     * <pre>
     *需要获取在线状态的列表
     * </pre>
     *
     * <code>repeated string uids = 1;</code>
     */
    ByteString
        getUidsBytes(int index);
  }

  /**
   * Protobuf type {@code UIMDeviceTokenRep}
   */
  public static final class UIMDeviceTokenRep extends
      GeneratedMessageLite<
          UIMDeviceTokenRep, UIMDeviceTokenRep.Builder> implements
      // @@protoc_insertion_point(message_implements:UIMDeviceTokenRep)
      UIMDeviceTokenRepOrBuilder {
    /**
     * resultCode_ starts at 0 and clearResultCode returns it to 0, as in the response type with
     * records.
     */
    private UIMDeviceTokenRep() {
      resultCode_ = 0;
      resultString_ = "";
    }
    /**
     * Presence bits: 0x1 for result_code and 0x2 for result_string.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int RESULT_CODE_FIELD_NUMBER = 1;
    private int resultCode_;
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    public boolean hasResultCode() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    public BaseDefine.ResultType getResultCode() {
      BaseDefine.ResultType result = BaseDefine.ResultType.forNumber(resultCode_);
      // An unknown stored number reads as RESULT_TYPE_NONE.
      return result == null ? BaseDefine.ResultType.RESULT_TYPE_NONE : result;
    }
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    private void setResultCode(BaseDefine.ResultType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // Sets bit 0x1 and stores the number, so writeTo emits field 1.
      resultCode_ = value.getNumber();
    }
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    private void clearResultCode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Clears the bit and resets to the constructor's 0.
      resultCode_ = 0;
    }

    public static final int RESULT_STRING_FIELD_NUMBER = 2;
    private String resultString_;
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    public boolean hasResultString() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    public String getResultString() {
      return resultString_;
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    public ByteString
        getResultStringBytes() {
      return ByteString.copyFromUtf8(resultString_);
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    private void setResultString(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      resultString_ = value;
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    private void clearResultString() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Restores the default's value after clearing bit 0x2.
      resultString_ = getDefaultInstance().getResultString();
    }
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    private void setResultStringBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      resultString_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each field is written only when its bit is set, in field-number order.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, resultCode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getResultString());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeEnumSize(1, resultCode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeStringSize(2, getResultString());
      }
      // Unknown fields kept from parsing are part of the size, just as writeTo emits them.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UIMDeviceTokenRep parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UIMDeviceTokenRep parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UIMDeviceTokenRep parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UIMDeviceTokenRep parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UIMDeviceTokenRep parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMDeviceTokenRep parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UIMDeviceTokenRep parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMDeviceTokenRep parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UIMDeviceTokenRep parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMDeviceTokenRep parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UIMDeviceTokenRep prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UIMDeviceTokenRep}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UIMDeviceTokenRep, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:UIMDeviceTokenRep)
        UIMDeviceTokenRepOrBuilder {
      // Construct using Other.UIMDeviceTokenRep.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      @Override
      public boolean hasResultCode() {
        return instance.hasResultCode();
      }
      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      @Override
      public BaseDefine.ResultType getResultCode() {
        return instance.getResultCode();
      }
      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      public Builder setResultCode(BaseDefine.ResultType value) {
        copyOnWrite();
        instance.setResultCode(value);
        return this;
      }
      /**
       * <pre>
       *返回值
       * </pre>
       *
       * <code>required .ResultType result_code = 1;</code>
       */
      public Builder clearResultCode() {
        copyOnWrite();
        instance.clearResultCode();
        return this;
      }

      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      @Override
      public boolean hasResultString() {
        return instance.hasResultString();
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      @Override
      public String getResultString() {
        return instance.getResultString();
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      @Override
      public ByteString
          getResultStringBytes() {
        return instance.getResultStringBytes();
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      public Builder setResultString(
          String value) {
        copyOnWrite();
        instance.setResultString(value);
        return this;
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      public Builder clearResultString() {
        copyOnWrite();
        instance.clearResultString();
        return this;
      }
      /**
       * <pre>
       *异常信息
       * </pre>
       *
       * <code>required string result_string = 2;</code>
       */
      public Builder setResultStringBytes(
          ByteString value) {
        copyOnWrite();
        instance.setResultStringBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:UIMDeviceTokenRep)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UIMDeviceTokenRep();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Both fields are required; the first one missing decides the result.
          if (!hasResultCode()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasResultString()) {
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
        case MAKE_IMMUTABLE: {
          // No lists, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UIMDeviceTokenRep other = (UIMDeviceTokenRep) arg1;
          resultCode_ = visitor.visitInt(
              hasResultCode(), resultCode_,
              other.hasResultCode(), other.resultCode_);
          resultString_ = visitor.visitString(
              hasResultString(), resultString_,
              other.hasResultString(), other.resultString_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            // Merged fields are marked present through the ORed bits.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint; an unknown number goes to unknown fields and
                // leaves bit 0x1 clear.
                case 8: {
                  int rawValue = input.readEnum();
                  if (BaseDefine.ResultType.forNumber(rawValue) == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                  resultCode_ = rawValue;
                  }
                  break;
                }
                // Tag 18 is field 2; the bit is set only after the String has been read.
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  resultString_ = s;
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (UIMDeviceTokenRep.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UIMDeviceTokenRep>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UIMDeviceTokenRep)
    private static final UIMDeviceTokenRep DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UIMDeviceTokenRep();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UIMDeviceTokenRep getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UIMDeviceTokenRep> PARSER;

    public static Parser<UIMDeviceTokenRep> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface UIMDeviceTokenRepOrBuilder extends
      // @@protoc_insertion_point(interface_extends:UIMDeviceTokenRep)
      MessageLiteOrBuilder {

    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    boolean hasResultCode();
    /**
     * <pre>
     *返回值
     * </pre>
     *
     * <code>required .ResultType result_code = 1;</code>
     */
    BaseDefine.ResultType getResultCode();

    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    boolean hasResultString();
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    String getResultString();
    /**
     * <pre>
     *异常信息
     * </pre>
     *
     * <code>required string result_string = 2;</code>
     */
    ByteString
        getResultStringBytes();
  }

  /**
   * Protobuf type {@code UIMDeviceToken}
   */
  public static final class UIMDeviceToken extends
      GeneratedMessageLite<
          UIMDeviceToken, UIMDeviceToken.Builder> implements
      // @@protoc_insertion_point(message_implements:UIMDeviceToken)
      UIMDeviceTokenOrBuilder {
    /**
     * clientType_ starts at 0 and clearClientType resets it to 0; presence is tracked separately
     * in bit 0x4.
     */
    private UIMDeviceToken() {
      uid_ = "";
      deviceToken_ = "";
      clientType_ = 0;
    }
    /**
     * Three presence bits: 0x1 for uid, 0x2 for device_token, 0x4 for client_type.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int UID_FIELD_NUMBER = 1;
    private String uid_;
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public boolean hasUid() {
      // Presence is read from bit 0x1 alone.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public String getUid() {
      return uid_;
    }
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    public ByteString
        getUidBytes() {
      return ByteString.copyFromUtf8(uid_);
    }
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void setUid(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // Sets bit 0x1 and stores the value; null was rejected above.
      uid_ = value;
    }
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void clearUid() {
      bitField0_ = (bitField0_ & ~0x00000001);
      uid_ = getDefaultInstance().getUid();
    }
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    private void setUidBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      uid_ = value.toStringUtf8();
    }

    public static final int DEVICE_TOKEN_FIELD_NUMBER = 2;
    private String deviceToken_;
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    public boolean hasDeviceToken() {
      // Presence is read from bit 0x2 alone, independent of the stored String.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    public String getDeviceToken() {
      return deviceToken_;
    }
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    public ByteString
        getDeviceTokenBytes() {
      // Encodes as UTF-8 on each call.
      return ByteString.copyFromUtf8(deviceToken_);
    }
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    private void setDeviceToken(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      deviceToken_ = value;
    }
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    private void clearDeviceToken() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Clears bit 0x2 and restores the default instance's value.
      deviceToken_ = getDefaultInstance().getDeviceToken();
    }
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    private void setDeviceTokenBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      // Decodes the bytes as UTF-8 before storing.
      deviceToken_ = value.toStringUtf8();
    }

    /**
     * Field 3 as a varint, so the parser matches tag 24.
     */
    public static final int CLIENT_TYPE_FIELD_NUMBER = 3;
    private int clientType_;
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>required .ClientType client_type = 3;</code>
     */
    public boolean hasClientType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>required .ClientType client_type = 3;</code>
     */
    public BaseDefine.ClientType getClientType() {
      BaseDefine.ClientType result = BaseDefine.ClientType.forNumber(clientType_);
      // A number with no ClientType constant reads as CLIENT_TYPE_NONE.
      return result == null ? BaseDefine.ClientType.CLIENT_TYPE_NONE : result;
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>required .ClientType client_type = 3;</code>
     */
    private void setClientType(BaseDefine.ClientType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      // Sets bit 0x4 and stores the number of the given constant.
      clientType_ = value.getNumber();
    }
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>required .ClientType client_type = 3;</code>
     */
    private void clearClientType() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Clears bit 0x4, then resets to the constructor's 0.
      clientType_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes uid, token and client type in field order, each only when its bit is set.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getDeviceToken());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeEnum(3, clientType_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Counts each present field: tag, length or varint, then payload.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeStringSize(1, getUid());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeStringSize(2, getDeviceToken());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // A client type number under 128 adds 1 + 1 = 2 bytes.
        size += CodedOutputStream
          .computeEnumSize(3, clientType_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UIMDeviceToken parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UIMDeviceToken parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UIMDeviceToken parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UIMDeviceToken parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UIMDeviceToken parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMDeviceToken parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UIMDeviceToken parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMDeviceToken parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UIMDeviceToken parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMDeviceToken parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UIMDeviceToken prototype) {
      // Merges the prototype's set fields and bits into a fresh builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UIMDeviceToken}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UIMDeviceToken, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:UIMDeviceToken)
        UIMDeviceTokenOrBuilder {
      // Construct using Other.UIMDeviceToken.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *用户帐号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @Override
      public boolean hasUid() {
        return instance.hasUid();
      }
      /**
       * <pre>
       *用户帐号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @Override
      public String getUid() {
        return instance.getUid();
      }
      /**
       * <pre>
       *用户帐号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      @Override
      public ByteString
          getUidBytes() {
        return instance.getUidBytes();
      }
      /**
       * <pre>
       *用户帐号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder setUid(
          String value) {
        copyOnWrite();
        // copyOnWrite first, so a token message built earlier keeps its uid.
        instance.setUid(value);
        return this;
      }
      /**
       * <pre>
       *用户帐号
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
       *用户帐号
       * </pre>
       *
       * <code>required string uid = 1;</code>
       */
      public Builder setUidBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUidBytes(value);
        return this;
      }

      /**
       * <pre>
       *设备token
       * </pre>
       *
       * <code>required string device_token = 2;</code>
       */
      @Override
      public boolean hasDeviceToken() {
        return instance.hasDeviceToken();
      }
      /**
       * <pre>
       *设备token
       * </pre>
       *
       * <code>required string device_token = 2;</code>
       */
      @Override
      public String getDeviceToken() {
        return instance.getDeviceToken();
      }
      /**
       * <pre>
       *设备token
       * </pre>
       *
       * <code>required string device_token = 2;</code>
       */
      @Override
      public ByteString
          getDeviceTokenBytes() {
        return instance.getDeviceTokenBytes();
      }
      /**
       * <pre>
       *设备token
       * </pre>
       *
       * <code>required string device_token = 2;</code>
       */
      public Builder setDeviceToken(
          String value) {
        copyOnWrite();
        // Sets bit 0x2 on the copied instance; required by build().
        instance.setDeviceToken(value);
        return this;
      }
      /**
       * <pre>
       *设备token
       * </pre>
       *
       * <code>required string device_token = 2;</code>
       */
      public Builder clearDeviceToken() {
        copyOnWrite();
        instance.clearDeviceToken();
        return this;
      }
      /**
       * <pre>
       *设备token
       * </pre>
       *
       * <code>required string device_token = 2;</code>
       */
      public Builder setDeviceTokenBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDeviceTokenBytes(value);
        return this;
      }

      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>required .ClientType client_type = 3;</code>
       */
      @Override
      public boolean hasClientType() {
        return instance.hasClientType();
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>required .ClientType client_type = 3;</code>
       */
      @Override
      public BaseDefine.ClientType getClientType() {
        return instance.getClientType();
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>required .ClientType client_type = 3;</code>
       */
      public Builder setClientType(BaseDefine.ClientType value) {
        copyOnWrite();
        // Sets bit 0x4; the last of the three fields build() requires.
        instance.setClientType(value);
        return this;
      }
      /**
       * <pre>
       *设备类型
       * </pre>
       *
       * <code>required .ClientType client_type = 3;</code>
       */
      public Builder clearClientType() {
        copyOnWrite();
        instance.clearClientType();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:UIMDeviceToken)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UIMDeviceToken();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // All three fields are required, checked in field order; the first one missing decides
          // the result.
          if (!hasUid()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasDeviceToken()) {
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
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only Strings and an int, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UIMDeviceToken other = (UIMDeviceToken) arg1;
          uid_ = visitor.visitString(
              hasUid(), uid_,
              other.hasUid(), other.uid_);
          deviceToken_ = visitor.visitString(
              hasDeviceToken(), deviceToken_,
              other.hasDeviceToken(), other.deviceToken_);
          // For a merge, the other's client type wins when the other marks it present.
          clientType_ = visitor.visitInt(
              hasClientType(), clientType_,
              other.hasClientType(), other.clientType_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            // ORs the other's bits, so merged fields count as set.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is the uid; the value is read before its bit is set.
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  uid_ = s;
                  break;
                }
                // Tag 18 is the token, handled the same way as uid.
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  deviceToken_ = s;
                  break;
                }
                // Tag 24 is the client type; an unknown number goes to unknown fields and leaves
                // bit 0x4 clear, so parsing then fails the required check.
                case 24: {
                  int rawValue = input.readEnum();
                  if (BaseDefine.ClientType.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 0x00000004;
                  clientType_ = rawValue;
                  }
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (UIMDeviceToken.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UIMDeviceToken>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UIMDeviceToken)
    private static final UIMDeviceToken DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UIMDeviceToken();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UIMDeviceToken getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UIMDeviceToken> PARSER;

    public static Parser<UIMDeviceToken> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface UIMDeviceTokenOrBuilder extends
      // @@protoc_insertion_point(interface_extends:UIMDeviceToken)
      MessageLiteOrBuilder {

    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    boolean hasUid();
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    String getUid();
    /**
     * <pre>
     *用户帐号
     * </pre>
     *
     * <code>required string uid = 1;</code>
     */
    ByteString
        getUidBytes();

    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    boolean hasDeviceToken();
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    String getDeviceToken();
    /**
     * <pre>
     *设备token
     * </pre>
     *
     * <code>required string device_token = 2;</code>
     */
    ByteString
        getDeviceTokenBytes();

    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>required .ClientType client_type = 3;</code>
     */
    boolean hasClientType();
    /**
     * <pre>
     *设备类型
     * </pre>
     *
     * <code>required .ClientType client_type = 3;</code>
     */
    BaseDefine.ClientType getClientType();
  }

  /**
   * Protobuf type {@code UIMHeartBeat}
   */
  public static final class UIMHeartBeat extends
      GeneratedMessageLite<
          UIMHeartBeat, UIMHeartBeat.Builder> implements
      // @@protoc_insertion_point(message_implements:UIMHeartBeat)
      UIMHeartBeatOrBuilder {
    /**
     * No fields, so an instance carries only the unknown fields kept from parsing.
     */
    private UIMHeartBeat() {
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Emits only the kept unknown fields, so a fresh instance serializes to zero bytes.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // The size is just the unknown fields, 0 for a fresh instance.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UIMHeartBeat parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UIMHeartBeat parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UIMHeartBeat parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UIMHeartBeat parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UIMHeartBeat parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMHeartBeat parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UIMHeartBeat parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMHeartBeat parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UIMHeartBeat parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UIMHeartBeat parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UIMHeartBeat prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UIMHeartBeat}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UIMHeartBeat, Builder>
        implements
        // @@protoc_insertion_point(builder_implements:UIMHeartBeat)
        UIMHeartBeatOrBuilder {
      // Construct using Other.UIMHeartBeat.newBuilder()
      private Builder() {
        // The builder has no setters of its own; it only starts from the shared default.
        super(DEFAULT_INSTANCE);
      }



      // @@protoc_insertion_point(builder_scope:UIMHeartBeat)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UIMHeartBeat();
        }
        case IS_INITIALIZED: {
          // No fields are required, so every instance counts as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UIMHeartBeat other = (UIMHeartBeat) arg1;
          // With no fields, visiting copies nothing and returns this as it is.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every tag other than 0 goes to parseUnknownField, so all content is kept as
                // unknown fields.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(
                e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (UIMHeartBeat.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UIMHeartBeat>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UIMHeartBeat)
    private static final UIMHeartBeat DEFAULT_INSTANCE;
    static {
      // Frozen default with no fields; toBuilder and the parsers start from it.
      DEFAULT_INSTANCE = new UIMHeartBeat();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UIMHeartBeat getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UIMHeartBeat> PARSER;

    public static Parser<UIMHeartBeat> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Only the members inherited from MessageLiteOrBuilder, since the message has no fields.
   */
  public interface UIMHeartBeatOrBuilder extends
      // @@protoc_insertion_point(interface_extends:UIMHeartBeat)
      MessageLiteOrBuilder {
  }

}
