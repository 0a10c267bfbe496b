package node;

/**
 * Remembers the lobby node URL last chosen from a login response, so a later connect still has a
 * target when the node list has been emptied or replaced by a response without nodes.
 */
public class NodeCache {

    private volatile String url;

    public void saveUrl(String url) {
        this.url = url;
    }

    /**
     * The URL saved last, or null when none was saved yet.
     */
    public String getUrl() {
        return url;
    }
}
