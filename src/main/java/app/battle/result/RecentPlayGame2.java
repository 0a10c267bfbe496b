/*
 * Room entity mapped to the table tbl_recent_play_game_v2, with one row per ownId primary key and
 * a single data string column. Room builds and reads rows through the no-argument constructor and
 * the getters and setters.
 */
package app.battle.result;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalreren.perftest.trace.TraceWeaver;

@Entity(tableName = "tbl_recent_play_game_v2")
public class RecentPlayGame2 {
    @ColumnInfo(name = "data")
    private String data;
    /**
     * As the primary key, ownId must be non-null and unique; a second row with the same ownId
     * collides with the first.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "own_id")
    private String ownId;

    public RecentPlayGame2() {
        TraceWeaver.i(112855);
        TraceWeaver.o(112855);
    }

    public String getData() {
        TraceWeaver.i(112870);
        String data = this.data;
        TraceWeaver.o(112870);
        return data;
    }

    public void setData(String data) {
        TraceWeaver.i(112876);
        this.data = data;
        TraceWeaver.o(112876);
    }

    @NonNull
    public String getOwnId() {
        TraceWeaver.i(112860);
        String ownId = this.ownId;
        TraceWeaver.o(112860);
        return ownId;
    }

    public void setOwnId(@NonNull String ownId) {
        TraceWeaver.i(112865);
        this.ownId = ownId;
        TraceWeaver.o(112865);
    }
}
