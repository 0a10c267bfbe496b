/*
 * Pairs a package name with its game camps in a form that Gson maps to JSON.
 */
package app.flags;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import java.util.List;

public final class GamePackageCamps {
    /**
     * Package name.
     */
    @SerializedName("mPkgName")
    private final String packageName;
    /**
     * Camps of the game.
     */
    @SerializedName("mGameCamps")
    private final List<GameCamp> gameCamps;

    /**
     * Both fields are written once here, and the list is held by reference. Gson takes the keys
     * mPkgName and mGameCamps from the annotations, so renaming the Java fields leaves the JSON
     * form unchanged.
     */
    public GamePackageCamps(String packageName, List<GameCamp> gameCamps) {
        TraceWeaver.i(112132);
        this.packageName = packageName;
        this.gameCamps = gameCamps;
        TraceWeaver.o(112132);
    }
}
