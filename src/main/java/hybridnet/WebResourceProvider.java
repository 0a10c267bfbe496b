package hybridnet;

import java.util.Map;

/**
 * Fetches a page's resources natively, and says which page URLs may use the native bridge.
 */
public interface WebResourceProvider {

    /**
     * Fetches url with the given request headers; null when the fetch fails.
     */
    WebResponse loadResource(String url, Map<String, String> headers);

    /**
     * Whether url is on the white list of pages that may call native code.
     */
    boolean isUrlAllowed(String url);
}
