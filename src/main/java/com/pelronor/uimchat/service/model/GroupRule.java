/*
 * Plain holder for a group's rule set: an id, a member limit, an integer collect setting and a
 * list of per-role MemberRule entries. It carries no persistence or binding annotations. Group
 * keeps only a ruleId string, not this object.
 */
package com.pelronor.uimchat.service.model;

import com.pelronor.uimcore.utils.KLog;

import java.util.List;

/**
 * maxMember and canCollect stay 0 until set.
 */
public class GroupRule {

    private String ruleId;
    private int maxMember;
    private int canCollect;
    /**
     * May be null until setMemberRules is called, since nothing initialises it.
     */
    private List<MemberRule> MemberRules;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public int getCanCollect() {
        return canCollect;
    }

    public void setCanCollect(int canCollect) {
        this.canCollect = canCollect;
    }

    public List<MemberRule> getMemberRules() {
        return MemberRules;
    }

    public void setMemberRules(List<MemberRule> memberRules) {
        MemberRules = memberRules;
    }

    /**
     * Permissions for one role inside a rule. The two constants below are the role values for a
     * normal member and for the owner. Every permission field is a plain int that this class does
     * not interpret.
     */
    public static class MemberRule {
        /*成员*/
        public static final int MEMBERNORMAL = 0;
        /*群主*/
        public static final int MEMBEROWNER = 1;

        private String ruleId;
        private int role;
        private int addMember;
        private int removeMember;
        private int dismissGroup;
        private int exitGroup;
        private int modifyGroupName;
        private int modifyGroupAnnouncement;
        private int remindAll;
        /*默认是 1*/
        private int sendMsg = 1;

        /**
         * Each read writes an info log line with the current value, so frequent calls produce
         * frequent log output.
         */
        public int getSendMsg() {
            KLog.i("watch getSendMsg = " + sendMsg);

            return sendMsg;
        }

        /**
         * Logs the incoming value before storing it.
         */
        public void setSendMsg(int sendMsg) {
            KLog.i("watch setSendMsg = " + sendMsg);

            this.sendMsg = sendMsg;
        }

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getAddMember() {
            return addMember;
        }

        public void setAddMember(int addMember) {
            this.addMember = addMember;
        }

        public int getRemoveMember() {
            return removeMember;
        }

        public void setRemoveMember(int removeMember) {
            this.removeMember = removeMember;
        }

        public int getDismissGroup() {
            return dismissGroup;
        }

        public void setDismissGroup(int dismissGroup) {
            this.dismissGroup = dismissGroup;
        }

        public int getExitGroup() {
            return exitGroup;
        }

        public void setExitGroup(int exitGroup) {
            this.exitGroup = exitGroup;
        }

        public int getModifyGroupName() {
            return modifyGroupName;
        }

        public void setModifyGroupName(int modifyGroupName) {
            this.modifyGroupName = modifyGroupName;
        }

        public int getModifyGroupAnnouncement() {
            return modifyGroupAnnouncement;
        }

        public void setModifyGroupAnnouncement(int modifyGroupAnnouncement) {
            this.modifyGroupAnnouncement = modifyGroupAnnouncement;
        }

        public int getRemindAll() {
            return remindAll;
        }

        public void setRemindAll(int remindAll) {
            this.remindAll = remindAll;
        }
    }

}
