/*
 * Gson-mapped play statistics for the package named in pkgName. The fields are public and keyed by
 * @SerializedName; lastPlayTime is a long and the counters are ints.
 */
package game.launch2;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

public class GamePlayRecord
{
    @SerializedName("lastPlayTime")
    public long lastPlayTime;

    @SerializedName("lostTimes")
    public int lostTimes;

    @SerializedName("pkgName")
    public String pkgName;

    @SerializedName("totalPlayTimes")
    public int totalPlayTimes;

    @SerializedName("winningTimes")
    public int winningTimes;

    /**
     * Every field keeps its default, 0 or null, until assigned.
     */
    public GamePlayRecord() {
        TraceWeaver.i(0x14664L);
        TraceWeaver.o(0x14664L);
    }
}
