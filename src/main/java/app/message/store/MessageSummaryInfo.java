/*
 * Room entity for one row of the chat list in tbl_message_summary_info_v2, holding the friend's
 * profile fields, win and loss counts, the last message with its id, time and game fields, the
 * unread count and online, top and account state. Room reads and writes the private fields through
 * the getter and setter pairs, with Date and OnlineStatusEnum passing through Converters.
 * MessageRepository calls validateNonNullFields before each summary insert, replacing nulls with
 * defaults and logging what it found, with toString supplying the log's detail text. Each method
 * body is bracketed by matching TraceWeaver.i and TraceWeaver.o calls.
 */
package app.message.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.Date;

import game.data.Converters;
import logging.Logger2;

@Entity(tableName = "tbl_message_summary_info_v2")
public class MessageSummaryInfo {

    /**
     * friend_id alone is the primary key, so the table holds at most one summary per friend id
     * regardless of ownId; what happens to an existing row on insert depends on MessageDao's
     * conflict strategy.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "friend_id")
    private String friendId;

    @NonNull
    @ColumnInfo(name = "own_id")
    private String ownId;

    @NonNull
    @ColumnInfo(name = "friend_name")
    private String friendName;

    /**
     * Counts are primitive ints, so unset values are stored as 0.
     */
    @NonNull
    @ColumnInfo(name = "win_count")
    private int winCount;

    @NonNull
    @ColumnInfo(name = "lost_count")
    private int lostCount;

    @NonNull
    @ColumnInfo(name = "last_message")
    private String lastMessage;

    @NonNull
    @ColumnInfo(name = "last_message_id")
    private String lastMessageId;

    /**
     * Nullable in the schema, yet validateNonNullFields still turns a null here into an empty
     * string, so rows saved through MessageRepository hold an empty string rather than NULL; the
     * same holds for the package name below.
     */
    @Nullable
    @ColumnInfo(name = "last_message_gameVersionCode")
    private String lastMessageGameVersionCode;

    @Nullable
    @ColumnInfo(name = "last_message_gamePackageName")
    private String lastMessageGamePackageName;

    @NonNull
    @ColumnInfo(name = "avatar_url")
    private String avatarUrl;

    @NonNull
    @ColumnInfo(name = "sex")
    private String sex;

    @NonNull
    @ColumnInfo(name = "unread_msg_count")
    private int unreadMsgCount;//消息未读数

    /**
     * NOT NULL and converted through Converters; when missing, validateNonNullFields sets it to
     * the current time, stamping the moment of validation.
     */
    @NonNull
    @ColumnInfo(name = "last_msg_time")
    @TypeConverters({Converters.class})
    private Date lastMsgTime;

    /**
     * Enum stored via Converters; it is nullable and not touched by validateNonNullFields, so it
     * can be saved as NULL.
     */
    @ColumnInfo(name = "user_online_state")
    @TypeConverters({Converters.class})
    private OnlineStatusEnum userOnlineState;//用户在线状态

    /**
     * 会话的ID
     */
    @NonNull
    @ColumnInfo(name = "conversation_id")
    private String conversationId;

    /**
     * 用户的fOid
     */
    @ColumnInfo(name = "foid")
    private long foid;

    /**
     * 是否置顶
     */
    @ColumnInfo(name = "is_topping")
    private String isTop;

    /**
     * 好友账号状态
     */
    @ColumnInfo(name = "userAccountState")
    private int userAccountState;


    /**
     * Room can build rows with this no-argument constructor and then fill each column through the
     * setters; a new instance has every reference field null until set or filled by
     * validateNonNullFields.
     */
    public MessageSummaryInfo() {
        super();
        TraceWeaver.i(87142);
        TraceWeaver.o(87142);
    }

    public void setOwnId(@NonNull final String ownId) {
        TraceWeaver.i(87159);
        this.ownId = ownId;
        TraceWeaver.o(87159);
    }

    public void setFriendId(@NonNull String friendId) {
        TraceWeaver.i(87149);
        this.friendId = friendId;
        TraceWeaver.o(87149);
    }

    public void setFriendName(@NonNull String friendName) {
        TraceWeaver.i(87153);
        this.friendName = friendName;
        TraceWeaver.o(87153);
    }

    public void setWinCount(@NonNull int winCount) {
        TraceWeaver.i(87166);
        this.winCount = winCount;
        TraceWeaver.o(87166);
    }

    public void setLostCount(@NonNull int lostCount) {
        TraceWeaver.i(87172);
        this.lostCount = lostCount;
        TraceWeaver.o(87172);
    }

    public void setLastMessage(@NonNull String lastMessage) {
        TraceWeaver.i(87179);
        this.lastMessage = lastMessage;
        TraceWeaver.o(87179);
    }

    public void setLastMessageId(@NonNull String lastMessageId) {
        TraceWeaver.i(87198);
        this.lastMessageId = lastMessageId;
        TraceWeaver.o(87198);
    }

    public void setLastMessageGameVersionCode(@Nullable String lastMessageGameVersionCode) {
        TraceWeaver.i(87201);
        this.lastMessageGameVersionCode = lastMessageGameVersionCode;
        TraceWeaver.o(87201);
    }

    public void setLastMessageGamePackageName(@Nullable String lastMessageGamePackageName) {
        TraceWeaver.i(87205);
        this.lastMessageGamePackageName = lastMessageGamePackageName;
        TraceWeaver.o(87205);
    }

    public void setAvatarUrl(@NonNull String avatarUrl) {
        TraceWeaver.i(87185);
        this.avatarUrl = avatarUrl;
        TraceWeaver.o(87185);
    }

    public void setSex(@NonNull String sex) {
        TraceWeaver.i(87187);
        this.sex = sex;
        TraceWeaver.o(87187);
    }

    /**
     * The unread count is stored as given; nothing here keeps it non-negative.
     */
    public void setUnreadMsgCount(@NonNull int unreadMsgCount) {
        TraceWeaver.i(87190);
        this.unreadMsgCount = unreadMsgCount;
        TraceWeaver.o(87190);
    }

    public void setLastMsgTime(@NonNull Date lastMsgTime) {
        TraceWeaver.i(87193);
        this.lastMsgTime = lastMsgTime;
        TraceWeaver.o(87193);
    }

    public void setUserOnlineState(OnlineStatusEnum userOnlineState) {
        TraceWeaver.i(87195);
        this.userOnlineState = userOnlineState;
        TraceWeaver.o(87195);
    }

    /**
     * conversation_id is NOT NULL, so it has to be set before the row is inserted.
     */
    public void setConversationId(@NonNull String conversationId) {
        TraceWeaver.i(87209);
        this.conversationId = conversationId;
        TraceWeaver.o(87209);
    }

    public void setFoid(long foid) {
        TraceWeaver.i(87213);
        this.foid = foid;
        TraceWeaver.o(87213);
    }

    /**
     * Stores the is_topping column as a free-form string; no values are checked here.
     */
    public void setTop(String isTop) {
        TraceWeaver.i(87218);
        this.isTop = isTop;
        TraceWeaver.o(87218);
    }

    /**
     * Account state is a plain int column with no mapping in this class.
     */
    public void setUserAccountState(int userAccountState) {
        TraceWeaver.i(87225);
        this.userAccountState = userAccountState;
        TraceWeaver.o(87225);
    }

    @NonNull
    public String getFriendId() {
        TraceWeaver.i(87147);
        TraceWeaver.o(87147);
        return friendId;
    }

    @NonNull
    public String getFriendName() {
        TraceWeaver.i(87152);
        TraceWeaver.o(87152);
        return friendName;
    }

    @NonNull
    public int getWinCount() {
        TraceWeaver.i(87162);
        TraceWeaver.o(87162);
        return winCount;
    }

    @NonNull
    public int getLostCount() {
        TraceWeaver.i(87169);
        TraceWeaver.o(87169);
        return lostCount;
    }

    @NonNull
    public String getLastMessage() {
        TraceWeaver.i(87176);
        TraceWeaver.o(87176);
        return lastMessage;
    }

    @Nullable
    public String getLastMessageGameVersionCode() {
        TraceWeaver.i(87200);
        TraceWeaver.o(87200);
        return lastMessageGameVersionCode;
    }

    @Nullable
    public String getLastMessageGamePackageName() {
        TraceWeaver.i(87203);
        TraceWeaver.o(87203);
        return lastMessageGamePackageName;
    }

    @NonNull
    public String getLastMessageId() {
        TraceWeaver.i(87197);
        TraceWeaver.o(87197);
        return lastMessageId;
    }

    @NonNull
    public String getAvatarUrl() {
        TraceWeaver.i(87184);
        TraceWeaver.o(87184);
        return avatarUrl;
    }

    @NonNull
    public String getSex() {
        TraceWeaver.i(87186);
        TraceWeaver.o(87186);
        return sex;
    }

    @NonNull
    public int getUnreadMsgCount() {
        TraceWeaver.i(87189);
        TraceWeaver.o(87189);
        return unreadMsgCount;
    }

    @NonNull
    public Date getLastMsgTime() {
        TraceWeaver.i(87192);
        TraceWeaver.o(87192);
        return lastMsgTime;
    }

    public OnlineStatusEnum getUserOnlineState() {
        TraceWeaver.i(87194);
        TraceWeaver.o(87194);
        return userOnlineState;
    }

    @NonNull
    public String getOwnId() {
        TraceWeaver.i(87156);
        TraceWeaver.o(87156);
        return ownId;
    }

    @NonNull
    public String getConversationId() {
        TraceWeaver.i(87206);
        TraceWeaver.o(87206);
        return conversationId;
    }

    public long getFoid() {
        TraceWeaver.i(87211);
        TraceWeaver.o(87211);
        return foid;
    }

    @NonNull
    public String getTop() {
        TraceWeaver.i(87216);
        TraceWeaver.o(87216);
        return isTop;
    }

    public int getUserAccountState() {
        TraceWeaver.i(87220);
        TraceWeaver.o(87220);
        return userAccountState;
    }

    /**
     * 检验非空字段。
     */
    public void validateNonNullFields() {
        // Replaces each null among the checked fields with a default, an empty string or, for
        // lastMsgTime, new Date(), and logs one error if any was null. message is overwritten by
        // each hit, so only the last missing field in check order is named: with friendId and sex
        // both null, both become empty strings but the log says field sex. The detail text is
        // built with toString after the replacements, so it shows the filled values.
        TraceWeaver.i(87227);
        // Stays null when nothing was missing; otherwise holds the log name of the most recent
        // null field, for example lastMsg for lastMessage.
        String message = null;
        if (null == friendId) {
            friendId = "";
            message = "friendId";
        }
        if (null == ownId) {
            ownId = "";
            message = "ownId";
        }
        if (null == friendName) {
            friendName = "";
            message = "friendName";
        }
        if (null == lastMessage) {
            lastMessage = "";
            message = "lastMsg";
        }
        if (null == lastMessageId) {
            lastMessageId = "";
            message = "lastMsgId";
        }
        if (null == lastMessageGameVersionCode) {
            lastMessageGameVersionCode = "";
            message = "lastMsgGameVersionCode";
        }
        if (null == lastMessageGamePackageName) {
            lastMessageGamePackageName = "";
            message = "lastMsgGamePackageName";
        }
        if (null == avatarUrl) {
            avatarUrl = "";
            message = "avatarUrl";
        }
        if (null == sex) {
            sex = "";
            message = "sex";
        }
        // The only non-string default: a missing time becomes the moment of validation.
        if (null == lastMsgTime) {
            lastMsgTime = new Date();
            message = "lastMsgTime";
        }
        if (null == isTop) {
            isTop = "";
            message = "isTop";
        }
        // At most one log line per call, however many fields were filled.
        if (null != message) {
            Logger2.error("DATABASE", "check params error, field " + message + " can not be null, detail=" + this);
        }
        TraceWeaver.o(87227);
    }

    @Override
    public String toString() {
        // Lists every column under its own labels, and the shortened last-message labels match the
        // names validateNonNullFields logs. Null references print as null.
        TraceWeaver.i(87238);
        String result = "MessageSummaryInfo{" +
                "friendId='" + friendId + '\'' +
                ", ownId='" + ownId + '\'' +
                ", friendName='" + friendName + '\'' +
                ", winCount=" + winCount +
                ", lostCount=" + lostCount +
                ", lastMsg='" + lastMessage + '\'' +
                ", lastMsgId='" + lastMessageId + '\'' +
                ", lastMsgGameVersionCode='" + lastMessageGameVersionCode + '\'' +
                ", lastMsgGamePackageName='" + lastMessageGamePackageName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", sex='" + sex + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                ", lastMsgTime=" + lastMsgTime +
                ", userOnlineState=" + userOnlineState +
                ", fOid=" + foid +
                ", isTop=" + isTop +
                ", userAccountState=" + userAccountState +
                '}';
        TraceWeaver.o(87238);
        return result;
    }
}
