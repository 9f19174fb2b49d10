/*
 * Combining step for two RxJava sources: it joins the AV room described by the room info through
 * AVLocgic and passes that info downstream, ignoring the Integer.
 */
package com.pelronor.uimchat.service;

import com.pelronor.uimchat.bridge.avchat.AVLocgic;
import com.pelronor.uimchat.service.vo.AVRoomInfo;

import io.reactivex.functions.BiFunction;

class JoinRoomFunction implements BiFunction<AVRoomInfo, Integer, AVRoomInfo> {
    final IMDataControl$111 outer;

    JoinRoomFunction(IMDataControl$111 outer) {
        this.outer = outer;
    }

    @Override
    public AVRoomInfo apply(AVRoomInfo info, Integer integer) throws Exception {
        AVLocgic.getInstance().joinAVRoom(info);
        return info;
    }
}
