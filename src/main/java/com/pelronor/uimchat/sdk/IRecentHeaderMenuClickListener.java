/*
 * Click callback held by RecentMsgHeaderMenu, receiving a session ID and a name.
 */
package com.pelronor.uimchat.sdk;

public interface IRecentHeaderMenuClickListener{
    void onClick(String sessionid,String name);
}
