/*
 * Abstract game item carrying a GameInfo and a mutable scale; the constructor sets the GameInfo
 * once, and setScale can change the scale later.
 */
package gameres;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class GameItemScaled extends BaseGameItem {
    private float scale;
    protected GameInfo gameInfo;

    public GameItemScaled(GameInfo gameInfo) {
        TraceWeaver.i(108849);
        // Every new item starts at a scale of 100.0f until setScale is called, and setScale
        // applies no range check.
        this.scale = 100.0f;
        this.gameInfo = gameInfo;
        TraceWeaver.o(108849);
    }

    public void setScale(float scale) {
        TraceWeaver.i(108865);
        this.scale = scale;
        TraceWeaver.o(108865);
    }

    public GameInfo getGameInfo() {
        TraceWeaver.i(108855);
        GameInfo gameInfo = this.gameInfo;
        TraceWeaver.o(108855);
        return gameInfo;
    }

    public float getScale() {
        TraceWeaver.i(108862);
        float scale = this.scale;
        TraceWeaver.o(108862);
        return scale;
    }
}
