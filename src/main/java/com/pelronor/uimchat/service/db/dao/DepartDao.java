/*
 * Room queries over the depart table, a tree linked by parent_dept_id, and its joins with
 * depart_user, user and online_user. Recursive common table expressions walk the tree down to
 * descendants or up to ancestors, starting from the given department itself. Most flat lookups
 * skip rows whose operation is 0. Other queries return the members of a department with their
 * online clients, or count users over a subtree.
 */
package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;

import java.util.List;
import java.util.Set;

@Dao
public interface DepartDao {

    @Query("SELECT * FROM depart")
    List<Depart> getAll();


    /**
     * Returns departId and all its descendants whatever their operation value; UNION ALL assumes
     * the parent links contain no cycle, otherwise the recursion never ends.
     */
    @Query(" WITH RECURSIVE depttmp as (\n" +
            "            select * from depart where dept_id = :departId\n" +
            "            union all select d.* from depart d, depttmp dt where d.parent_dept_id = dt.dept_id)\n" +
            "    select * from depttmp")
    List<Depart> findChildDepart(String departId);

    /**
     * Walks upward: departId first, then its parent, grandparent and so on to the top.
     */
    @Query(" WITH RECURSIVE depttmp as (\n" +
            "            select * from depart where dept_id = :departId\n" +
            "            union all select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id)\n" +
            "    select * from depttmp")
    List<Depart> findParentDepart(String departId);


    @Query("SELECT * FROM depart WHERE dept_id = :departId  AND operation != 0 LIMIT 1")
    Depart findByDepartId(String departId);

    @Query("SELECT * FROM depart WHERE dept_id  in (:departIds)   AND operation != 0")
    List<Depart> findByDepartIds(Set<String> departIds);

    @Query("SELECT * FROM depart WHERE parent_dept_id = :departId  AND operation != 0 order by sort")
    List<Depart> findByParentDepartId(String departId);

    /**
     * Substring match on keywords; a % or _ inside key acts as a wildcard, and SQLite LIKE ignores
     * ASCII case.
     */
    @Query("SELECT * FROM depart WHERE keywords LIKE '%' || :key || '%' AND operation != 0 order by sort")
    List<Depart> findByKey(String key);

    /**
     * Room expands the varargs into the IN list. The query starts from every given id, walks up,
     * and keeps distinct ancestors other than rootid and the starting ids. Example: for C with
     * chain C to B to A and rootid A, it returns [B].
     */
    @Query(" WITH RECURSIVE depttmp as (\n" +
            "            select * from depart where dept_id  in (:departId)\n" +
            "            union all select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id)\n" +
            "    select distinct(dept_id) from depttmp where dept_id != :rootid and dept_id not in (:departId)")
    List<String> findParentDepartIds(String rootid,String... departId);

    //递归查询父部门id
    @Query(" WITH RECURSIVE depttmp as (\n" +
            "            select * from depart where dept_id = :departId\n" +
            "            union all select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id)\n" +
            "    select distinct(dept_id) from depttmp where dept_id != :rootid and dept_id != :departId")
    List<String> findParentDepartId(String departId,String rootid);


    @Query("SELECT dept_id FROM depart WHERE parent_dept_id = :departId  AND operation != 0")
    List<String> findDepatIdsByParentDepartId(String departId);

    /**
     * Same filter as findDepatIdsByParentDepartId, but distinct and ordered by sort.
     */
    @Query("SELECT distinct(dept_id) FROM depart WHERE parent_dept_id = :departId  AND operation != 0 order by sort")
    List<String> findIdByParentDepartId(String departId);

    /**
     * The WHERE on depart_user.uid drops departments without a matching membership row, so the
     * left join acts as an inner join. dept_id is qualified because both tables have that column.
     */
    @Query("select depart.dept_id, dept_name, parent_dept_id,sort, updated_time, operation, ext, keywords from depart left join depart_user  on depart_user.dept_id = depart.dept_id  where depart_user.uid = :uid  AND operation != 0")
    List<Depart> findDepartByUserId(String uid);

    /**
     * REPLACE deletes a row whose key clashes and inserts the new one; the row ids come back in
     * argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(Depart... user);

    /**
     * Update and delete match rows by the entity's primary key.
     */
    @Update
    void update(Depart... departs);

    @Delete
    void delete(Depart user);

    @Query("DELETE FROM depart")
    void deleteAll();

    /**
     * Counts distinct users across departId and all its descendants, so a user in two
     * subdepartments counts once; operation and isUnder are not checked.
     */
    @Query("WITH RECURSIVE depttmp as (\n" +
            " select * from depart\n" +
            " where dept_id = :departId\n" +
            " union all \n" +
            " select d.* from depart d, depttmp dt where d.parent_dept_id = dt.dept_id\n" +
            ")\n" +
            "select count(distinct(uid)) as rs from depart_user where dept_id in (\n" +
            "select dept_id from depttmp)")
    int selectDepartUserCount(String departId);


    /**
     * GROUP_CONCAT joins the user's onlineClient values with commas and gives NULL when the user
     * has no online_user row; only memberships with isUnder = 1 count.
     */
    @Query("SELECT u.*,\n" +
            "            (SELECT GROUP_CONCAT(onlineClient) FROM " +
            "online_user o WHERE o.uid = u.uid) as onlineClient\n" +
            "    FROM user u, depart_user ud\n" +
            "    WHERE u.uid = ud.uid\n" +
            "    AND ud.isUnder = 1\n" +
            "    AND ud.dept_id = :departId\n" +
            "    ORDER BY ud.userSort DESC")
    List<User> refindUserByDeptId(String departId);

    @Query("SELECT u.*,\n" +
            "            (SELECT GROUP_CONCAT(onlineClient) FROM " +
            "online_user o WHERE o.uid = u.uid) as onlineClient\n" +
            "    FROM user u, depart_user ud\n" +
            "    WHERE u.uid = ud.uid\n" +
            "    AND ud.dept_id = :departId\n" +
            "    ORDER BY ud.userSort DESC")
    // 不限制 ud.isUnder = 1
    List<User> refindUserNoUnderByDeptId(String departId);

    /**
     * Sorting onlineClient descending puts users with no online rows (NULL) last, since SQLite
     * orders NULL below every value; userSort breaks ties.
     */
    @Query("SELECT u.*,\n" +
            "            (SELECT GROUP_CONCAT(onlineClient) FROM " +
            "online_user o WHERE o.uid = u.uid) as onlineClient\n" +
            "    FROM user u, depart_user ud\n" +
            "    WHERE u.uid = ud.uid\n" +
            "    AND ud.isUnder = 1\n" +
            "    AND ud.dept_id = :departId\n" +
            "    ORDER BY onlineClient DESC, ud.userSort DESC")
    List<User> srefindUserByDeptIdByOC(String departId);

    /**
     * Returns the distinct ids of every department uid belongs to plus all their ancestors, with
     * no operation filter.
     */
    @Query("WITH RECURSIVE depttmp as (\n" +
            " select * from depart\n" +
            " where dept_id in (select dept_id from depart_user where uid =:uid)\n" +
            " union all \n" +
            " select d.* from depart d, depttmp dt where d.dept_id = dt.parent_dept_id\n" +
            ")\n" +
            "select distinct(dept_id) as rs from depttmp")
    List<String> selectOnlineUser(String uid);
}
