package app.calendar.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 日历映射：业务 id 对应的日历、事件和提醒（提醒 id 以逗号分隔）
 */
@Entity(tableName = "calender_mapping")
public class CalendarMapping {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "biz_id")
    private String bizId = "";

    @ColumnInfo(name = "cal_id")
    private long calId;

    @ColumnInfo(name = "event_id")
    private long eventId;

    @NonNull
    @ColumnInfo(name = "reminder_id")
    private String reminderId = "";

    @NonNull
    @ColumnInfo(name = "extra")
    private String extra = "";

    @NonNull
    public String getBizId() {
        return bizId;
    }

    public void setBizId(@NonNull String bizId) {
        this.bizId = bizId;
    }

    public long getCalId() {
        return calId;
    }

    public void setCalId(long calId) {
        this.calId = calId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @NonNull
    public String getReminderId() {
        return reminderId;
    }

    public void setReminderId(@NonNull String reminderId) {
        this.reminderId = reminderId;
    }

    @NonNull
    public String getExtra() {
        return extra;
    }

    public void setExtra(@NonNull String extra) {
        this.extra = extra;
    }
}
