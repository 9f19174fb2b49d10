/*
 * Room entity and data-binding model for one department in the contact tree. Persisted columns
 * hold the id, name, parent id, sort, ext JSON, update time, operation and search keywords. Child
 * department ids, child user ids, level and the last-node flag are @Ignore fields that are filled
 * in memory only. Most setters call notifyPropertyChanged so bound views refresh, and equality,
 * hashing, getKey and getId all rest on deptId alone.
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
import android.text.TextUtils;

import com.pelronor.uimchat.BR;
import com.pelronor.uimchat.service.db.converter.KeywordsConverter;
import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.uimchat.ui.main.contact.data.IDataNode;
import com.pelronor.uimcore.base.collection.ICollectionKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "depart")
public class Depart extends BaseObservable implements ICollectionKey<String>, IDataNode,IORMCacheData<Depart> {
    @ColumnInfo(name = "dept_id")
    @PrimaryKey
    @NonNull
    String deptId;

    @Ignore
    List<String> childDepartIds;
    @Ignore
    List<String> childUids;
    @Ignore
    List<String> childUserIds;
    @Ignore
    boolean isLast = false;
    long sort;

    String ext; // 最新一次获取到的通讯录组织中 部门信息里的 ext对象

    @ColumnInfo(name = "updated_time")
    long updatedTime;
    @ColumnInfo(name = "dept_name")
    @NonNull
    String deptName;
    @ColumnInfo(name = "parent_dept_id")
    @NonNull
    String parentDeptId;

    /**
     * Stored through KeywordsConverter. setDeptName rebuilds it from the name's characters, so it
     * follows deptName unless setKeywords overrides it afterwards.
     */
    @ColumnInfo(name = "keywords")
    @TypeConverters(KeywordsConverter.class)
    private char[] keywords;

    @Ignore
    int level;
    /**
     * Persisted but not bindable; setOperation sends no change notification.
     */
    int operation;

    @Bindable
    public String getDeptId() {
        return deptId;
    }

    @Bindable
    public String getExt() {
        return ext;
    }

    /**
     * Parses ext as JSON into clazz with fastjson. Returns null without calling the parser when
     * ext is null or empty.
     */
    public <T> T getExt(Class<T> clazz) {
        T t = null;
        if (!TextUtils.isEmpty(ext)) {
            t = JSONObject.parseObject(ext, clazz);
        }
        return t;
    }

    public void setExt(String ext) {
        this.ext = ext;
        notifyPropertyChanged(BR.ext);
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
        notifyPropertyChanged(BR.deptId);
    }

    @Bindable
    public String getDeptName() {
        return deptName;
    }

    /**
     * deptName must be non-null, because toCharArray throws NullPointerException on null. Keywords
     * are replaced before observers are notified; for example, the name Sales gives the keywords
     * S, a, l, e, s.
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
        setKeywords(deptName.toCharArray());
        notifyPropertyChanged(BR.deptName);
    }

    @Bindable
    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
        notifyPropertyChanged(BR.parentDeptId);
    }

    @Bindable
    public List<String> getChildDepartIds() {
        return childDepartIds;
    }

    public void setChildDepartIds(List<String> childDepartIds) {
        this.childDepartIds = childDepartIds;
        notifyPropertyChanged(BR.childDepartIds);
    }

    /**
     * Creates the list on first use. Duplicates are not filtered here, unlike in addChildUserId.
     */
    public void addChildDepartId(String childDepartId) {
        if (this.childDepartIds == null) {
            this.childDepartIds = new ArrayList<>();
        }
        this.childDepartIds.add(childDepartId);
        notifyPropertyChanged(BR.childDepartIds);
    }

    @Bindable
    public List<String> getChildUserIds() {
        return childUserIds;
    }

    public void setChildUserIds(List<String> childUserIds) {
        this.childUserIds = childUserIds;
        notifyPropertyChanged(BR.childUserIds);
    }

    public void addChildUserId(String childUserId) {
        // A null or empty id returns without notifying anyone. An id already in the list is not
        // added again, but observers are still notified.
        if (TextUtils.isEmpty(childUserId)) {
            return;
        }
        if (this.childUserIds == null) {
            this.childUserIds = new ArrayList<>();
        }

        if (!childUserIds.contains(childUserId)) {
            this.childUserIds.add(childUserId);
        }
        notifyPropertyChanged(BR.childUserIds);
    }

    @Bindable
    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
        notifyPropertyChanged(BR.sort);
    }

    public Depart() {
    }

    @Override
    @Bindable
    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
        notifyPropertyChanged(BR.updatedTime);
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    @Bindable
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        notifyPropertyChanged(BR.level);
    }

    @Override
    public boolean isSelectCount() {
        return false;
    }

    @Override
    public String getKey() {
        return deptId;
    }

    public char[] getKeywords() {
        return keywords;
    }

    public void setKeywords(char[] keywords) {
        this.keywords = keywords;
    }

    @Override
    public String getId() {
        return deptId;
    }

    @Override
    public String getTitle() {
        return deptName;
    }

    /**
     * Two departments are equal when their deptId strings match, whatever their names or children.
     * this.deptId must be non-null, since equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Depart depart = (Depart) o;
        return this.deptId.equals(depart.deptId);
    }

    @Override
    public int hashCode() {
        // Hashes deptId only, matching equals, so hash-based sets and maps treat departments with
        // the same id as one.
        return Objects.hash(deptId);
    }

    @Override
    public boolean isLastData() {
        return isLast;
    }

    @Override
    public void setIsLastData(boolean lastData) {
        this.isLast = lastData;
    }

    /**
     * Copies each field through its setter, so observers are notified for the bindable ones.
     * Keywords are not copied directly; setDeptName rebuilds them, and it throws if the source
     * name is null. The child lists are assigned by reference, so both objects share the same list
     * instances afterwards.
     */
    @Override
    public void copyData(Depart data) {
        setChildDepartIds((data.getChildDepartIds()));
        setChildUserIds(data.getChildUserIds());
        setExt(data.getExt());
        setDeptId((data.getDeptId()));
        setDeptName(data.getDeptName());
        setIsLastData(data.isLastData());
        setLevel((data.getLevel()));
        setOperation(data.getOperation());
        setParentDeptId(data.getParentDeptId());
        setSort((data.getSort()));
        setUpdatedTime((data.getUpdatedTime()));
    }
}
