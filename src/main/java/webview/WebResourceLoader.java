/*
 * Supplies web resources and URL checks to the hybrid web layer. loadResource runs a request
 * through the shared network engine and converts the NetworkResponse into a WebResponse, returning
 * null when the request fails or the body or headers are missing. isUrlAllowed checks a URL
 * against the web whitelist map, first comparing the host with the map keys exactly and then
 * reusing those same keys as path patterns. The list values in the map are never read.
 */
package webview;

import android.text.TextUtils;

import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import hybridnet.WebResourceProvider;
import hybridnet.WebResponse;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.Logger2;
import engine.NetworkEngineProvider;

public class WebResourceLoader implements WebResourceProvider {
    /**
     * Returns null for a null response, a null body or headers, or an IOException while reading
     * them.
     */
    private WebResponse toWebResponse(NetworkResponse response) {
        TraceWeaver.i(88048);
        WebResponse webResponse = null;
        if (response != null) {
            try {
                byte[] bytes = response.getData();
                Map<String, String> headers = response.headers();
                if (bytes != null && headers != null) {
                    webResponse = new WebResponse(bytes, headers);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(88048);
        return webResponse;
    }

    // Non-http URLs pass; http URLs pass when the host is a whitelist key or the path matches one of the keys.
    private boolean isHostAllowed(String url, Map<String, List<String>> map) {
        TraceWeaver.i(88060);
        // An empty URL or a null whitelist map is rejected outright.
        if (!TextUtils.isEmpty(url) && map != null) {
            // The prefix test also covers https; any other scheme, such as file:, is allowed
            // without a lookup.
            if (!url.startsWith("http")) {
                TraceWeaver.o(88060);
                return true;
            }
            try {
                URI uri = new URI(url);
                ArrayList arrayList = new ArrayList();
                boolean pathMatches = false;
                Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Map.Entry<String, List<String>> next = iterator.next();
                    // A URI with no host makes getHost return null; the call then throws and the
                    // catch returns false.
                    if (uri.getHost().equals(next.getKey())) {
                        TraceWeaver.o(88060);
                        return true;
                    }
                    arrayList.add(next.getKey());
                }
                // Keys are gathered only when no host matched, so the path check sees every key.
                pathMatches = pathMatches(uri, arrayList);
                TraceWeaver.o(88060);
                return pathMatches;
            } catch (Exception e) {
                TraceWeaver.o(88060);
                return false;
            }
        } else {
            TraceWeaver.o(88060);
            return false;
        }
    }

    // Patterns may begin and/or end with '*' as a wildcard; a lone '*' matches any path.
    private boolean pathMatches(URI uri, List<String> list) {
        TraceWeaver.i(88076);
        if (list == null || list.size() == 0) {
            TraceWeaver.o(88076);
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            path = "/" + path;
        }
        for (String pattern : list) {
            boolean startsWith = pattern.startsWith("*");
            boolean endsWith = pattern.endsWith("*");
            if (pattern.length() == 1 && startsWith) {
                TraceWeaver.o(88076);
                return true;
            }
            String fragment = pattern.substring(startsWith ? 1 : 0, endsWith ? pattern.length() - 1 : pattern.length());
            // "*x*" contains x, "*x" ends with it, "x*" starts with it, "x" is it.
            boolean matches = startsWith
                    ? (endsWith ? path.contains(fragment) : path.endsWith(fragment))
                    : (endsWith ? path.startsWith(fragment) : path.equals(fragment));
            if (matches) {
                TraceWeaver.o(88076);
                return true;
            }
        }
        TraceWeaver.o(88076);
        return false;
    }

    @Override // hybridnet.WebResourceProvider
    public WebResponse loadResource(String url, Map<String, String> map) {
        TraceWeaver.i(88031);
        Request request = new Request(url);
        request.setForceNetwork(false);
        request.setCacheStrategy(CacheStrategy.FORCE_NETWORK);
        try {
            WebResponse webResponse = toWebResponse(NetworkEngineProvider.getInstance().getNetworkEngine().execute(request));
            TraceWeaver.o(88031);
            return webResponse;
        } catch (BaseDALException e) {
            Logger2.log("NetWork", "getWebViewData BaseDALException");
            TraceWeaver.o(88031);
            return null;
        }
    }

    public WebResourceLoader() {
        TraceWeaver.i(88025);
        TraceWeaver.o(88025);
    }

    @Override // hybridnet.WebResourceProvider
    public boolean isUrlAllowed(String url) {
        TraceWeaver.i(88043);
        // The whitelist is fetched again on every call.
        boolean isHostAllowed = isHostAllowed(url, UrlWhitelistUtil.getWebWhiteList());
        TraceWeaver.o(88043);
        return isHostAllowed;
    }
}
