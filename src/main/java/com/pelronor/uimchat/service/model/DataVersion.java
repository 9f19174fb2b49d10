/*
 * Room entity for the data_version table, holding one row per kind of synced data, keyed by
 * versionType. The four static constants are the type codes and are marked @Ignore, so they are
 * not columns. Each row stores a long version and an int dataVersion, kept in the column data_v.
 */
package com.pelronor.uimchat.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "data_version")
public class DataVersion {
    @Ignore
    public static final int DepartsType = 1;
    @Ignore
    public static final int UsersType = 2;
    @Ignore
    public static final int GroupsType = 3;
    @Ignore
    public static final int OOGEType = 4;
    /**
     * As primary key, this column allows at most one row per type code, such as UsersType = 2.
     */
    @PrimaryKey
    @ColumnInfo(name = "version_type")
    @NonNull
    int versionType;
    long version;
    @ColumnInfo(name = "data_v")
    int dataVersion;

    public DataVersion(int versionType, long version, int dataVersion) {
        this.versionType = versionType;
        this.version = version;
        this.dataVersion = dataVersion;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }
}
