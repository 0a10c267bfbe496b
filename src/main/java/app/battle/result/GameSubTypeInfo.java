/*
 * Room entity for table tbl_subtype_infos, one row per sub-type with id, name, order, count and
 * game type. Identity rests on id alone, because equals and hashCode read only id. compareTo
 * orders rows by the order column instead, so two rows with different ids but equal order compare
 * as 0 while not being equal.
 */
package app.battle.result;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 游戏包中游戏类型
 */
@Entity(tableName = "tbl_subtype_infos")
public final class GameSubTypeInfo implements Comparable<GameSubTypeInfo> {

    /**
     * Primary key, so one id means one row, and equals and hashCode follow the same rule.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private long id;

    @NonNull
    @ColumnInfo(name = "name")
    private String name;

    @NonNull
    @ColumnInfo(name = "order")
    private int order;

    @NonNull
    @ColumnInfo(name = "count")
    private int count;
    /**
     * 游戏属于哪个类型
     */
    @NonNull
    @ColumnInfo(name = "game_type")
    private int gameType;

    /**
     * Room fills the private columns through the no-argument constructor and these setters. Unlike
     * the getters, the setters carry no TraceWeaver calls.
     */
    public GameSubTypeInfo() {
        TraceWeaver.i(112861);
        TraceWeaver.o(112861);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    @Override
    public int compareTo(@NonNull GameSubTypeInfo o) {
        TraceWeaver.i(112936);
        int compare = order - o.getOrder();
        TraceWeaver.o(112936);
        return compare;
    }

    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(112920);
        if (this == o) {
            TraceWeaver.o(112920);
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            TraceWeaver.o(112920);
            return false;
        }

        GameSubTypeInfo that = (GameSubTypeInfo) o;

        if (getId() != that.getId()) {
            TraceWeaver.o(112920);
            return false;
        }

        TraceWeaver.o(112920);
        return true;
    }

    @NonNull
    public int getCount() {
        TraceWeaver.i(112899);
        int count = this.count;
        TraceWeaver.o(112899);
        return count;
    }

    @NonNull
    public int getGameType() {
        TraceWeaver.i(112909);
        int gameType = this.gameType;
        TraceWeaver.o(112909);
        return gameType;
    }

    @NonNull
    public long getId() {
        TraceWeaver.i(112867);
        long id = this.id;
        TraceWeaver.o(112867);
        return id;
    }

    @NonNull
    public String getName() {
        TraceWeaver.i(112878);
        String name = this.name;
        TraceWeaver.o(112878);
        return name;
    }

    @NonNull
    public int getOrder() {
        TraceWeaver.i(112887);
        int order = this.order;
        TraceWeaver.o(112887);
        return order;
    }

    @Override
    public int hashCode() {
        TraceWeaver.i(112929);
        int hashCode = (int) (getId() ^ (getId() >>> 32));
        TraceWeaver.o(112929);
        return hashCode;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112944);
        String result = "GameSubTypeInfo{name='" + this.name + '\'' + ", gameType=" + this.gameType + '}';
        TraceWeaver.o(112944);
        return result;
    }
}
