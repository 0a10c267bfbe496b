package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

/**
 * The local player's loading progress (message 20009); the server passes it on to the others in
 * UploadGameScheduleNotify as a PlayerSchedule.
 */
public class UploadGameSchedule {

    @Tag(1)
    private int schedule;

    public UploadGameSchedule() {
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    @Override
    public String toString() {
        return "UploadGameSchedule{" + "schedule=" + schedule + "}";
    }
}
