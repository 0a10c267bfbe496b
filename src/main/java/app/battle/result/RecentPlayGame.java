/*
 * Room entity for table tbl_recent_play_game, one row per record id, holding a package name, owner
 * id, last play time, total play count and a nullable extra string. Callers fill and read rows
 * through accessors, each between TraceWeaver.i and TraceWeaver.o calls sharing one number.
 */
package app.battle.result;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dalreren.perftest.trace.TraceWeaver;

import app.tab2.DateConverters;

import java.util.Date;

@Entity(tableName = "tbl_recent_play_game")
public class RecentPlayGame {

    /**
     * The key is recordId in a column named id, not the package name, so the same package can
     * appear in several rows, such as under different owner ids.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    private String recordId;

    @ColumnInfo(name = "pkg_name")
    @NonNull
    private String pkgName;

    /**
     * The column is named own_Id rather than after the field, so raw queries must use that name.
     */
    @ColumnInfo(name = "own_Id")
    @NonNull
    private String ownerId;

    @ColumnInfo(name = "last_play_time")
    @NonNull
    @TypeConverters(DateConverters.class)
    private Date lastPlayTime;

    /**
     * A primitive int, so it is never null and starts at 0; this class never increments it, and
     * callers set the new total.
     */
    @ColumnInfo(name = "total_play_times")
    @NonNull
    private int totalPlayTimes;

    @ColumnInfo(name = "extra")
    private String extra;

    public RecentPlayGame() {
        TraceWeaver.i(112854);
        TraceWeaver.o(112854);
    }

    public void setExtra(String extra) {
        TraceWeaver.i(112898);
        this.extra = extra;
        TraceWeaver.o(112898);
    }

    public void setRecordId(@NonNull String recordId) {
        TraceWeaver.i(112862);
        this.recordId = recordId;
        TraceWeaver.o(112862);
    }

    public void setLastPlayTime(@NonNull Date lastPlayTime) {
        TraceWeaver.i(112883);
        this.lastPlayTime = lastPlayTime;
        TraceWeaver.o(112883);
    }

    public void setOwnerId(@NonNull String ownerId) {
        TraceWeaver.i(112875);
        this.ownerId = ownerId;
        TraceWeaver.o(112875);
    }

    public void setPkgName(@NonNull String pkgName) {
        TraceWeaver.i(112868);
        this.pkgName = pkgName;
        TraceWeaver.o(112868);
    }

    public void setTotalPlayTimes(@NonNull int totalPlayTimes) {
        TraceWeaver.i(112890);
        this.totalPlayTimes = totalPlayTimes;
        TraceWeaver.o(112890);
    }

    public String getExtra() {
        TraceWeaver.i(112894);
        String extra = this.extra;
        TraceWeaver.o(112894);
        return extra;
    }

    @NonNull
    public String getRecordId() {
        TraceWeaver.i(112858);
        String recordId = this.recordId;
        TraceWeaver.o(112858);
        return recordId;
    }

    @NonNull
    public Date getLastPlayTime() {
        TraceWeaver.i(112879);
        Date lastPlayTime = this.lastPlayTime;
        TraceWeaver.o(112879);
        return lastPlayTime;
    }

    @NonNull
    public String getOwnerId() {
        TraceWeaver.i(112871);
        String ownerId = this.ownerId;
        TraceWeaver.o(112871);
        return ownerId;
    }

    @NonNull
    public String getPkgName() {
        TraceWeaver.i(112863);
        String pkgName = this.pkgName;
        TraceWeaver.o(112863);
        return pkgName;
    }

    @NonNull
    public int getTotalPlayTimes() {
        TraceWeaver.i(112886);
        int totalPlayTimes = this.totalPlayTimes;
        TraceWeaver.o(112886);
        return totalPlayTimes;
    }
}
