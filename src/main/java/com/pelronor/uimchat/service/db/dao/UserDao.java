/*
 * Declares Room reads and writes on the user table. Most reads skip rows whose operation column is
 * 0, and the department lookups join depart_user.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.User;

import java.util.List;

/**
 * 描述：对应用户表的操作
 */
@Dao
public interface UserDao {

    @Query("SELECT * FROM user WHERE operation != 0")
    List<User> getAll();

    @Query("SELECT * FROM user WHERE uid IN (:userIds)")
    List<User> loadAllByIds(int[] userIds);

    @Query("SELECT * FROM user WHERE uid = :uid  LIMIT 1")
    User findByUid(String uid);

    /**
     * Matches key as a substring of keywords, phone or tel. A % or _ inside key acts as a LIKE
     * wildcard, and a null key makes every LIKE NULL, so nothing matches.
     */
    @Query("SELECT * FROM user WHERE operation != 0 AND (keywords LIKE '%' || :key || '%' OR phone LIKE '%' || :key || '%' OR tel LIKE '%' || :key || '%')")
    List<User> findByKey(String key);

    @Query("SELECT * FROM user WHERE operation != 0 AND uid IN (:userIds) AND (keywords LIKE '%' || :key || '%' OR phone LIKE '%' || :key || '%' OR tel LIKE '%' || :key || '%')")
    List<User> getUserInListByKey(String key, String[] userIds);

    /**
     * When several rows share a userId, the one with the highest operation value is returned.
     */
    @Query("SELECT * FROM user WHERE userId = :userId order by operation desc LIMIT 1")
    User findByUserId(String userId);

    /**
     * REPLACE removes a conflicting existing row before inserting, and the list holds one rowid
     * per user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(User... users);

    @Update
    void updateUser(User... user);

    @Delete
    void delete(User user);

    @Query("DELETE FROM user")
    void deleteAll();

    /**
     * Filtering on depart_user.dept_id in WHERE drops users with no department row, so this acts
     * like an inner join; a higher userSort comes first.
     */
    @Query("SELECT user.uid FROM user LEFT JOIN depart_user on depart_user.uid = user.uid  Where  depart_user.dept_id = :departId AND operation != 0 order by depart_user.userSort desc")
    List<String> findUidsByDepartId(String departId);

    @Query("SELECT user.uid, sex, age, nick_name, title, avatar,email,tel,phone,sign,userId,updated_time,operation,ext,keywords FROM user LEFT JOIN depart_user on depart_user.uid = user.uid  Where  depart_user.dept_id = :departId AND operation != 0 AND isUnder == 1 order by depart_user.userSort desc")
    List<User> findByDepartId(String departId);
}
