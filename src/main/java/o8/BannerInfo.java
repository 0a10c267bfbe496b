/*
 * Carries the data for one banner slot: an image link, a game, a position and a timestamp, each
 * filled through setters after the no-argument constructor. Only the game has a getter, and
 * toString reports the image link and game. Every method body sits between TraceWeaver.i and
 * TraceWeaver.o calls that share one id.
 */
package o8;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

import game.data.PageElement;

/**
 * A banner page item. The element type is fixed to BANNER by the constructor, so a renderer
 * switching on PageElement's type reaches this class.
 */
public class BannerInfo extends PageElement {

    private String picUrl;

    private long timestamp;

    private int position;

    private GameInfo gameInfo;

    public BannerInfo() {
        // A Java constructor must call super first, so the element type is fixed before the
        // bracketing calls run.
        super(GamePageElementType.BANNER);
        TraceWeaver.i(112624);
        TraceWeaver.o(112624);
    }

    public void setTimestamp(long timestamp) {
        TraceWeaver.i(112635);
        this.timestamp = timestamp;
        TraceWeaver.o(112635);
    }

    public void setPosition(int position) {
        TraceWeaver.i(112619);
        this.position = position;
        TraceWeaver.o(112619);
    }

    /**
     * Keeps the reference as given; getGameInfo hands back the same object, so changes made
     * through either side are shared.
     */
    public void setGameInfo(GameInfo gameInfo) {
        TraceWeaver.i(112654);
        this.gameInfo = gameInfo;
        TraceWeaver.o(112654);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(112644);
        this.picUrl = picUrl;
        TraceWeaver.o(112644);
    }

    public GameInfo getGameInfo() {
        TraceWeaver.i(112648);
        GameInfo gameInfo = this.gameInfo;
        TraceWeaver.o(112648);
        return gameInfo;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112660);
        // The game prints through its own toString, or as null when unset; position and timestamp
        // are left out, so picUrl "a.png" with no game gives BannerInfo{picUrl='a.png',
        // gameInfo=null}.
        String result = "BannerInfo{picUrl='" + this.picUrl + '\'' + ", gameInfo=" + this.gameInfo + '}';
        TraceWeaver.o(112660);
        return result;
    }
}
