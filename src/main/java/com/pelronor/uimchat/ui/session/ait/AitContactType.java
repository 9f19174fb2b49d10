package com.pelronor.uimchat.ui.session.ait;

/**
 * Kinds of contact that can be mentioned with "@" in a message.
 */
public interface AitContactType {
    /**
     * A member of the group the session belongs to.
     */
    int TEAM_MEMBER = 2;
}
