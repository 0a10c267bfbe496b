package resourcecache;

import java.util.Map;

import hybridnet.WebResourceProvider;

/**
 * Loads a page's resources natively: only URLs the provider allows are fetched.
 */
public class ResourceLoader {
    private final WebResourceProvider provider;
    private final ResourceFetcher fetcher;

    public ResourceLoader(WebResourceProvider provider, ResourceFetcher fetcher) {
        this.provider = provider;
        this.fetcher = fetcher;
    }

    /**
     * The resource at url, or null when it is not allowed or can't be fetched.
     */
    public CachedResponse load(String url, Map<String, String> headers) {
        if (provider == null || !provider.isUrlAllowed(url)) {
            return null;
        }
        return fetcher.fetch(provider, url, headers);
    }
}
