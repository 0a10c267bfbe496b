package com.nearme.play.module.gameback.window;

/**
 * How often the overlay-permission prompt of the game-back window has been shown under the current
 * desktop quick-return strategy: the count and the time of the last one. Stored as JSON
 * (PreferenceHelper.setWindowPermissionShowStrategy) and reset when the strategy changes.
 */
public class GameBackWindowPermissionDto {
    private int num;
    private long time;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
