package resourcecache;

import android.text.TextUtils;

import com.oplus.play.core.util.UrlUtil;

import java.util.Map;

import hybridnet.WebResourceProvider;
import hybridnet.WebResponse;

/**
 * Fetches one resource through the provider and describes it for the web view: the mime type from
 * the Content-Type header (else from the URL's extension) and the cache time from its cache
 * headers.
 */
public class ResourceFetcher {

    public CachedResponse fetch(WebResourceProvider provider, String url, Map<String, String> headers) {
        WebResponse response = provider.loadResource(url, headers);
        if (response == null || response.getData() == null) {
            return null;
        }
        Map<String, String> responseHeaders = response.getHeaders();
        String mimeType = UrlUtil.getContentType(responseHeaders);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = UrlUtil.getMimeTypeFromUrl(url);
        }
        long cacheTime = responseHeaders == null ? 0 : UrlUtil.getCacheMaxAge(responseHeaders);
        return new CachedResponse(response.getData(), mimeType, responseHeaders, cacheTime);
    }
}
