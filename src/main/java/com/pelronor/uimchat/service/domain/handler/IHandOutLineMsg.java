/*
 * Single-method callback taking a list of SocketData and a createLocalSendSocketData flag.
 */
package com.pelronor.uimchat.service.domain.handler;

import com.pelronor.uimchat.service.sokect.SocketData;

import java.util.List;

public interface IHandOutLineMsg {

    void handOutLineMsg(List<SocketData> newList, boolean createLocalSendSocketData);
}
