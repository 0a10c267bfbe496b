package carditem;

import com.nearme.play.model.data.entity.GameInfo;

import gameres.GameItemScaled;

/**
 * One of a player's recently played games, with its place in the list, the win rate (percent) and
 * how often it was played.
 */
public class FriendApply extends GameItemScaled {
    private final int rank;
    private int winRate;
    private int playTimes;
    /** The request the item came from (all items of one response share it). */
    private String requestId;
    /** The game's download progress in percent, drawn on the item's progress ring. */
    private int progress;

    public FriendApply(GameInfo gameInfo, int rank) {
        super(gameInfo);
        this.rank = rank;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRank() {
        return rank;
    }

    public void setWinRate(int winRate) {
        this.winRate = winRate;
    }

    public int getWinRate() {
        return winRate;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
