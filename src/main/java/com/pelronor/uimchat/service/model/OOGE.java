/*
 * Holds one ooge record both as a Room row in table "ooge" keyed by oogeId and as a data-binding
 * observable, where each setter stores its value and then calls notifyPropertyChanged with the
 * matching BR id so bound views refresh. Fields without @ColumnInfo use their field names as
 * column names, and oogeConfig passes through OOGEConfigConverter to fit in a column. The isLast
 * flag lives only in memory for the IORMCacheData contract. copyData lets an instance already held
 * take on another instance's values in place.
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
import com.pelronor.uimchat.service.db.converter.OOGEConfigConverter;
import com.pelronor.uimchat.service.domain.orm.IORMCacheData;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimcore.base.collection.ICollectionKey;

@Entity(tableName = "ooge")
public class OOGE extends BaseObservable implements ICollectionKey<String> , IORMCacheData<OOGE> {
    @ColumnInfo(name = "ooge_id")
    @PrimaryKey
    @NonNull
    String oogeId;

    int oogeBadgeNumber;
    int oogeStatus;

    @ColumnInfo(name = "ooge_name")
    String oogeName;
    String oogeAvatar;

    @ColumnInfo(name = "parent_ooge_id")
    String parentOogeId;
    String oogeDescription;

    @ColumnInfo(name = "secret_key")
    String oogeSecretKey;

    /**
     * Room stores this protobuf value through OOGEConfigConverter, which turns it into a column
     * value on write and back on read.
     */
    @TypeConverters(OOGEConfigConverter.class)
    BaseDefine.OOGEConfig oogeConfig;

    @Ignore boolean isLast = false;

    @Bindable
    @NonNull
    public String getOogeId() {
        return oogeId;
    }

    public void setOogeId(@NonNull String oogeId) {
        this.oogeId = oogeId;
        notifyPropertyChanged(BR.oogeId);
    }

    @Bindable
    public int getOogeBadgeNumber() {
        return oogeBadgeNumber;
    }

    public void setOogeBadgeNumber(int oogeBadgeNumber) {
        this.oogeBadgeNumber = oogeBadgeNumber;
        notifyPropertyChanged(BR.oogeBadgeNumber);
    }

    @Bindable
    public int getOogeStatus() {
        return oogeStatus;
    }

    public void setOogeStatus(int oogeStatus) {
        this.oogeStatus = oogeStatus;
        notifyPropertyChanged(BR.oogeStatus);
    }

    @Bindable
    public String getOogeName() {
        return oogeName;
    }

    public void setOogeName(String oogeName) {
        this.oogeName = oogeName;
        notifyPropertyChanged(BR.oogeName);
    }

    @Bindable
    public String getOogeAvatar() {
        return oogeAvatar;
    }

    public void setOogeAvatar(String oogeAvatar) {
        this.oogeAvatar = oogeAvatar;
        notifyPropertyChanged(BR.oogeAvatar);
    }

    @Bindable
    public String getParentOogeId() {
        return parentOogeId;
    }

    public void setParentOogeId(String parentOogeId) {
        this.parentOogeId = parentOogeId;
        notifyPropertyChanged(BR.parentOogeId);
    }

    @Bindable
    public String getOogeDescription() {
        return oogeDescription;
    }

    public void setOogeDescription(String oogeDescription) {
        this.oogeDescription = oogeDescription;
        notifyPropertyChanged(BR.oogeDescription);
    }

    @Bindable
    public String getOogeSecretKey() {
        return oogeSecretKey;
    }

    public void setOogeSecretKey(String oogeSecretKey) {
        this.oogeSecretKey = oogeSecretKey;
        notifyPropertyChanged(BR.oogeSecretKey);
    }

    @Bindable
    public BaseDefine.OOGEConfig getOogeConfig() {
        return oogeConfig;
    }

    public void setOogeConfig(BaseDefine.OOGEConfig oogeConfig) {
        this.oogeConfig = oogeConfig;
        notifyPropertyChanged(BR.oogeConfig);
    }

    /**
     * The oogeId primary key doubles as the collection key, so a keyed lookup and a row lookup use
     * the same value.
     */
    @Override
    public String getKey() {
        return oogeId;
    }

    @Override
    public boolean isLastData() {
        return isLast;
    }

    @Override
    public void setIsLastData(boolean isLast) {
        this.isLast = isLast;
    }

    /**
     * Returns -1 for every instance because this type has no timestamp field to report.
     */
    @Override
    public long getUpdatedTime() {
        return -1;
    }

    /**
     * Copies every field through its setter, including the id and the in-memory isLast flag, so
     * each bound property fires its own change notification: nine in all, since setIsLastData
     * fires none. oogeConfig is assigned by reference, so both instances then share one config
     * object. A null data throws at the first getter call.
     */
    @Override
    public void copyData(OOGE data) {
        setIsLastData(data.isLastData());
        setOogeAvatar(data.getOogeAvatar());
        setOogeBadgeNumber(data.getOogeBadgeNumber());
        setOogeConfig(data.getOogeConfig());
        setOogeDescription(data.getOogeDescription());
        setOogeId(data.getOogeId());
        setOogeName(data.getOogeName());
        setOogeSecretKey(data.getOogeSecretKey());
        setOogeStatus(data.getOogeStatus());
        setParentOogeId(data.getParentOogeId());
    }
}
