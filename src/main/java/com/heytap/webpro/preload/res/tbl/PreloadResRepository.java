/*
 * Fetches a preload configuration over HTTP and decides, per app, whether its offline H5 resources
 * need a patch download, a full download or nothing. It also keeps the stored records, the
 * in-memory cache and the cache directory in step with that decision. getPreloadDataConfig drives
 * the path: it parses the response into CoreResponse<PreloadOffline>, checks disk size, then calls
 * getDownloadBeans. For each app, getDownloadBeans consults the DAO through isSaveSameVersion and
 * createDownloadBean, and isSupportPatchUpdate picks patch or full. Failure branches call
 * deleteAll before reporting through the callback; addLocalCache separately copies stored records
 * into PreloadResCacheManager.
 */
package com.heytap.webpro.preload.res.tbl;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import b6.c_2;

import com.google.gson.reflect.TypeToken;
import com.heytap.basic.utils.b_2;
import com.heytap.basic.utils.i_2;
import com.heytap.webpro.preload.network.tbl.core.BaseHttpRepository;
import com.heytap.webpro.preload.network.tbl.core.CoreResponse;
import com.heytap.webpro.preload.network.tbl.utils.FileUtils;
import com.heytap.webpro.preload.res.tbl.db.PreloadResBase;
import com.heytap.webpro.preload.res.tbl.db.dao.H5OfflineRecordDao;
import com.heytap.webpro.preload.res.tbl.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.tbl.entity.DownloadBean;
import com.heytap.webpro.preload.res.tbl.entity.DownloadParam;
import com.heytap.webpro.preload.res.tbl.entity.PreloadOffline;
import com.heytap.webpro.preload.res.tbl.entity.PreloadOffline.PreloadOfflineData;
import com.heytap.webpro.preload.res.tbl.utils.PreloadResUtils;
import com.heytap.webpro.preload.tbl.api.http.IHttpResponse;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源网络请求
 */
public class PreloadResRepository extends BaseHttpRepository {
    private static final String TAG = "PreloadResRepository";

    private static final String MSG_DOWNLOAD_PATCH = "download patch res";
    private static final String MSG_DOWNLOAD_FULL = "download full res";

    /**
     * Taken from the shared PreloadResBase instance and used for record lookups, per-app
     * clearCache calls and product-wide deletes.
     */
    private final H5OfflineRecordDao mH5OfflineRecordDao;

    public PreloadResRepository() {
        mH5OfflineRecordDao = PreloadResBase.getInstance().getH5OfflineRecordDao();
    }

    /**
     * The whole request runs inside the lambda passed to i_2.i. Every failure branch, and any
     * exception thrown inside the block, first clears the product's data through deleteAll and
     * then reports a message.
     */
    @MainThread
    public void getPreloadDataConfig(String productCode, String url, @NonNull IPreloadDataConfigCallback callback) {
        i_2.i(() -> {
            // try-with-resources closes the response on each exit, including the early failure
            // returns below.
            try (IHttpResponse httpResponse = httpGet(url, null)) {
                if (!httpResponse.isSuccessful()) {
                    deleteAll(productCode);
                    // The message joins status code and status message, for example 404 and Not
                    // Found give "404 : Not Found".
                    callback.preloadDataConfigFailed(httpResponse.statusCode() + " : " + httpResponse.statusMessage());
                    return;
                }
                // The anonymous TypeToken subclass keeps the full generic type, so fetchObject can
                // build a CoreResponse<PreloadOffline> rather than a raw object.
                Type type = new TypeToken<CoreResponse<PreloadOffline>>() {
                }.getType();
                CoreResponse<PreloadOffline> response = fetchObject(httpResponse, type);
                c_2.c(TAG, "getPreloadDataConfig coreResponse=%s", response != null ? response.toJsonObject() : null);
                if (response == null) {
                    deleteAll(productCode);
                    callback.preloadDataConfigFailed("responseApiResponse == null");
                    return;
                }
                if (response.data == null) {
                    deleteAll(productCode);
                    callback.preloadDataConfigFailed("response.data == null");
                    return;
                }
                List<PreloadOfflineData> appsList = response.data.apps;
                // A missing or empty apps list is handled the same as a failed request, so all
                // local data for the product is cleared.
                if (appsList == null || appsList.isEmpty()) {
                    deleteAll(productCode);
                    callback.preloadDataConfigFailed("apps list == null");
                    return;
                }

                // The result does not stop the flow. If space is short, the product's records are
                // deleted, so every app later looks up a null local record and, when its status is
                // 0, ends up as a full download.
                isDiskSizeEnough(appsList, productCode);

                callback.preloadDataConfigSuccess(getDownloadBeans(productCode, appsList));
            } catch (Exception e) {
                deleteAll(productCode);
                callback.preloadDataConfigFailed(e.getMessage());
            }
        });
    }

    /**
     * Adds up the size of every app and skips the check when the total is 0. Otherwise, if
     * PreloadResUtils.isDoubleSize rejects the total, all data for the product is cleared.
     */
    private void isDiskSizeEnough(List<PreloadOfflineData> appsList, String productCode) {
        long size = 0;
        for (PreloadOfflineData dataInfo : appsList) {
            size = size + dataInfo.size;
        }
        if (size != 0) {
            if (!PreloadResUtils.isDoubleSize(b_2.b(), size)) {
                c_2.i(TAG, "have no enough size, need size is  " + size);
                deleteAll(productCode);
            }
        }
    }

    @NonNull
    private List<DownloadBean> getDownloadBeans(String productCode, List<PreloadOfflineData> list) {
        List<DownloadBean> downloadBeans = new ArrayList<>();
        for (PreloadOfflineData data : list) {
            int appId = data.appId;
            int status = data.status;
            // Any status other than 0 counts as invalid, and its cached data is removed for this
            // product and app.
            if (status != 0) {
                c_2.j(TAG, "saveH5OfflineRecord invalid res, productCode=%s, appId=%s, status=%s", productCode, appId, status);

                mH5OfflineRecordDao.clearCache(productCode, appId);
                continue;
            }

            // Null when no record was ever stored for this product and app, which later forces a
            // full download.
            H5OfflineRecord localRecord = mH5OfflineRecordDao.queryH5OfflineRecord(productCode, appId);
            if (isSaveSameVersion(appId, data.version, localRecord)) {
                c_2.i(TAG, "local version is same to remote version");
                continue;
            }

            DownloadBean downloadBean = createDownloadBean(productCode, appId, data, localRecord);
            c_2.c(TAG, "saveH5OfflineRecord add bean! msg=%s", downloadBean.msg);
            downloadBeans.add(downloadBean);
        }
        return downloadBeans;
    }

    @NonNull
    private DownloadBean createDownloadBean(String productCode, int appId, PreloadOfflineData data, H5OfflineRecord localRecord) {
        DownloadBean downloadBean = new DownloadBean();
        String remoteVersion = data.version;
        String remoteBaseVersion = data.baseVersion;
        String localVersion = localRecord == null ? null : localRecord.getGroupVersion();

        if (isSupportPatchUpdate(productCode, appId, remoteBaseVersion, localVersion)) {
            try {
                String url = data.url;
                URI uri = new URI(url);
                // The path starts with a slash, so resolve keeps the scheme and host of data.url
                // but replaces its whole path; for example appId 7, local 1.0 and remote 1.1 give
                // the path /preload/7/1.0_1.1.patch.
                url = uri.resolve(String.format("/preload/%s/%s_%s.patch", appId, localVersion, remoteVersion)).toString();

                c_2.c(TAG, "saveH5OfflineRecord patchUrl=%s", url);

                downloadBean.mParam = DownloadParam.from(data, localVersion, url);
                downloadBean.msg = MSG_DOWNLOAD_PATCH;
                downloadBean.code = 2000;
            } catch (Throwable e) {
                c_2.f(TAG, "saveH5OfflineRecord patch error, do full download!", e);
            }
        }
        if (downloadBean.code != 2000) {
            // A full download first removes this app's cached files. localVersion is still passed
            // on and is null when no record exists.
            mH5OfflineRecordDao.clearCache(productCode, appId);
            downloadBean.mParam = DownloadParam.from(data, localVersion);
            downloadBean.msg = MSG_DOWNLOAD_FULL;
            downloadBean.code = 2000;
        }
        return downloadBean;
    }

    /**
     * The caller passes the remote base version as remoteVersion. A patch is allowed only when
     * both versions are non-empty, the cached package for the local version exists, and the local
     * version is at least the base.
     */
    private boolean isSupportPatchUpdate(String productCode, int appId, String remoteVersion, String localVersion) {
        c_2.c(TAG, "isSupportPatchUpdate oldVersion=%s, newVersion=%s", localVersion, remoteVersion);

        if (TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(remoteVersion)) {
            c_2.a(TAG, "isSupportPatchUpdate version is empty!");
            return false;
        }

        // The patch is built against the local version's package, so without that file on disk
        // only a full download can work.
        if (!PreloadResUtils.getPackageCacheFile(productCode, appId, localVersion).exists()) {
            c_2.a(TAG, "isSupportPatchUpdate local res not exists!");
            return false;
        }

        String[] local = localVersion.split("\\.");
        String[] remote = remoteVersion.split("\\.");
        // Versions are compared part by part, e.g. local "1.2.3" against remote base "1.2": equal
        // for the shared parts, so the local, with more parts, counts as at least the base; a part
        // that is not a number rules out a patch, so the caller falls back to a full download.
        int length = Math.min(local.length, remote.length);
        for (int i = 0; i < length; i++) {
            // String-equal parts are skipped without parsing. Parts such as 01 and 1 differ as
            // strings but parse equal, so the loop moves on.
            if (TextUtils.equals(local[i], remote[i])) {
                continue;
            }
            try {
                if (Integer.parseInt(local[i]) != Integer.parseInt(remote[i])) {
                    // The first numerically different part decides: local 2.1 against base 1.9
                    // gives true, and local 1.2 against base 1.10 gives false because 2 < 10.
                    return Integer.parseInt(local[i]) > Integer.parseInt(remote[i]);
                }
            } catch (NumberFormatException e) {
                c_2.a(TAG, "isSupportPatchUpdate version part is not a number!");
                return false;
            }
        }
        // Reached only when all shared parts match; local 1.2 against base 1.2.0 gives false
        // because the local version has fewer parts.
        return local.length >= remote.length;
    }

    /**
     * Returns true only when a record exists, its appId matches, its group version equals the
     * remote version, and the directory named by appId under the cache path exists.
     */
    private static boolean isSaveSameVersion(int appId, String remoteVersion, H5OfflineRecord localRecord) {
        if (localRecord == null) {
            return false;
        }
        String currentVersion = localRecord.getGroupVersion();
        // TextUtils.equals treats two null versions as equal, so a null remote version matches a
        // stored null.
        if (appId != localRecord.getAppIdInt() || !TextUtils.equals(remoteVersion, currentVersion)) {
            c_2.n(TAG, "version is not same");
            return false;
        }

        // 版本一致的场景：预加载20条数据，删除了appId=10的资源，然后再次预加载，还是会执行到该方法。
        // 因为上次预加载已经把appId=10的记录插入到数据库，所以即使appId=10的资源被删除，还是可以在数据库中查询到。
        // 此时需要重新下载appId=10的资源
        if (!PreloadResUtils.isDirectoryExists(PreloadResUtils.getCachePath() + appId)) {
            c_2.n(TAG, "same version, but file not exists");
            return false;
        }

        return true;
    }

    /**
     * Clears three stores in turn: the in-memory cache entries for the product, its database rows,
     * and the directory at getCachePath(). That path is the shared cache root, not a per-product
     * directory.
     */
    private void deleteAll(String productCode) {
        PreloadResCacheManager.getInstance().clearAllByProductCode(productCode);

        mH5OfflineRecordDao.deleteByProductCode(productCode);

        String cachePath = PreloadResUtils.getCachePath();
        boolean isDelete = FileUtils.deleteDir(cachePath);
        c_2.o(TAG, "deleteAll isDelete：%s, productCode: %s, path: %s", isDelete, productCode, cachePath);
    }

    /**
     * Reads every stored record for the product inside the lambda passed to i_2.i and hands the
     * list to PreloadResCacheManager; nothing is returned to the caller.
     */
    public void addLocalCache(String productCode) {
        i_2.i(() -> {
            List<H5OfflineRecord> list = mH5OfflineRecordDao.queryH5OfflineRecordList(productCode);
            PreloadResCacheManager.getInstance().addH5OfflineRecordListCache(productCode, list);
        });
    }

    /**
     * Receives the result of getPreloadDataConfig: the list of downloads to run, or a failure
     * message, which may be null when it comes from an exception without a message.
     */
    public interface IPreloadDataConfigCallback {
        void preloadDataConfigSuccess(@NonNull List<DownloadBean> downloadBeans);

        void preloadDataConfigFailed(String message);
    }
}
