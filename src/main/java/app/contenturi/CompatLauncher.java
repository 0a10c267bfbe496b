package app.contenturi;

import android.content.Context;

import java.util.Map;

/**
 * The compatibility way of handing a request to the host app when its provider can't take it:
 * by intent, through the launch strategy of the request's host; download requests go to the
 * host's service.
 */
public class CompatLauncher {

    public static boolean launch(Context context, Map<String, Object> params) {
        LaunchStrategy strategy = StrategyFactory.create(ParamsBuilder.create(params).getHost());
        return strategy.launch(context, params);
    }

    public static boolean launchDownload(Context context, Map<String, Object> params) {
        String url = UrlBuilder.buildUrl(params);
        if (StringChecks.isNullOrEmpty(url)) {
            return false;
        }
        return AppLauncher.startMatchingService(context, url);
    }
}
