/*
 * Manages offline resources for one product code. It is configured through Builder with a code, a
 * base URL, a statistic sink and an enable flag. init rejects an empty code and registers the code
 * once in PreloadResInitManager. refreshPreloadRes fetches the product's config from the base URL
 * when a network is available and downloads each package it lists. getWebResponse serves a cached
 * file for a URL as a 200 WebResourceResponse, and outcomes are reported through
 * IPreloadResStatistic.
 */
package com.heytap.webpro.preload.res.tbl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import b6.c_2;

import com.heytap.basic.utils.b_2;
import com.heytap.tbl.webkit.WebResourceResponse;
import com.heytap.webpro.preload.network.tbl.download.IDownloadCallback;
import com.heytap.webpro.preload.network.tbl.utils.FileUtils;
import com.heytap.webpro.preload.res.tbl.entity.DownloadBean;
import com.heytap.webpro.preload.res.tbl.entity.DownloadParam;
import com.heytap.webpro.preload.res.tbl.entity.ResourceCache;
import com.heytap.webpro.preload.tbl.api.IPreloadManager;
import com.heytap.webpro.preload.tbl.api.IPreloadResStatistic;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地化资源管理实现
 */
public class PreloadResManager implements IPreloadManager.IPreloadResManager {
    private final static String TAG = "Preload_ResourceManager";
    /**
     * Parsed once in the constructor; the config path is resolved against it. Under URI
     * resolution, a base path of /res/ gives /res/preload/abc.json, while /res gives
     * /preload/abc.json.
     */
    private final URI mBaseUrl;
    private final String mProductCode;
    /**
     * Not final because setPreloadResStatistic can replace it, and it may be null, so each use in
     * this class, and in PreloadResInputStream, checks for null first.
     */
    private IPreloadResStatistic mPreloadResStatistic;
    /**
     * Checked at the start of init, refreshPreloadRes and getWebResponse, which all return early
     * when it is false.
     */
    private boolean isEnable = true;


    /**
     * True only when the computed MD5 string matches the expected one exactly; TextUtils.equals
     * also counts two nulls as equal.
     */
    private boolean checkFile(File file, String md5) {
        TraceWeaver.i(25969);
        String fileMd5 = FileUtils.getFileMD5(file);
        boolean equals = TextUtils.equals(fileMd5, md5);
        if (!equals) {
            c_2.n(TAG, "check md5 failed, fileMd5: " + "  " + fileMd5 + "   " + "md5: " + "  " + md5);
        }
        TraceWeaver.o(25969);
        return equals;
    }


    /**
     * 请求zip压缩包
     */
    @WorkerThread
    private void downloadZip(@NonNull DownloadParam param) {
        TraceWeaver.i(25960);
        // The callback reports each outcome with event patch_download or full_download, chosen by
        // param.isPatch, and with param.version as the version.
        PreloadResDownloader downloader = new PreloadResDownloader(mProductCode, param, new IDownloadCallback() {
            String getEvent() {
                TraceWeaver.i(25895);
                String str = param.isPatch ? "patch_download" : "full_download";
                TraceWeaver.o(25895);
                return str;
            }

            @Override
            public void onDownloadFail(int errorCode, String errorMsg, Exception e) {
                TraceWeaver.i(25891);
                // The reported message gets the exception's message appended when an exception is
                // present; the errorCode is passed through unchanged.
                String msg = e != null ? errorMsg + e.getMessage() : errorMsg;
                c_2.e(TAG, "res download failed! errorCode=%s errorMsg=%s", errorCode, errorMsg, e);
                upload(errorCode, getEvent(), msg, param.version);
                TraceWeaver.o(25891);
            }

            @Override
            public void onDownloadSuccess(@NonNull File file) {
                TraceWeaver.i(25887);
                c_2.j(TAG, "res download success! productCode=%s downloadParam=%s", mProductCode, param);
                // 2000 is the code reported for a successful download.
                upload(2000, getEvent(), "download_success", param.version);
                TraceWeaver.o(25887);
            }
        });
        downloader.download();
        TraceWeaver.o(25960);
    }

    private ConnectivityManager getConnectivityManager(Context context) {
        TraceWeaver.i(25957);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        TraceWeaver.o(25957);
        return connectivityManager;
    }

    @SuppressLint("MissingPermission")
    private boolean isConnectNet(Context context) {
        TraceWeaver.i(25951);
        try {
            ConnectivityManager connMgr = getConnectivityManager(context);
            // Returns false when there is no active network, and also when any exception is thrown
            // while querying it.
            if (connMgr.getActiveNetworkInfo() != null) {
                boolean netIsAvailable = connMgr.getActiveNetworkInfo().isAvailable();
                TraceWeaver.o(25951);
                return netIsAvailable;
            }
            TraceWeaver.o(25951);
            return false;
        } catch (Exception e) {
            c_2.f(TAG, "check is net connect failed!", e);
        }
        TraceWeaver.o(25951);
        return false;
    }


    /**
     * Builds the map with pc as the code, pm as the message, pe as the event and pvc as the
     * version. Because the version is concatenated with an empty string, a null version is sent as
     * the text null. The statistic upload is skipped when no sink is set.
     */
    private void upload(int code, String event, String msg, String version) {
        TraceWeaver.i(25980);
        Map<String, String> mapParams = new HashMap<>(3);
        mapParams.put("pc", String.valueOf(code));
        mapParams.put("pm", msg);
        mapParams.put("pe", event);
        mapParams.put("pvc", version + "");
        if (mPreloadResStatistic != null) {
            mPreloadResStatistic.upload(mapParams);
        }
        c_2.n(TAG, code + "" + " " + msg + " " + version);
        TraceWeaver.o(25980);
    }

    /**
     * new URI(null) throws NullPointerException rather than URISyntaxException, so build() without
     * setBaseUrl fails with that; a malformed URL becomes IllegalArgumentException.
     */
    private PreloadResManager(Builder builder) {
        TraceWeaver.i(25935);
        mProductCode = builder.mProductCode;
        mPreloadResStatistic = builder.preloadResStatistic;
        isEnable = builder.isEnable;
        try {
            mBaseUrl = new URI(builder.baseUrl);
            TraceWeaver.o(25935);
        } catch (URISyntaxException e) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("base url is illegal!", e);
            TraceWeaver.o(25935);
            throw illegalArgumentException;
        }
    }

    public void setEnable(boolean enable) {
        TraceWeaver.i(25940);
        isEnable = enable;
        TraceWeaver.o(25940);
    }

    /**
     * 从本地拿包
     */
    @Override
    public WebResourceResponse getWebResponse(String url) throws Exception {
        TraceWeaver.i(25962);
        c_2.n(TAG, "getWebResponse, start");
        if (!isEnable) {
            c_2.n(TAG, "getWebResponse, isEnable is false");
            TraceWeaver.o(25962);
            return null;
        }
        // Looks the resource up by product code and URL. A miss returns null without reporting
        // anything to the statistic sink.
        ResourceCache resourceCache = PreloadResCacheManager.getInstance().getUrlPath(mProductCode, url);
        if (resourceCache == null) {
            c_2.n(TAG, "getWebResponse, resourceCache == null");
            TraceWeaver.o(25962);
            return null;
        }
        try {
            // Thrown inside the try so that an empty path is counted through
            // preloadResInterceptorFailed and then rethrown like any other failure.
            if (TextUtils.isEmpty(resourceCache.getPath())) {
                FileNotFoundException fileNotFoundException = new FileNotFoundException(
                        "file not found! resource path is null!");
                TraceWeaver.o(25962);
                throw fileNotFoundException;
            }
            File file = new File(resourceCache.getPath());
            // Opening the stream throws FileNotFoundException if the cached file is missing; that
            // is reported and rethrown below. On success the stream times its own reading until
            // end of data.
            InputStream inputStream = new PreloadResInputStream(file, url, mPreloadResStatistic);
            // The MIME type and headers come from the cache entry; the charset is fixed to UTF-8
            // and the status to 200.
            WebResourceResponse response = new WebResourceResponse(resourceCache.getType(), "UTF-8",
                    inputStream);
            response.setStatusCodeAndReasonPhrase(200, "success");
            response.setResponseHeaders(resourceCache.getHeaders());
            c_2.c(TAG, "getWebResponse preloadResInterceptorSuccess url is %s", url);
            if (mPreloadResStatistic != null) {
                mPreloadResStatistic.preloadResInterceptorSuccess(url);
            }
            c_2.n(TAG, "getWebResponse, end");
            TraceWeaver.o(25962);
            return response;
        } catch (Exception e) {
            c_2.c(TAG, "getWebResponse preloadResInterceptorFailed url is %s, error is %s", url, e);
            if (mPreloadResStatistic != null) {
                mPreloadResStatistic.preloadResInterceptorFailed(url);
            }
            TraceWeaver.o(25962);
            throw e;
        }
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
        TraceWeaver.i(25946);
        b_2.c(context);
        // The product code is validated before the enable flag, so an empty code throws even when
        // the manager is disabled.
        if (TextUtils.isEmpty(mProductCode)) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("productCode is null");
            TraceWeaver.o(25946);
            throw illegalArgumentException;
        }
        if (!isEnable) {
            c_2.n(TAG, "enable is false");
            TraceWeaver.o(25946);
            return;
        }
        // A code already registered returns here, so repeated init calls do not add duplicates.
        if (PreloadResInitManager.getInstance().isInit(mProductCode)) {
            TraceWeaver.o(25946);
            return;
        }
        PreloadResInitManager.getInstance().addProductCode(mProductCode);
        TraceWeaver.o(25946);
    }

    /**
     * 更新全量资源
     */
    @Override
    public void refreshPreloadRes() {
        TraceWeaver.i(25958);
        if (!isEnable) {
            TraceWeaver.o(25958);
            return;
        }
        // Without an available network, the refresh is skipped and nothing is reported.
        if (!PreloadResManager.this.isConnectNet(b_2.b())) {
            c_2.n(TAG, "not net work, do request config");
            TraceWeaver.o(25958);
            return;
        }
        //每次都更新
        PreloadResRepository repository = new PreloadResRepository();
        repository.addLocalCache(mProductCode);
        String productJson = String.format("preload/%s.json", mProductCode);

        String downloadUrl = mBaseUrl.resolve(productJson).toString();
        repository.getPreloadDataConfig(mProductCode, downloadUrl, new PreloadResRepository.IPreloadDataConfigCallback() {
            @Override
            public void preloadDataConfigFailed(String errorMsg) {
                TraceWeaver.i(25868);
                upload(60010, "refresh_config", errorMsg, "ignore_version");
                TraceWeaver.o(25868);
            }

            @Override
            public void preloadDataConfigSuccess(@NonNull List<DownloadBean> downloadBeans) {
                TraceWeaver.i(25864);
                // Beans without a DownloadParam only carry a result code and message, which are
                // reported when isUpload is set. Every other bean starts one download, in list
                // order.
                for (DownloadBean downloadBean : downloadBeans) {
                    DownloadParam temp = downloadBean.mParam;
                    //统计全量结果上报
                    if (temp == null) {
                        if (downloadBean.isUpload) {
                            upload(downloadBean.code, "refresh_config", downloadBean.msg, "ignore_version");
                        }
                        continue;
                    }
                    downloadZip(temp);
                }
                TraceWeaver.o(25864);
            }
        });
        TraceWeaver.o(25958);
    }

    @Override
    public void setPreloadResStatistic(IPreloadResStatistic statistic) {
        TraceWeaver.i(25975);
        mPreloadResStatistic = statistic;
        TraceWeaver.o(25975);
    }

    /**
     * Collects settings for one manager. isEnable defaults to true, and baseUrl must be set before
     * build().
     */
    public static class Builder {
        private String mProductCode;
        private IPreloadResStatistic preloadResStatistic;
        private String baseUrl;
        /**
         * 默认为true
         * false表示不开启离线包
         */
        private boolean isEnable = true;

        public Builder() {
            TraceWeaver.i(25915);
            TraceWeaver.o(25915);
        }

        public Builder setProductCode(String productCode) {
            TraceWeaver.i(25919);
            mProductCode = productCode;
            TraceWeaver.o(25919);
            return this;
        }

        public Builder setPreloadResStatistic(IPreloadResStatistic preloadResStatistic) {
            TraceWeaver.i(25921);
            this.preloadResStatistic = preloadResStatistic;
            TraceWeaver.o(25921);
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            TraceWeaver.i(25923);
            this.baseUrl = baseUrl;
            TraceWeaver.o(25923);
            return this;
        }

        public Builder setIsEnable(boolean isEnable) {
            TraceWeaver.i(25924);
            this.isEnable = isEnable;
            TraceWeaver.o(25924);
            return this;
        }

        public PreloadResManager build() {
            TraceWeaver.i(25925);
            PreloadResManager manager = new PreloadResManager(this);
            TraceWeaver.o(25925);
            return manager;
        }
    }
}
