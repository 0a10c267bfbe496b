package resourcecache;

import java.util.Map;

/**
 * A natively fetched web resource ready to hand to the web view and to keep in the cache: body,
 * mime type, response headers and how long it may be kept (ms).
 */
public class CachedResponse {
    private final byte[] data;
    private final String mimeType;
    private final Map<String, String> headers;
    private final long cacheTime;

    public CachedResponse(byte[] data, String mimeType, Map<String, String> headers, long cacheTime) {
        this.data = data;
        this.mimeType = mimeType;
        this.headers = headers;
        this.cacheTime = cacheTime;
    }

    public byte[] getData() {
        return data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
