/*
 * Callback that receives a Message together with an OOGEOperate object through oogeMsgClick.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.vo.OOGEOperate;

public interface UIMOOGEMsgClickListener {
    public void oogeMsgClick(Message message, OOGEOperate oogeOperate);
}
