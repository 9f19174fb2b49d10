/*
 * One search result shape with public lists of Depart and User; either list is null until
 * assigned.
 */
package com.pelronor.hybird.mdUIMDepart.info;

import com.pelronor.uimchat.service.model.Depart;
import com.pelronor.uimchat.service.model.User;

import java.util.List;

public class RspInfo {

    /**
     * 部门和成员查询结果
     */
    public static class SearhRespInfo {
        public List<Depart> departList;
        public List<User> userList;
    }
}
