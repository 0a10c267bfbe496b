/*
 * Runs blocking web requests and checks URLs against a host whitelist. requestSync uses the
 * force-network cache strategy and wraps the reply's body and headers in a WindowStyleHelper,
 * returning null if either is missing or the request fails. The public whitelist check reads the
 * map from HostWhiteListUtil and passes it to the private overloads: the first matches the URL's
 * host, the second matches its path against wildcard patterns.
 */
package com.nearme.play.view.component.webview;

import android.text.TextUtils;

import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.oplus.play.middleware.comp.common.util.HostWhiteListUtil;

import java.io.IOException;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import logging.Logger;

import jp.WebRequestHandler;
import jp.WindowStyleHelper;

import ud.NetworkCenter;

public class NetRequestEngine implements WebRequestHandler {
    /**
     * Returns null for a null response, a null body or headers, or an IOException while reading
     * them.
     */
    private WindowStyleHelper getWebViewData(NetworkResponse response) {
        WindowStyleHelper event = null;
        if (response != null) {
            try {
                byte[] data = response.getData();
                Map<String, String> headers = response.headers();
                if (data != null && headers != null) {
                    event = new WindowStyleHelper(data, headers);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return event;
    }

    @Override
    public boolean isInSafeHostWhiteList(String url) {
        return this.isInSafeHostWhiteList(url, HostWhiteListUtil.getHostWhiteList());
    }

    @Override
    public WindowStyleHelper requestSync(String url, Map<String, String> configs) {
        Request request = new Request(url);
        request.r(false);
        request.p(CacheStrategy.FORCE_NETWORK);

        try {
            return getWebViewData(NetworkCenter.getInstance().getNetworkClient().getRequestExecutor().execute(request));
        } catch (BaseDALException e) {
            Logger.debug("NetWork", "getWebViewData BaseDALException");
            return null;
        }
    }

    private boolean isInSafeHostWhiteList(String url, Map<String, List<String>> hostWhiteList) {
        // An empty URL or a missing whitelist is rejected; a URL not starting with "http" (a
        // prefix that also covers "https") is accepted without any host check.
        if (!TextUtils.isEmpty(url) && hostWhiteList != null) {
            if (url.startsWith("http")) {
                try {
                    URI uri = new URI(url);
                    Iterator iterator = hostWhiteList.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        // Hosts must match exactly, and the first matching key decides; a null or
                        // empty path list allows every path on that host. A URL with no host
                        // throws here, and the catch returns false.
                        if (uri.getHost().equals(entry.getKey())) {
                            List<String> paths = (List<String>) entry.getValue();
                            return paths == null || paths.isEmpty() || isInSafeHostWhiteList(uri, paths);
                        }
                    }

                    return false;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    // Whitelist entries are path patterns that may start and/or end with a '*' wildcard.
    private boolean isInSafeHostWhiteList(URI url, List<String> whiteList) {
        if (whiteList != null && whiteList.size() != 0) {
            String path;
            // Prefixes "/" until the path starts with one, so an empty path becomes "/" and "a/b"
            // becomes "/a/b".
            for (path = url.getPath(); TextUtils.isEmpty(path) || !path.startsWith("/"); path = "/" + path) {
                ;
            }

            Iterator iterator = whiteList.iterator();

            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                boolean matchEnd = false;
                boolean matchStart = false;
                if (s.startsWith("*")) {
                    matchEnd = true;
                }

                if (s.endsWith("*")) {
                    matchStart = true;
                }

                // A bare "*" matches any path.
                if (s.length() == 1 && matchEnd) {
                    return true;
                }

                int length = s.length();
                if (matchStart) {
                    --length;
                }

                String match = s.substring(matchEnd ? 1 : 0, length);
                // "*x*" contains x, "*x" ends with it, "x*" starts with it, "x" is it.
                if (matchEnd ? (matchStart ? path.contains(match) : path.endsWith(match))
                        : (matchStart ? path.startsWith(match) : path.equals(match))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
