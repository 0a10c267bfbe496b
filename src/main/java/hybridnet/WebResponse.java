package hybridnet;

import java.util.Map;

/**
 * A web resource fetched natively: its body and its response headers.
 */
public class WebResponse {
    private final byte[] data;
    private final Map<String, String> headers;

    public WebResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
