/*
 * Holds a session's id, type, stick-top and shield status; the last two start at -1 until a caller
 * sets them.
 */
package com.pelronor.hybird.uimchat.entity;

/**
 *  会话状态
 */
public class SessionStatusParams {
    public String sessionId;
    public int sessionType;
    public int stickTop = -1;
    public int shieldStatus = -1;
}
