// Stands in for the ad SDK's monitor event (com.ixtavio.cmn.biz.monitor): the state a monitor URL is
// reported with (touch-down and touch-up coordinates, video play progress), made by its builder b_2.
package com.ixtavio.cmn.biz.monitor;

public class MonitorEvent {
    private final int downX;
    private final int downY;
    private final int upX;
    private final int upY;
    private final int playProgress;

    private MonitorEvent(b_2 builder) {
        downX = builder.downX;
        downY = builder.downY;
        upX = builder.upX;
        upY = builder.upY;
        playProgress = builder.playProgress;
    }

    @Override
    public String toString() {
        return "MonitorEvent{down=" + downX + "," + downY + ", up=" + upX + "," + upY
                + ", playProgress=" + playProgress + "}";
    }

    public static class b_2 {
        private int downX = -1;
        private int downY = -1;
        private int upX = -1;
        private int upY = -1;
        private int playProgress = -1;

        /** Touch-down and touch-up coordinates. */
        public b_2 r(int downX, int downY, int upX, int upY) {
            this.downX = downX;
            this.downY = downY;
            this.upX = upX;
            this.upY = upY;
            return this;
        }

        /** Video play progress. */
        public b_2 s(int progress) {
            this.playProgress = progress;
            return this;
        }

        /** Builds the event. */
        public MonitorEvent c() {
            return new MonitorEvent(this);
        }
    }
}
