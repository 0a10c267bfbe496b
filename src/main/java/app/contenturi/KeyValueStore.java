/*
 * Contract for storing DownloadInfo records by string key, with single and bulk writes, lookup,
 * and access to all entries.
 */
package app.contenturi;

import app.download.DownloadInfo;

import java.util.Map;

public interface KeyValueStore {

    void insert(String key, DownloadInfo value);

    DownloadInfo get(String key);

    void update(String key, DownloadInfo value);

    void insertAll(Map<String, DownloadInfo> map);

    void updateAll(Map<String, DownloadInfo> map);

    Map<String, DownloadInfo> getEntries();

}
