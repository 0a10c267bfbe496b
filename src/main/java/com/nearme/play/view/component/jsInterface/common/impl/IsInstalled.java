package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppConfigUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jsapi.JsApiResult;

import download.DownloadApi;
import download.DownloadConfig;
import download.DownloadListener;
import download.DownloadStatus2;

/**
 * Answers whether a package is installed by asking the download service for its status and waiting
 * briefly for the callback. The DownloadApi is created on first use and kept for this instance.
 * The calling thread blocks for up to two seconds, and the reported status maps to true for
 * INSTALLED or UPDATE and to false otherwise.
 */
public class IsInstalled implements IJsApiSupport {
    private DownloadApi mDownloadApi;
    /**
     * Takes the key and secret from AppConfigUtils, with mode 2, auto-install and notifications
     * on, and Wi-Fi-only off.
     */
    private DownloadConfig getDownloadConfig() {
        DownloadConfig downloadConfig = new DownloadConfig();
        downloadConfig.setAppKey(AppConfigUtils.getAppKey()).setAppSecret(AppConfigUtils.getAppSecret()).setMode(2).setAutoInstall(true).setWifiOnly(false).setNotify(true);
        return downloadConfig;
    }
    @Override
    public Object execute(Context context, String data) {
        // A one-element array lets the anonymous listener store the status. The value -1 remains
        // if no callback arrives, which ends as false.
        final int[] status1 = {-1};
        if (mDownloadApi == null) {
            mDownloadApi = DownloadApi.getInstance().init(BaseApp.getInstance(), getDownloadConfig());
        }
        // If the service is not initialized, the query is skipped and the answer is false.
        boolean isInit = mDownloadApi.isInitialized();
        if (isInit) {
            final CountDownLatch latch = new CountDownLatch(1);
            DownloadListener listener = new DownloadListener(){
                @Override
                public void onChange(DownloadStatus2 downloadStatus) {
                    status1[0] = downloadStatus.getStatus();
                    latch.countDown();
                    mDownloadApi.unregisterListener(this);
                }
            };
            mDownloadApi.registerListener(listener);
            mDownloadApi.queryStatus(data);
            try {
                // A timeout or an interrupt simply continues with whatever status was stored by
                // then.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Removing the listener here covers the timeout case, where onChange never ran to
                // remove itself.
                mDownloadApi.unregisterListener(listener);
            }
        }
        boolean result = false;
        if(status1[0] == com.fenrenia.oaps.api.download.DownloadStatus.INSTALLED.index() || status1[0] == com.fenrenia.oaps.api.download.DownloadStatus.UPDATE.index()) {
            result = true;
        }
        return JsApiResult.toJsonValue(result);
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
