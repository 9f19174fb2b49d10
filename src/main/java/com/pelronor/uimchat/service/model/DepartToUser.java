package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;

import com.pelronor.uimchat.BR;
import com.pelronor.uimcore.base.collection.ICollectionKey;

/**
 * 部门 - 用户 关联表
 */
@Entity(indices = {@Index(value = "dept_id", name = "index_deptID")}, tableName = "depart_user")
public class DepartToUser extends BaseObservable implements ICollectionKey<String> {

    // Left at zero before insert so that Room assigns the key.
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "dept_id")
    private String deptId;

    private String uid;

    private int isUnder;

    private long userSort;
    private int userType;

    @Bindable
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
        notifyPropertyChanged(BR.userType);
    }

    @Bindable
    public long getUserSort() {
        return userSort;
    }

    public void setUserSort(long userSort) {
        this.userSort = userSort;
        notifyPropertyChanged(BR.userSort);
    }

    @Bindable
    public int getIsUnder() {
        return isUnder;
    }

    public void setIsUnder(int isUnder) {
        this.isUnder = isUnder;
        notifyPropertyChanged(BR.isUnder);
    }

    // The key is the department id, so every user row of one department shares the same key.
    @Override
    public String getKey() {
        return deptId;
    }

    @Bindable
    @NonNull
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(@NonNull String deptId) {
        this.deptId = deptId;
        notifyPropertyChanged(BR.deptId);
    }

    @Bindable
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        notifyPropertyChanged(BR.uid);
    }

    // Lists id, deptId, uid and isUnder; userSort and userType are not shown.
    @Override
    public String toString() {
        return "DepartToUser{" +
                "id=" + id +
                ", deptId='" + deptId + '\'' +
                ", uid='" + uid + '\'' +
                ", isUnder=" + isUnder +
                '}';
    }
}
