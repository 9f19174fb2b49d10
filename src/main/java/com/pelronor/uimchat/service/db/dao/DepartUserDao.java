/*
 * Room queries on depart_user, which links users to departments and carries an isUnder flag. The
 * queries look up departments by user and users by department, taking a single value, a collection
 * or varargs. Inserts, updates and deletes by user or department complete the interface.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.vo.OnlineUserResult;

import java.util.List;
import java.util.Set;

@Dao
public interface DepartUserDao {

    @Query("SELECT * FROM depart_user")
    List<DepartToUser> getAll();

    @Query("SELECT * FROM depart_user WHERE (dept_id = :departId and uid IS NOT NULL and isUnder = 1 )")
    List<DepartToUser> findUserByDepartId(String departId);

    @Query("SELECT distinct(dept_id) FROM depart_user WHERE (uid = :uid and isUnder = :isUnder )")
    List<String> findDepartIdByUid(String uid,int isUnder);

    @Query("SELECT distinct(dept_id) FROM depart_user WHERE (uid = :uid )")
    List<String> findDepartIdByUid(String uid);

    /**
     * Keeps the duplicate dept_ids that DISTINCT would merge.
     */
    @Query("SELECT dept_id FROM depart_user WHERE (uid = :uid and isUnder = :isUnder )")
    List<String> findDepartIdByUidNotDistinct(String uid,int isUnder);

    @Query("SELECT * FROM depart_user WHERE (uid in (:uids))")
    List<DepartToUser> findDUByUid(Set<String> uids);

    /**
     * Groups by uid and joins each user's distinct dept_ids with commas into the departs column of
     * OnlineUserResult, e.g. "d1,d2".
     */
    @Query("SELECT uid,group_concat(distinct(dept_id)) as departs FROM depart_user WHERE (uid in (:uids) ) group by uid")
    List<OnlineUserResult> findDepartIdByUids(List<String> uids);

    /**
     * Room expands the uids varargs into the IN list; isUnder comes first because a varargs
     * parameter must be the last one.
     */
    @Query("SELECT distinct(dept_id) FROM depart_user WHERE (uid in (:uids) and isUnder = :isUnder )")
    List<String> findDepartIdByUids(int isUnder,String... uids);

    @Query("SELECT distinct(uid) FROM depart_user WHERE (dept_id = :departId and uid IS NOT NULL )")
    List<String> findByDepartId(String departId);

    @Query("SELECT * FROM depart_user WHERE (uid = :uid and isUnder = :isUnder)")
    List<DepartToUser> findByUid(String uid,int isUnder);


    @Query("SELECT distinct(uid) FROM depart_user WHERE (dept_id = :departId and uid IS NOT NULL)")
    List<String> findUserIdByDepartId(String departId);

    /**
     * Matches any of the given departments, but only memberships with the given isUnder value.
     */
    @Query("SELECT distinct(uid) FROM depart_user WHERE (dept_id in (:departId) and uid IS NOT NULL and isUnder = :isUnder)")
    List<String> findUserIdByDepartIds(Set<String> departId,int isUnder);

    @Query("SELECT * FROM depart_user WHERE (uid in (:uids) and isUnder = :isUnder)")
    List<DepartToUser> findByUids(int isUnder,String... uids);

    /**
     * REPLACE overwrites a row whose key clashes and returns the new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(DepartToUser... user);

    @Update
    void update(DepartToUser... users);

    @Delete
    void delete(DepartToUser user);

    @Query("DELETE FROM depart_user")
    void deleteAll();

    /**
     * Removes every membership of one user across all departments.
     */
    @Query("delete from depart_user where depart_user.uid=:uid")
    void deleteByUid(String uid);

    @Query("delete from depart_user where depart_user.uid  in (:uids)")
    void deleteByUids(Set<String> uids);

    /**
     * Removes every membership row of the department; the depart row itself is untouched.
     */
    @Query("delete from depart_user where depart_user.dept_id=:departId")
    void deleteByDepart(String departId);
}
