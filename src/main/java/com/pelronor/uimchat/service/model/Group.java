/*
 * Room entity for a chat group in group_table, also an observable binding model and a contact-list
 * data node. Setters store a value and announce it to bound views. Two of them do more:
 * setGroupName rebuilds keywords from the name, and setMemberList recomputes the exit flag through
 * ModelUtils.isExit. getKey and getId both return groupId, and getTitle returns the name. copyData
 * replays another group's values through these setters, so the derived fields end up recomputed
 * rather than copied.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.db.converter.KeywordsConverter;
import com.pelronor.uimchat.service.db.converter.StringListConverter;
import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimcore.base.collection.ICollectionKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Entity(tableName = "group_table")
public class Group extends BaseObservable implements ICollectionKey<String>, IDataNode, IORMCacheData<Group> {

    @ColumnInfo(name = "group_id")
    @PrimaryKey
    @NonNull
    String groupId;
    @ColumnInfo(name = "group_name")
    String groupName;
    @ColumnInfo(name = "owner_uid")
    String ownerUid;
    @ColumnInfo(name = "member_list")
    @TypeConverters(StringListConverter.class)
    List<String> memberList;
    @ColumnInfo(name = "group_version")
    long groupVersion;
    String announcement;
    @ColumnInfo(name = "keywords")
    @TypeConverters(KeywordsConverter.class)
    private char[] keywords;

    @ColumnInfo(name = "is_exit")
    private boolean isExit;

    @ColumnInfo(name = "is_dis_miss")
    private boolean isDisMiss;

    /**
     * Not persisted; both isLast/setLast and isLastData/setIsLastData read and write this one
     * field.
     */
    @Ignore
    boolean isLast;

    @ColumnInfo(name = "rule_id")
    private String ruleId;

    @Bindable
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Bindable
    public boolean isDisMiss() {
        return isDisMiss;
    }

    public void setDisMiss(boolean disMiss) {
        isDisMiss = disMiss;
        notifyPropertyChanged(BR.disMiss);
    }

    @Bindable
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(@NonNull String groupId) {
        this.groupId = groupId;
        notifyPropertyChanged(BR.groupId);
    }

    @Bindable
    public String getGroupName() {
        return groupName;
    }

    /**
     * Keywords are filled after the notification, from the name's characters. A null name throws
     * at that step, after the field and notification have already been applied.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
        notifyPropertyChanged(BR.groupName);
        setKeywords(groupName.toCharArray());
    }

    @Bindable
    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
        notifyPropertyChanged(BR.ownerUid);
    }

    @Bindable
    public List<String> getMemberList() {
        return memberList;
    }

    /**
     * The exit flag follows the list. If the list holds the login uid the flag is false, if it
     * lacks that uid the flag is true, and if it is null the flag is false.
     */
    public void setMemberList(List<String> memberList) {
        this.memberList = memberList;
        notifyPropertyChanged(BR.memberList);
        setExit(ModelUtils.isExit(this.memberList));
    }

    /**
     * Creates the list on first use and appends id, duplicates included; unlike setMemberList, it
     * leaves the exit flag unchanged.
     */
    public void addMemberId(String id) {
        if (null == this.memberList) {
            this.memberList = new ArrayList<>();
        }
        this.memberList.add(id);
        notifyPropertyChanged(BR.memberList);
    }

    public long getGroupVersion() {
        return groupVersion;
    }

    /**
     * Not bindable, and it sends no change notification.
     */
    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    @Bindable
    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
        notifyPropertyChanged(BR.announcement);
    }

    @Override
    public String getKey() {
        return this.groupId;
    }

    public char[] getKeywords() {
        return keywords;
    }

    public void setKeywords(char[] keywords) {
        this.keywords = keywords;
    }

    @Bindable
    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
        notifyPropertyChanged(BR.exit);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the keyword characters rather than the array's identity.
        return "Group{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", ownerUid='" + ownerUid + '\'' +
                ", memberList=" + memberList +
                ", groupVersion=" + groupVersion +
                ", announcement='" + announcement + '\'' +
                ", keywords=" + Arrays.toString(keywords) +
                ", isExit=" + isExit +
                ", isDisMiss=" + isDisMiss +
                ", isLast=" + isLast +
                ", ruleId='" + ruleId + '\'' +
                '}';
    }

    @Override
    public String getId() {
        return this.groupId;
    }

    @Override
    public String getTitle() {
        return this.groupName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    @Override
    public boolean isSelectCount() {
        return true;
    }

    @Override
    public boolean isLastData() {
        return isLast;
    }

    @Override
    public void setIsLastData(boolean last) {
        isLast = last;
    }

    @Override
    public void copyData(Group group) {
        setAnnouncement(group.getAnnouncement());
        setDisMiss(group.isDisMiss());
        // setExit runs before setMemberList, so the copied exit value is overwritten: a source
        // marked exited whose list holds the login uid yields false here.
        setExit(group.isExit());
        setGroupId(group.getGroupId());
        // keywords are never copied directly; setGroupName rebuilds them here from the source's
        // name.
        setGroupName(group.getGroupName());
        setGroupVersion(group.getGroupVersion());
        setIsLastData(group.isLastData());
        setLast(group.isLast());
        // Both groups then share one list object, so addMemberId on either shows in the other.
        setMemberList(group.getMemberList());
        setOwnerUid(group.getOwnerUid());
        setRuleId(group.getRuleId());
    }

    @Override
    public long getUpdatedTime() {
        return -1;
    }
}
