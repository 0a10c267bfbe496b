/*
 * Maps a channel name to a new launch strategy instance on each call. mk, gc and mk_op get their
 * own strategies; any other value, null included, gets PlaybackState.
 */
package app.contenturi;

import com.dalreren.perftest.trace.TraceWeaver;

public class StrategyFactory {
    public static LaunchStrategy create(String channel) {
        TraceWeaver.i(36611);
        if ("mk".equals(channel)) {
            MkStrategy mkStrategy = new MkStrategy();
            TraceWeaver.o(36611);
            return mkStrategy;
        } else if ("gc".equals(channel)) {
            GcStrategy gcStrategy = new GcStrategy();
            TraceWeaver.o(36611);
            return gcStrategy;
        } else if ("mk_op".equals(channel)) {
            MkOpStrategy mkOpStrategy = new MkOpStrategy();
            TraceWeaver.o(36611);
            return mkOpStrategy;
        }
        PlaybackState defaultLaunchStrategy = new PlaybackState();
        TraceWeaver.o(36611);
        return defaultLaunchStrategy;
    }
}
