/*
 * Holds session and rtc type codes, both defaulting to 1, plus a session id and a member list.
 */
package com.pelronor.hybird.uimchat.entity;

import java.util.List;

public class AudioVideoParams {

    public int sessionType =  1;

    public int rtcType = 1;

    public String sessionId ;

    public List<String> members;
}
