/*
 * Decides how to launch for the gc host. When the reported SDK version is below 2.0, canLaunch
 * refuses and launch goes through VideoListProvider instead. Every other case, including other
 * hosts, is delegated to a new PlaybackState.
 */
package app.contenturi;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class GcStrategy implements LaunchStrategy {
    @Override
    public boolean canLaunch(Context context, Map<String, Object> params) {
        TraceWeaver.i(36577);
        // Only the gc host is version-gated here; for example, version 1.5 returns false, while
        // 2.0 falls through to PlaybackState.
        if ("gc".equals(ParamsBuilder.create(params).getHost())) {
            if (SdkVersion.getSdkVersion(context) < 2.0F) {
                TraceWeaver.o(36577);
                return false;
            }
        }
        boolean canLaunch = new PlaybackState().canLaunch(context, params);
        TraceWeaver.o(36577);
        return canLaunch;
    }

    @Override
    public boolean launch(Context context, Map<String, Object> params) {
        TraceWeaver.i(36573);
        if ("gc".equals(ParamsBuilder.create(params).getHost())) {
            if (SdkVersion.getSdkVersion(context) < 2.0F) {
                boolean launched = VideoListProvider.launch(context, params);
                TraceWeaver.o(36573);
                return launched;
            }
        }
        boolean launched = new PlaybackState().launch(context, params);
        TraceWeaver.o(36573);
        return launched;
    }

    public GcStrategy() {
        TraceWeaver.i(36569);
        TraceWeaver.o(36569);
    }
}
