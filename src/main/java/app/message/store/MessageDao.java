/*
 * Room data-access interface for two tables: chat messages, and chat summaries looked up by owner.
 * Messages are read or deleted by an owner id plus friend id pair, or deleted one at a time by
 * unique_id. Both insert methods replace a conflicting row instead of failing.
 */
package app.message.store;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MessageDao {

    /**
     * REPLACE makes this an upsert: a summary whose key already exists overwrites the stored row,
     * so callers need no separate update call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertSummary(MessageSummaryInfo summaryInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertMessage(MessageInfo messageInfo);

    @Delete
    public void deleteMessage(MessageInfo messageInfo);

    @Delete
    public void deleteSummary(MessageSummaryInfo summaryInfo);

    /**
     * 获取我跟某个朋友的所有聊天信息
     *
     * @param arg0 我的Id
     * @param arg1 我跟某个朋友的id
     */
    @Query("SELECT * FROM tbl_message_infos_v2 WHERE own_id = :arg0 AND friend_id = :arg1")
    public List<MessageInfo> getMessages(String arg0, String arg1);

    /**
     * 获取我的所有聊天摘要
     */
    @Query("SELECT * FROM tbl_message_summary_info_v2 WHERE own_id = :arg0")
    public List<MessageSummaryInfo> getSummariesByOwner(String arg0);

    /**
     * Removes every message row for the owner and friend pair in one statement; summary rows for
     * that pair are left as they are.
     */
    @Query("Delete FROM tbl_message_infos_v2 WHERE own_id = :arg0 AND friend_id = :arg1")
    void deleteMessages(String arg0, String arg1);

    /**
     * Deletes by the unique_id column alone, so it matches no matter which owner or friend the row
     * belongs to.
     */
    @Query("Delete FROM tbl_message_infos_v2 WHERE unique_id = :arg0")
    void deleteByUniqueId(String arg0);

}
