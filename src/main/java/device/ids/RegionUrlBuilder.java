/*
 * buildUrlFromCache uses the domain stored by BaseConfigManager when AppInstallChecker reports
 * payDomain as installed and that stored domain is not empty. Otherwise it falls back to buildUrl.
 * buildUrl picks a fixed value by the id from DelegatingIdProvider, or by country code for other
 * ids, then appends path.
 */
package device.ids;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.statistic.helper.i_2;

import pay.config.BaseConfigManager;
import pay.util.AppInstallChecker;

/**
 * Picks a base URL by the provider's id and appends the path.
 */
public class RegionUrlBuilder {

    public static String buildUrl(Context context, String path, String cc) {
        TraceWeaver.i(11590);
        String id = DelegatingIdProvider.getInstance().getDeviceId(context);
        String domain = "";
        // Ids "1" to "4" each select their own value. Any other id, including the "0" returned
        // without a delegate, goes to the default branch.
        switch (id) {
            case "1":
                domain = i_2.a("`||x2''xiq&xiq%|m{|&\u007fifqgd&kge");
                break;
            case "2":
                domain = i_2.a("`||x{2''xzm%fi|a~mxiq&cmcm&kf");
                break;
            case "3":
                domain = i_2.a("`||x2''{mk}zm&xiq%|m{|;&\u007fifqgd&kge");
                break;
            case "4":
                domain = i_2.a("`||x2''xiq%kdamf|%xzm{{}zm%kf%lm~&\u007fifqgd&kge");
                break;
            default:
                // cc is dereferenced here, so it must not be null when the id is outside "1" to
                // "4". The comparison ignores case, so "cn" matches.
                if (cc.equalsIgnoreCase("CN")) {
                    domain = i_2.a("`||x{2''fi|a~mxiq&cmcm&kf");
                } else if (cc.equalsIgnoreCase("IN")) {
                    domain = i_2.a("`||x{2''fi|a~mxiq&cmcm&kf");
                } else {
                    domain = i_2.a("`||x{2''fi|a~mxiq&cmcm&kf");
                }
                break;
        }
        // path is appended as given, with no separator added.
        domain += path;
        TraceWeaver.o(11590);
        return domain;
    }

    public static String buildUrlFromCache(Context context, String path, String cc, String payDomain) {
        TraceWeaver.i(11580);
        if (AppInstallChecker.isInstalled(context, payDomain)) {
            String domain = BaseConfigManager.getDomain(context, payDomain);
            // A null or empty stored domain falls back to buildUrl; a non-empty one gets path
            // appended directly.
            if (TextUtils.isEmpty(domain)) {
                domain = buildUrl(context, path, cc);
            } else {
                domain += path;
            }
            TraceWeaver.o(11580);
            return domain;
        } else {
            String domain = buildUrl(context, path, cc);
            TraceWeaver.o(11580);
            return domain;
        }
    }
}
