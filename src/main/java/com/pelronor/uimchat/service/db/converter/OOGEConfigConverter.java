/*
 * Room converter between OOGEConfig protobuf messages and their serialized bytes; bytes that fail
 * to parse are logged and read as null.
 */
package com.pelronor.uimchat.service.db.converter;

import android.arch.persistence.room.TypeConverter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimcore.utils.KLog;

public class OOGEConfigConverter {
    @TypeConverter
    public static BaseDefine.OOGEConfig bytes2MsgData(byte[] tem) {
        try {
            return BaseDefine.OOGEConfig.parseFrom(tem);
        } catch (InvalidProtocolBufferException e) {
            KLog.e(e.getMessage());
            return null;
        }
    }

    @TypeConverter
    public static byte[] msgData2Bytes(BaseDefine.OOGEConfig msgData) {
        // Calls toByteArray directly, so the config must be non-null.
        return msgData.toByteArray();
    }
}
