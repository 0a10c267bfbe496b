/*
 * Game item that pairs a GameInfo with a background style fixed at construction; toString prints
 * both for logging.
 */
package gameres;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public class GameItemDisplayData extends GameItemScaled {
    private final int backgroundStyle;

    public GameItemDisplayData(GameInfo gameInfo, int backgroundStyle) {
        super(gameInfo);
        TraceWeaver.i(108888);
        // The same GameInfo is stored in the inherited tag as well as in gameInfo, so code that
        // reads tag from the base type still finds it.
        this.tag = gameInfo;
        this.backgroundStyle = backgroundStyle;
        TraceWeaver.o(108888);
    }

    @Override
    public String toString() {
        TraceWeaver.i(108895);
        String result = "GameItemDisplayData{backgroundStyle=" + this.backgroundStyle + ", gameInfo=" + this.gameInfo + '}';
        TraceWeaver.o(108895);
        return result;
    }
}
