/*
 * Room converter between MsgData protobuf messages and their serialized bytes, mapping null to
 * null in both directions.
 */
package com.pelronor.uimchat.service.db.converter;

import android.arch.persistence.room.TypeConverter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimcore.utils.KLog;

public class MsgDataConverter {
    @TypeConverter
    public static BaseDefine.MsgData bytes2MsgData(byte[] tem) {
        if (tem == null) {
            return null;
        }
        try {
            return BaseDefine.MsgData.parseFrom(tem);
        } catch (InvalidProtocolBufferException e) {
            // Bytes that fail to parse are logged and read back as null rather than failing the
            // query.
            KLog.e(e.getMessage());
            return null;
        }
    }

    @TypeConverter
    public static byte[] msgData2Bytes(BaseDefine.MsgData msgData) {
        return msgData != null ? msgData.toByteArray() : null;
    }
}
