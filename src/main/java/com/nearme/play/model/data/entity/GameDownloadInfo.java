/*
 * Defines a Room table row for one game's download or update, keyed by package name and holding
 * progress, size, speed, error and display fields. Room reads and writes it through the
 * no-argument constructor and the getter and setter pairs. Each method body is wrapped in a pair
 * of TraceWeaver.i and TraceWeaver.o calls that share one number per method, and the value is read
 * into a local before the closing call. Only two methods do more than copy a field: getAppId turns
 * a missing app id into 0, and toString prints every stored column on one line.
 */
package com.nearme.play.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Because the table's key is the package name, a game has at most one row here, and an update to
 * that game uses the same row as its first download.
 */
@Entity(tableName = "tbl_game_load_infos")
public class GameDownloadInfo {
    /**
     * Starts at 0 like every other primitive field. Nothing here links it to size or totalLength.
     */
    @ColumnInfo(name = "updateSize")
    private long updateSize;
    @ColumnInfo(name = "traceId")
    private String traceId;
    /**
     * The Java field is named packageName but the column is pkgName, so queries must use pkgName.
     * The key column must be non-null before the row is stored.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pkgName")
    private String packageName;
    @ColumnInfo(name = "status")
    private int status;
    /**
     * No range is enforced, so a value such as 0.5 or 50 is stored exactly as given.
     */
    @ColumnInfo(name = "percent")
    private float percent;
    @ColumnInfo(name = "totalLength")
    private long totalLength;
    @ColumnInfo(name = "speed")
    private long speed;
    @ColumnInfo(name = "errorCode")
    private int errorCode;
    /**
     * The getter is isUpdate() and the setter is setUpdate(boolean); Room matches this pair to the
     * field.
     */
    @ColumnInfo(name = "isUpdate")
    private boolean isUpdate;
    @ColumnInfo(name = "type")
    private int type;
    @ColumnInfo(name = "gameIconUrl")
    private String gameIconUrl;
    @ColumnInfo(name = "name")
    private String name;
    /**
     * The time is stored as text, not as a number, so comparing rows sorts by the string.
     */
    @ColumnInfo(name = "time")
    private String time;
    @ColumnInfo(name = "size")
    private long size;
    @ColumnInfo(name = "updateDesc")
    private String updateDesc;
    /**
     * This is a boxed Long, so the column may hold null. The getter hides that null, but toString
     * does not.
     */
    @ColumnInfo(name = "appid")
    private Long appId;
    @ColumnInfo(name = "versionName")
    private String versionName;

    /**
     * Every field starts at its Java default: numbers are 0, the boolean is false, and the strings
     * and appId are null.
     */
    public GameDownloadInfo() {
        TraceWeaver.i(134376);
        TraceWeaver.o(134376);
    }

    public long getUpdateSize() {
        TraceWeaver.i(134377);
        long updateSize = this.updateSize;
        TraceWeaver.o(134377);
        return updateSize;
    }

    public void setUpdateSize(long updateSize) {
        TraceWeaver.i(134378);
        this.updateSize = updateSize;
        TraceWeaver.o(134378);
    }

    public String getTraceId() {
        TraceWeaver.i(134379);
        String traceId = this.traceId;
        TraceWeaver.o(134379);
        return traceId;
    }

    public void setTraceId(String traceId) {
        TraceWeaver.i(134380);
        this.traceId = traceId;
        TraceWeaver.o(134380);
    }

    public String getVersionName() {
        TraceWeaver.i(134381);
        String versionName = this.versionName;
        TraceWeaver.o(134381);
        return versionName;
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(134382);
        this.versionName = versionName;
        TraceWeaver.o(134382);
    }

    /**
     * Returns the stored value when present and 0L when the field is null. For example, a row
     * whose appid column is empty reads as 0 here, while toString prints appid=null for the same
     * row.
     */
    public Long getAppId() {
        Long l;
        TraceWeaver.i(134383);
        Long appId = this.appId;
        if (appId != null) {
            l = Long.valueOf(appId.longValue());
        } else {
            l = 0L;
        }
        TraceWeaver.o(134383);
        return l;
    }

    /**
     * A null is accepted and stored as is; it only becomes 0 when read through getAppId.
     */
    public void setAppId(Long appId) {
        TraceWeaver.i(134384);
        this.appId = appId;
        TraceWeaver.o(134384);
    }

    public int getType() {
        TraceWeaver.i(134385);
        int i = this.type;
        TraceWeaver.o(134385);
        return i;
    }

    public void setType(int type) {
        TraceWeaver.i(134386);
        this.type = type;
        TraceWeaver.o(134386);
    }

    public String getGameIconUrl() {
        TraceWeaver.i(134387);
        String gameIconUrl = this.gameIconUrl;
        TraceWeaver.o(134387);
        return gameIconUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        TraceWeaver.i(134388);
        this.gameIconUrl = gameIconUrl;
        TraceWeaver.o(134388);
    }

    public String getName() {
        TraceWeaver.i(134389);
        String name = this.name;
        TraceWeaver.o(134389);
        return name;
    }

    public void setName(String name) {
        TraceWeaver.i(134390);
        this.name = name;
        TraceWeaver.o(134390);
    }

    public String getTime() {
        TraceWeaver.i(134391);
        String time = this.time;
        TraceWeaver.o(134391);
        return time;
    }

    public void setTime(String time) {
        TraceWeaver.i(134392);
        this.time = time;
        TraceWeaver.o(134392);
    }

    public long getSize() {
        TraceWeaver.i(134393);
        long size = this.size;
        TraceWeaver.o(134393);
        return size;
    }

    public void setSize(long size) {
        TraceWeaver.i(134394);
        this.size = size;
        TraceWeaver.o(134394);
    }

    public String getUpdateDesc() {
        TraceWeaver.i(134395);
        String updateDesc = this.updateDesc;
        TraceWeaver.o(134395);
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        TraceWeaver.i(134396);
        this.updateDesc = updateDesc;
        TraceWeaver.o(134396);
    }

    public boolean isUpdate() {
        TraceWeaver.i(134397);
        boolean isUpdate = this.isUpdate;
        TraceWeaver.o(134397);
        return isUpdate;
    }

    /**
     * This writes the isUpdate field, which maps to the isUpdate column.
     */
    public void setUpdate(boolean update) {
        TraceWeaver.i(134398);
        this.isUpdate = update;
        TraceWeaver.o(134398);
    }

    public String getPackageName() {
        TraceWeaver.i(134399);
        String packageName = this.packageName;
        TraceWeaver.o(134399);
        return packageName;
    }

    /**
     * Pass a non-null name, because this field backs the primary key column that is marked
     * non-null.
     */
    public void setPackageName(String pkgName) {
        TraceWeaver.i(134400);
        this.packageName = pkgName;
        TraceWeaver.o(134400);
    }

    public int getStatus() {
        TraceWeaver.i(134401);
        int i = this.status;
        TraceWeaver.o(134401);
        return i;
    }

    public void setStatus(int status) {
        TraceWeaver.i(134402);
        this.status = status;
        TraceWeaver.o(134402);
    }

    public float getPercent() {
        TraceWeaver.i(134403);
        float percent = this.percent;
        TraceWeaver.o(134403);
        return percent;
    }

    public void setPercent(float percent) {
        TraceWeaver.i(134405);
        this.percent = percent;
        TraceWeaver.o(134405);
    }

    public long getTotalLength() {
        TraceWeaver.i(134406);
        long totalLength = this.totalLength;
        TraceWeaver.o(134406);
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        TraceWeaver.i(134408);
        this.totalLength = totalLength;
        TraceWeaver.o(134408);
    }

    public long getSpeed() {
        TraceWeaver.i(134409);
        long speed = this.speed;
        TraceWeaver.o(134409);
        return speed;
    }

    public void setSpeed(long speed) {
        TraceWeaver.i(134410);
        this.speed = speed;
        TraceWeaver.o(134410);
    }

    public int getErrorCode() {
        TraceWeaver.i(134411);
        int i = this.errorCode;
        TraceWeaver.o(134411);
        return i;
    }

    public void setErrorCode(int errorCode) {
        TraceWeaver.i(134412);
        this.errorCode = errorCode;
        TraceWeaver.o(134412);
    }


    /**
     * The label says GamesDownloadInfo and the field names match the column names. Strings are
     * wrapped in single quotes, and nulls print as the word null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(134413);
        String format = ("GamesDownloadInfo{pkgName='" + this.packageName + "'" +
                ", status=" + this.status + ", percent=" + this.percent + ", totalLength=" + this.totalLength + ", speed=" + this.speed + ", errorCode=" + this.errorCode + ", isUpdate=" + this.isUpdate + ", type=" + this.type + ", gameIconUrl='" + this.gameIconUrl
                + "'" + ", name='" + this.name + "'" + ", time='" + this.time + "'" + ", size=" + this.size + ", updateDesc='" + this.updateDesc + "'" + ", appid=" + this.appId + ", versionName='" + this.versionName + "'" + '}');
        TraceWeaver.o(134413);
        return format;
    }
}
