package com.pelronor.uimchat.service.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.pelronor.uimchat.service.model.Message;
import com.pelronor.uimchat.service.model.Session;

import java.util.List;

@Dao
public interface MessageDao {
    @Query("SELECT * FROM message WHERE msg_id = :msgId  LIMIT 1")
    Message findById(String msgId);

    @Query("SELECT * FROM message WHERE msg_source = 1 and status = 5 order by create_time DESC LIMIT 1")
    List<Message> findLastMsgSourceMessage();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(Message... message);

    @Update
    void update(Message... message);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertOrIgonre(Message... message);

    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE msg_to = :sessionId and create_time < :stamp ORDER BY create_time DESC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time DESC")
    List<Message> findGroupMessageList(String sessionId, String uid, long stamp, int limit);

    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE msg_to = :sessionId and create_time < :stamp and msg_source = :msgSource ORDER BY create_time DESC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time DESC")
    List<Message> findGroupMessageList(String sessionId, String uid, long stamp, int limit, int msgSource);

    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE msg_to = :sessionId and create_time > :stamp ORDER BY create_time ASC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time ASC")
    List<Message> findGroupMessageListLoadMore(String sessionId, String uid, long stamp, int limit);

    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE msg_to = :sessionId and create_time > :stamp and msg_source = :msgSource ORDER BY create_time ASC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time ASC")
    List<Message> findGroupMessageListMore(String sessionId, String uid, long stamp, int limit, int msgSource);


    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time < :stamp ORDER BY create_time DESC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time DESC")
    List<Message> findContactMessageList(String sessionId, String uid, long stamp, int limit);

    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time < :stamp and msg_source = :msgSource ORDER BY create_time DESC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time DESC")
    List<Message> findContactMessageList(String sessionId, String uid, long stamp, int limit, int msgSource);

    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time > :stamp ORDER BY create_time ASC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time ASC")
    List<Message> findContactMessageListLoadMore(String sessionId, String uid, long stamp, int limit);

    @Query("SELECT m.*,(case when ms.read_uid is null then 0 else 1 end) as 'un_read_staus' FROM (\n" +
            "                 SELECT * FROM message m \n" +
            "                 WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time > :stamp and msg_source = :msgSource ORDER BY create_time ASC \n" +
            "                   LIMIT :limit ) m \n" +
            "                    left join msg_read ms on m.msg_id = ms.msg_id and ms.read_uid= :uid\n" +
            "                   ORDER BY m.create_time ASC")
    List<Message> findContactMessageListMore(String sessionId, String uid, long stamp, int limit, int msgSource);


    @Query("SELECT * FROM message WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time <= :stamp order by create_time DESC limit :limit")
    List<Message> findContactMessageSearchList(String sessionId, String uid, long stamp, int limit);

    @Query("SELECT * FROM message WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time <= :stamp and msg_source = :msgSource order by create_time DESC limit :limit")
    List<Message> findContactMessageSearchList(String sessionId, String uid, long stamp, int limit, int msgSource);

    @Query("SELECT * FROM message WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time > :stamp order by create_time ASC limit :limit")
    List<Message> findContactMessageSearchListMore(String sessionId, String uid, long stamp, int limit);

    @Query("SELECT * FROM message WHERE ((msg_to = :sessionId and msg_from = :uid) or (msg_from = :sessionId and msg_to = :uid)) and create_time > :stamp order by create_time ASC limit :limit")
    List<Message> findContactMessageSearchListMoreASC(String sessionId, String uid, long stamp, int limit);

    @Query("SELECT * FROM message WHERE msg_to = :sessionId and create_time <= :stamp order by create_time DESC limit :limit")
    List<Message> findGroupMessageSearchList(String sessionId, long stamp, int limit);

    @Query("SELECT * FROM message WHERE msg_to = :sessionId and create_time <= :stamp and msg_source = :msgSource  order by create_time DESC limit :limit")
    List<Message> findGroupMessageSearchList(String sessionId, long stamp, int limit, int msgSource);

    @Query("SELECT * FROM message WHERE msg_to = :sessionId and create_time > :stamp order by create_time ASC limit :limit")
    List<Message> findGroupMessageSearchListMore(String sessionId, long stamp, int limit);

    @Query("SELECT * FROM message WHERE msg_to = :sessionId and create_time > :stamp order by create_time ASC limit :limit")
    List<Message> findGroupMessageSearchListMoreASC(String sessionId, long stamp, int limit);
    @Query("SELECT * FROM message WHERE create_time > :time and session_id = :sessionId and msg_from != :uid order by create_time DESC")
    List<Message> findMsgOverTime(long time,String sessionId, String uid);

    @Query("delete from message where msg_id = :msgId")
    void delete(String msgId);

    @Update
    void updateMessages(Message... messages);

    @Query("DELETE FROM message WHERE session_id = :sessionId")
    void deleteSessionMessage(String sessionId);

    @Query("select \n" +
            "      s_tmp.session_id as 'session_id',\n" +
            "      s_tmp.session_id as 'to',\n" +
            "      s_tmp.sessionTime as 'session_time',\n" +
            "      s_tmp.msg_data as 'last_msg_data',\n" +
            "      s_tmp.create_time as 'latestUpdataTime',\n" +
            "      s_tmp.msg_type as 'latestMsgType',\n" +
            "      s_tmp.session_type as 'session_type',\n" +
            "      s_tmp.msg_id as 'latest_msg_id',\n" +
            "      s_tmp.operation as 'operation',\n" +
            "      s_tmp.opt_uid as 'optUid',\n" +
            "      s_tmp.rz_msg_time as 'rz_msg_time',\n" +
            "      s_tmp.msg_from as 'latestMsgFromUid',\n" +
            "      so.shield_status as 'shield_status',\n" +
            "      so.is_stick as 'is_stick',\n" +
            "      so.sort_time as 'sort_time',\n" +
            "      so.version as 'version',\n" +
            "      so.title as 'title',\n" +
            "(select count(1) from message where session_id = s_tmp.session_id and create_time > s_tmp.rz_msg_time and msg_type != 9) as 'unread_cnt'\n" +
            "from \n" +
            "( select m.session_id, m.msg_data, m.create_time, m.msg_type , m.session_type, m.msg_id, m.operation, m.opt_uid, m.'msg_from',\n" +
            "(select coalesce(max(m2.create_time),0) from message m2 left join msg_read mr2 on m2.msg_id = mr2.msg_id and mr2.read_uid = :uid where m2.session_id = m.session_id and (mr2.read_uid is not null or m2.msg_from = :uid)) as 'rz_msg_time',\n" +
            "max(m.create_time) as 'sessionTime'\n" +
            "from\n" +
            "message m\n" +
            "left join msg_read mr\n" +
            "on m.msg_id = mr.msg_id and mr.read_uid = :uid\n" +
            "where create_time >= (select coalesce(min(sessionTime),0) from ( select max(create_time) as 'sessionTime' from message group by session_id order by sessionTime desc))\n" +
            "group by m.session_id\n" +
            ") s_tmp\n" +
            "\n" +
            "left join session_option so \n" +
            "on s_tmp.session_id = so.session_id\n" +
            "order by sessionTime desc")
    List<Session> findRecentSessionList(String uid);

    @Query("SELECT msg_id FROM message WHERE session_id = :sessionId and create_time > :rz_msg_time and msg_from != :uid")
    List<String> findUnReadMsgIdsList(String sessionId, long rz_msg_time, String uid);

    @Query("SELECT * FROM message WHERE session_id = :sessionId and create_time > :rz_msg_time and msg_from != :uid")
    List<Message> findUnReadMsgList(String sessionId, long rz_msg_time, String uid);

    @Query("SELECT * FROM message WHERE session_id = :session_id and (attachFileLocalPath = :filePath or thumbPhotoPath = :filePath)")
    List<Message> findMessageByFilePath(String session_id, String filePath);

    @Query("SELECT count(1) FROM message")
    List<String> findExestMsg();

    @Query("SELECT count(0) FROM message WHERE message.create_time > (SELECT create_time FROM message as msg WHERE msg.msg_id = :readMsgId) and message.session_id = :sessionId and message.msg_from != :uid")
    Integer findUnReadMsgCountByReadMsgId(String readMsgId,String sessionId, String uid);


}
