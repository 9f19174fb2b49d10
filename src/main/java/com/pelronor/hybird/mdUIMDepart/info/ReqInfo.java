/*
 * Four nested shapes, each a single public string field that stays null until it is filled from
 * the page's input.
 */
package com.pelronor.hybird.mdUIMDepart.info;

/**
 * 页面传入的查询参数
 */
public class ReqInfo {

    public static class DepartIdParm {
        public String departId;
    }

    public static class UserIdParm {
        public String userId;
    }

    public static class SearchKeyPram {
        public String keywords;
    }

    public static class QueryParm {
        public String sql;
    }
}
