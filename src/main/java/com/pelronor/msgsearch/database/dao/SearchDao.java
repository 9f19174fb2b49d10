package com.pelronor.msgsearch.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.pelronor.msgsearch.model.SearchMsgEntity;

import java.util.List;

/**
 * 消息搜索表(search_msg)的操作. Keys passed to the LIKE queries are already wrapped in % and have
 * their wildcards escaped with '|' by MsgSearchApi.
 */
@Dao
public interface SearchDao {

    @Insert
    void insertSearches(SearchMsgEntity... entitys);

    @Query("UPDATE search_msg SET type = :type, fromId = :fromId, content = :content, createTime = :createTime, sessionId = :sessionId WHERE association_id = :association_id")
    void updateSearch(int type, String fromId, String content, long createTime, String sessionId, String association_id);

    @Query("SELECT * FROM search_msg WHERE association_id = :messageId")
    List<SearchMsgEntity> findMsgSearch(String messageId);

    /**
     * One row per session: the matching contents and message ids of the session are comma-joined
     * into content and association_id; the other fields come from its latest match. Sessions
     * with the latest match first.
     */
    @Query("SELECT id, type, fromId, group_concat(content) AS content, max(createTime) AS createTime, sessionId, group_concat(association_id) AS association_id FROM search_msg WHERE content LIKE :key ESCAPE '|' GROUP BY sessionId ORDER BY createTime DESC")
    List<SearchMsgEntity> getMsgSearchList(String key);

    @Query("SELECT * FROM search_msg WHERE sessionId = :sessionId AND content LIKE :key ESCAPE '|' ORDER BY createTime DESC")
    List<SearchMsgEntity> getMsgSearchUnderSessionList(String key, String sessionId);

    @Query("SELECT * FROM search_msg WHERE sessionId = :sessionId AND fromId = :fromId ORDER BY createTime DESC")
    List<SearchMsgEntity> getMsgSearchUnderSessionListMember(String sessionId, String fromId);

    /**
     * The earliest message of the given types in the session between start_time and end_time
     * (both included), or an empty list.
     */
    @Query("SELECT * FROM search_msg WHERE sessionId = :sessionId AND type IN (:types) AND createTime >= :start_time AND createTime <= :end_time ORDER BY createTime ASC LIMIT 1")
    List<SearchMsgEntity> getFirstMsgBySearchTime(long start_time, long end_time, int[] types, String sessionId);

    @Query("SELECT * FROM search_msg WHERE sessionId = :sessionId AND type IN (:types) ORDER BY createTime DESC")
    List<SearchMsgEntity> searchMsgByType(int[] types, String sessionId);

    @Query("SELECT * FROM search_msg WHERE sessionId = :sessionId AND type IN (:types) AND content LIKE :key ESCAPE '|' ORDER BY createTime DESC")
    List<SearchMsgEntity> searchMsgByTypeAndKey(int[] types, String key, String sessionId);

    /**
     * Removes the row of one message.
     */
    @Query("DELETE FROM search_msg WHERE association_id = :association_id")
    void deleteSearches(String association_id);

    @Query("DELETE FROM search_msg WHERE sessionId = :sessionId")
    void deleteSearcherBySessionId(String sessionId);
}
