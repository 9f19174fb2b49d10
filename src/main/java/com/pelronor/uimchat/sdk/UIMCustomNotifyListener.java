/*
 * Callback that receives a CustomNotify object through onReciveCustomNotify.
 */
package com.pelronor.uimchat.sdk;

import com.pelronor.uimchat.service.vo.CustomNotify;

public interface UIMCustomNotifyListener {
    public void onReciveCustomNotify(CustomNotify customNotice);
}
