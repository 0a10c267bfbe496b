/*
 * Launch strategy for the mk_op host that gates on the installed version code of the package named
 * by AppConfig2. Below 2000000, canLaunch returns false and launch returns RequestGate.canHandle's
 * result. At or above that code, and for other hosts, both calls go to a new PlaybackState.
 */
package app.contenturi;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class MkOpStrategy implements LaunchStrategy {
    @Override
    public boolean canLaunch(Context context, Map<String, Object> params) {
        TraceWeaver.i(36723);
        if ("mk_op".equals(ParamsBuilder.create(params).getHost())) {
            if (AppVersionChecker.getVersionCode(context, AppConfig2.getMkOpPackage()) < 2000000) {
                TraceWeaver.o(36723);
                return false;
            }
        }
        boolean canLaunch = new PlaybackState().canLaunch(context, params);
        TraceWeaver.o(36723);
        return canLaunch;
    }

    @Override
    public boolean launch(Context context, Map<String, Object> params) {
        TraceWeaver.i(36720);
        if ("mk_op".equals(ParamsBuilder.create(params).getHost())) {
            // Same threshold as canLaunch, so the two methods agree on the branch: version 1999999
            // takes this one, 2000000 does not.
            if (AppVersionChecker.getVersionCode(context, AppConfig2.getMkOpPackage()) < 2000000) {
                boolean launched =  RequestGate.canHandle(context, params);
                TraceWeaver.o(36720);
                return launched;
            }
        }
        boolean launched =  new PlaybackState().launch(context, params);
        TraceWeaver.o(36720);
        return launched;
    }

    public MkOpStrategy() {
        TraceWeaver.i(36714);
        TraceWeaver.o(36714);
    }
}
