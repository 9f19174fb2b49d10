package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.pelronor.uimchat.service.model.OnlineUser;

import java.util.List;

/**
 * 描述：对应在线用户表(online_user)的操作。一个用户每个在线终端(onlineClient)一行。
 */
@Dao
public interface OnlineUserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(OnlineUser... users);

    @Query("DELETE FROM online_user")
    void deleteAll();

    /**
     * Removes the user's rows for every client.
     */
    @Query("DELETE FROM online_user WHERE uid = :uid")
    void deleteByUid(String uid);

    @Query("DELETE FROM online_user WHERE uid = :uid AND onlineClient = :onlineClient")
    void deleteByUidAndClient(String uid, String onlineClient);

    @Query("DELETE FROM online_user WHERE uid IN (:uids)")
    void deleteByUids(List<String> uids);

    /**
     * Any one row of the user, or null when the user is not online.
     */
    @Query("SELECT * FROM online_user WHERE uid = :uid  LIMIT 1")
    OnlineUser findByUid(String uid);
}
