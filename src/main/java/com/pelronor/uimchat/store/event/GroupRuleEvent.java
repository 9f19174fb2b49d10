/*
 * Carries one GroupRule in a public field set by the constructor.
 */
package com.pelronor.uimchat.store.event;

import com.pelronor.uimchat.service.model.GroupRule;

public class GroupRuleEvent {

    public GroupRule groupRule;

    public GroupRuleEvent(GroupRule groupRule) {
        this.groupRule = groupRule;
    }
}
