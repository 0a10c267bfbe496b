/*
 * Counts seconds of playback with a one-second tick that reposts itself through ThreadUtils. The
 * caller sets the status and this class only reads it. Start and resume use the status to decide
 * whether to zero the count before rescheduling the tick. Stop cancels the tick but keeps the
 * count, which stays readable.
 */
package com.nearme.player.ui.stat;

import com.oplus.play.core.util.ThreadUtils;

public class PlayDurationRecorder {

    public enum PlayStatus {
        UNINITIALIZED(0), START(1), BUFFERING(2), INTERRUPT(3), RESUME(4), FINISH(5);

        public int type;

        PlayStatus(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "PlayStatus:" + type;
        }
    }

    private int elapsedSeconds = 0;
    private PlayStatus status = PlayStatus.UNINITIALIZED;

    public void start() {
        // The count is zeroed unless the status is START, BUFFERING or RESUME, so a repeated start
        // in the middle of a session keeps its earlier seconds.
        if (getStatus() != PlayStatus.START
                && getStatus() != PlayStatus.BUFFERING
                && getStatus() != PlayStatus.RESUME) {
            resetElapsed();
        }
        // In RESUME the running tick is left alone. Otherwise any pending tick is removed before
        // posting, so a second chain of ticks is not added.
        if (getStatus() != PlayStatus.RESUME) {
            ThreadUtils.removeCallbacks(tickRunnable);
            ThreadUtils.postDelayed(tickRunnable, 1000L);
        }
    }

    public void resume() {
        // The count is kept when resuming from buffering, so earlier seconds are still reported.
        if (getStatus() != PlayStatus.BUFFERING && getStatus() != PlayStatus.RESUME) {
            resetElapsed();
        }

        ThreadUtils.removeCallbacks(tickRunnable);
        ThreadUtils.postDelayed(tickRunnable, 1000L);
    }

    private void resetElapsed() {
        this.elapsedSeconds = 0;
    }

    // Counts one second per tick and schedules the next tick.
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            ThreadUtils.postDelayed(this, 1000L);
        }
    };

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public PlayStatus getStatus() {
        return status;
    }

    public void stop() {
        ThreadUtils.removeCallbacks(tickRunnable);
    }

    public void setStatus(PlayStatus s) {
        this.status = s;
    }
}
