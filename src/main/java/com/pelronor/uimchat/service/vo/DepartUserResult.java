/*
 * Collects department and user changes as lists of users to insert, uids to delete and
 * department-user links to insert. The two inner classes hold the same kinds of change scoped to
 * one user or one department. Every collection starts empty, never null, so callers can add to it
 * without checks.
 */
package com.pelronor.uimchat.service.vo;

import com.pelronor.uimchat.service.model.DepartToUser;
import com.pelronor.uimchat.service.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 部门 用户 更新对象
 */

public class DepartUserResult {

    public static class DepartToUserInfo {
        public User insertUser;
        public String deleteUid;
        public List<DepartToUser> insertDepartToUser = new ArrayList<>();
    }

    public static class DepartToDepartInfo {
        public String deleteDeptId;
        /**
         * A Set, unlike the top-level list, so a uid added twice for one department is kept once.
         */
        public Set<String> deleteUids = new HashSet<>();
        public List<DepartToUser> insertDepartToUser = new ArrayList<>();
    }


    public List<String> deleteUids = new ArrayList<>();
    public List<User> insertUsers = new ArrayList<>();
    public List<DepartToUser> insertDepartToUsers = new ArrayList<>();


}
