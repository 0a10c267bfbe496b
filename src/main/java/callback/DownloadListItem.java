package callback;

/**
 * Told when a list is scrolled to its first row, to load the items before it.
 */
public interface DownloadListItem {
    void onLoadMore();
}
