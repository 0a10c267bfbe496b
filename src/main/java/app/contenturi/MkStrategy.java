/*
 * Launch strategy for the mk host, keyed on the main app version. Below 5100, both canLaunch and
 * launch are answered by MkLaunchHelper. From 5100 up, or for any other host, a new PlaybackState
 * answers them.
 */
package app.contenturi;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class MkStrategy implements LaunchStrategy {
    @Override
    public boolean canLaunch(Context context, Map<String, Object> params) {
        TraceWeaver.i(36698);
        if ("mk".equals(ParamsBuilder.create(params).getHost())) {
            // Unlike the gc and mk_op strategies, an old version is not a refusal here; the helper
            // decides, so version 5000 is routed to MkLaunchHelper.canLaunch.
            if (AppVersionChecker.getMainAppVersion(context) < 5100) {
                boolean canLaunch = MkLaunchHelper.canLaunch(context, params);
                TraceWeaver.o(36698);
                return canLaunch;
            }
        }
        boolean canLaunch = new PlaybackState().canLaunch(context, params);
        TraceWeaver.o(36698);
        return canLaunch;
    }

    @Override
    public boolean launch(Context context, Map<String, Object> params) {
        TraceWeaver.i(36693);
        if ("mk".equals(ParamsBuilder.create(params).getHost())) {
            if (AppVersionChecker.getMainAppVersion(context) < 5100) {
                boolean launched =  MkLaunchHelper.launch(context, params);
                TraceWeaver.o(36693);
                return launched;
            }
        }
        boolean launched = new PlaybackState().launch(context, params);
        TraceWeaver.o(36693);
        return launched;
    }

    public MkStrategy() {
        TraceWeaver.i(36689);
        TraceWeaver.o(36689);
    }
}
