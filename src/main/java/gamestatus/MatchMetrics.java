/*
 * Holds mutable per-match rank, score and duration values, each read and written through a getter
 * and setter pair wrapped in TraceWeaver entry and exit calls.
 */
package gamestatus;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MatchMetrics {
    /**
     * No field is initialised, so a fresh instance reports rank 0, score 0.0f and duration 0 until
     * the setters are called; setters accept any value without checks.
     */
    private int rank;
    private float score;
    private int duration;

    public MatchMetrics() {
        TraceWeaver.i(83880);
        TraceWeaver.o(83880);
    }

    public int getRank() {
        TraceWeaver.i(83883);
        int result = this.rank;
        TraceWeaver.o(83883);
        return result;
    }

    public void setRank(int rank) {
        TraceWeaver.i(83887);
        this.rank = rank;
        TraceWeaver.o(83887);
    }

    public float getScore() {
        TraceWeaver.i(83889);
        float result = this.score;
        TraceWeaver.o(83889);
        return result;
    }

    public void setScore(float score) {
        TraceWeaver.i(83893);
        this.score = score;
        TraceWeaver.o(83893);
    }

    public int getDuration() {
        TraceWeaver.i(83896);
        int result = this.duration;
        TraceWeaver.o(83896);
        return result;
    }

    public void setDuration(int duration) {
        TraceWeaver.i(83903);
        this.duration = duration;
        TraceWeaver.o(83903);
    }
}
