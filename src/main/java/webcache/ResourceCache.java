package webcache;

/**
 * The store that web resources fetched for a page are kept in, each entry for a time to live.
 */
public interface ResourceCache {

    /**
     * The entry kept under key, or null when there is none or it has expired.
     */
    <K, V> V get(K key);

    /**
     * Keeps value under key for ttl.
     */
    <K> void put(K key, K value, int ttl);
}
