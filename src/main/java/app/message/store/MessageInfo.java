/*
 * Room entity for one chat message row in tbl_message_infos_v2, keyed by unique_id, with owner,
 * friend and sender ids, a type string, payload, timestamp and status columns. Room reads and
 * writes the private fields through the getter and setter pairs, so each column needs a matching
 * pair. The msg_status column is kept as a raw int and translated to and from MessageStatus by
 * getMessageStatus and setMessageStatus, while setMsgStatus and getMsgStatus expose the raw
 * number. Each method body is bracketed by TraceWeaver.i and TraceWeaver.o calls with matching
 * arguments.
 */
package app.message.store;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.api.database.MessageStatus;

import java.util.Date;

import game.data.Converters;

@Entity(tableName = "tbl_message_infos_v2")
public class MessageInfo {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unique_id")
    private String uniqueId;

    @NonNull
    @ColumnInfo(name = "own_id")
    private String ownId;

    /**
     * NOT NULL, like own_id, sender_id, type and time; inserting a row with any of these null
     * fails at the database constraint.
     */
    @NonNull
    @ColumnInfo(name = "friend_id")
    private String friendId;

    /**
     * MessageRepository.saveMessageInfo replaces a null senderId with an empty string before
     * inserting, because this column rejects NULL.
     */
    @NonNull
    @ColumnInfo(name = "sender_id")
    private String senderId;

    @NonNull
    @ColumnInfo(name = "type")
    private String type;

    @ColumnInfo(name = "msg_data")
    private String msgData;

    /**
     * Room does not store Date directly, so Converters maps it to and from a storable value; the
     * column is NOT NULL, so time must be set before insert.
     */
    @NonNull
    @ColumnInfo(name = "time")
    @TypeConverters({Converters.class})
    private Date time;

    /**
     * Boxed Integer so the column can hold NULL; a new object reads back null here rather than 0.
     */
    @ColumnInfo(name = "display_state")
    private Integer displayState;

    @ColumnInfo(name = "action_id")
    private String actionId;

    @ColumnInfo(name = "game_id")
    private String gameId;

    @ColumnInfo(name = "message_id")
    private String messageId;

    /**
     * 会话的ID
     */
    @ColumnInfo(name = "conversation_id")
    private String conversationId;

    /**
     * 用户的fOid
     */
    @ColumnInfo(name = "foid")
    private long foid;

    /**
     * 消息额外字段
     */
    @ColumnInfo(name = "msg_extra")
    private String msgExtra;

    /**
     * Values outside 0 to 3 can still be stored through setMsgStatus; getMessageStatus folds them
     * into LOADING.
     */
    @ColumnInfo(name = "msg_status")
    private int msgStatus;//0-未完成(默认) ，1-完成   2 -失败 3 非法

    /**
     * 错误码
     */
    @ColumnInfo(name = "msg_error_type")
    private int msgErrorType;

    /**
     * No-argument constructor Room can use to build a row before filling its fields through the
     * setters.
     */
    public MessageInfo() {
        TraceWeaver.i(86907);
        TraceWeaver.o(86907);
    }

    /**
     * Stores the raw number with no range check, bypassing the enum mapping in setMessageStatus.
     */
    public void setMsgStatus(int messageStatus) {
        TraceWeaver.i(87018);
        this.msgStatus = messageStatus;
        TraceWeaver.o(87018);
    }


    public void setOwnId(@NonNull final String ownId) {
        TraceWeaver.i(86917);
        this.ownId = ownId;
        TraceWeaver.o(86917);
    }

    public void setSenderId(@NonNull final String senderId) {
        TraceWeaver.i(86927);
        this.senderId = senderId;
        TraceWeaver.o(86927);
    }

    public void setTime(@NonNull final Date time) {
        TraceWeaver.i(86941);
        this.time = time;
        TraceWeaver.o(86941);
    }

    public void setType(@NonNull final String type) {
        TraceWeaver.i(86946);
        this.type = type;
        TraceWeaver.o(86946);
    }

    public void setUniqueId(@NonNull final String uniqueId) {
        TraceWeaver.i(86911);
        this.uniqueId = uniqueId;
        TraceWeaver.o(86911);
    }


    /**
     * Maps the stored int to the enum: 0 LOADING, 1 FINISH, 2 FAIL, 3 ILLEGAL, and any other value
     * falls through to LOADING. For example msgStatus 7 returns LOADING while getMsgStatus still
     * returns 7.
     */
    public MessageStatus getMessageStatus() {
        TraceWeaver.i(86999);
        if (this.msgStatus == 0) {
            TraceWeaver.o(86999);
            return MessageStatus.LOADING;
        } else if (this.msgStatus == 1) {
            TraceWeaver.o(86999);
            return MessageStatus.FINISH;
        } else if (this.msgStatus == 2) {
            TraceWeaver.o(86999);
            return MessageStatus.FAIL;
        } else if (this.msgStatus == 3) {
            TraceWeaver.o(86999);
            return MessageStatus.ILLEGAL;
        }
        TraceWeaver.o(86999);
        return MessageStatus.LOADING;
    }

    /**
     * Inverse of getMessageStatus; a null status or any value other than the four handled ones
     * leaves msgStatus unchanged instead of resetting it.
     */
    public void setMessageStatus(MessageStatus status) {
        TraceWeaver.i(87007);
        if (status == MessageStatus.LOADING) {
            this.msgStatus = 0;
        } else if (status == MessageStatus.FINISH) {
            this.msgStatus = 1;
        } else if (status == MessageStatus.FAIL) {
            this.msgStatus = 2;
        } else if (status == MessageStatus.ILLEGAL) {
            this.msgStatus = 3;
        }
        TraceWeaver.o(87007);
    }

    public Integer getDisplayState() {
        TraceWeaver.i(86950);
        TraceWeaver.o(86950);
        return displayState;
    }

    public void setDisplayState(final Integer displayState) {
        TraceWeaver.i(86954);
        this.displayState = displayState;
        TraceWeaver.o(86954);
    }

    public void setActionId(String actionId) {
        TraceWeaver.i(86962);
        this.actionId = actionId;
        TraceWeaver.o(86962);
    }

    public String getActionId() {
        TraceWeaver.i(86960);
        TraceWeaver.o(86960);
        return actionId;
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(86967);
        this.gameId = gameId;
        TraceWeaver.o(86967);
    }

    public String getGameId() {
        TraceWeaver.i(86966);
        TraceWeaver.o(86966);
        return gameId;
    }

    public void setMessageId(String messageId) {
        TraceWeaver.i(86976);
        this.messageId = messageId;
        TraceWeaver.o(86976);
    }

    public String getMessageId() {
        TraceWeaver.i(86972);
        TraceWeaver.o(86972);
        return messageId;
    }

    public void setConversationId(String conversationId) {
        TraceWeaver.i(86981);
        this.conversationId = conversationId;
        TraceWeaver.o(86981);
    }

    public String getConversationId() {
        TraceWeaver.i(86978);
        TraceWeaver.o(86978);
        return conversationId;
    }

    /**
     * Primitive long column, so an unset foid is stored as 0, not NULL.
     */
    public void setFoid(long foid) {
        TraceWeaver.i(86987);
        this.foid = foid;
        TraceWeaver.o(86987);
    }

    public long getFoid() {
        TraceWeaver.i(86985);
        TraceWeaver.o(86985);
        return foid;
    }

    public void setFriendId(@NonNull String friendId) {
        TraceWeaver.i(86923);
        this.friendId = friendId;
        TraceWeaver.o(86923);
    }

    @NonNull
    public String getFriendId() {
        TraceWeaver.i(86919);
        TraceWeaver.o(86919);
        return friendId;
    }

    public void setMsgExtra(String msgExtra) {
        TraceWeaver.i(86995);
        this.msgExtra = msgExtra;
        TraceWeaver.o(86995);
    }

    public String getMsgExtra() {
        TraceWeaver.i(86990);
        TraceWeaver.o(86990);
        return msgExtra;
    }

    @NonNull
    public String getMsgData() {
        TraceWeaver.i(86930);
        TraceWeaver.o(86930);
        return msgData;
    }

    public void setMsgData(@NonNull String msgData) {
        TraceWeaver.i(86934);
        this.msgData = msgData;
        TraceWeaver.o(86934);
    }

    public int getMsgStatus() {
        TraceWeaver.i(87016);
        TraceWeaver.o(87016);
        return msgStatus;
    }

    @NonNull
    public String getOwnId() {
        TraceWeaver.i(86914);
        TraceWeaver.o(86914);
        return ownId;
    }

    @NonNull
    public String getSenderId() {
        TraceWeaver.i(86926);
        TraceWeaver.o(86926);
        return senderId;
    }

    @NonNull
    public Date getTime() {
        TraceWeaver.i(86937);
        TraceWeaver.o(86937);
        return time;
    }

    @NonNull
    public String getType() {
        TraceWeaver.i(86944);
        TraceWeaver.o(86944);
        return type;
    }

    @NonNull
    public String getUniqueId() {
        TraceWeaver.i(86909);
        TraceWeaver.o(86909);
        return uniqueId;
    }

    /**
     * Error code column; primitive, so it reads 0 until set.
     */
    public int getMsgErrorType() {
        TraceWeaver.i(87012);
        TraceWeaver.o(87012);
        return msgErrorType;
    }

    public void setMsgErrorType(int msgErrorType) {
        TraceWeaver.i(87015);
        this.msgErrorType = msgErrorType;
        TraceWeaver.o(87015);
    }


}
