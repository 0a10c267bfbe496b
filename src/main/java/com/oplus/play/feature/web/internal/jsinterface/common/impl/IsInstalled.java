/*
 * Answers whether the package named by param is installed by asking the download client and
 * blocking until it reports a status or two seconds pass. The client is created lazily on first
 * use with the config from getDownloadConfig and kept in mDownloadApi for later calls on the same
 * instance. A one-shot listener writes the status into a shared array and releases a latch. The
 * result is true only for the INSTALLED or UPDATE status, and false on timeout, on interruption or
 * when checkSupport fails.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import app.download.DownloadClient;
import app.download.DownloadConfig;
import app.download.DownloadInfo;
import app.download.DownloadListener2;

import android.content.Context;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.DeskTopLaunchUtil;

import jsapi.JsApiResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IsInstalled implements IJsApiSupport {

    /**
     * Null until the first execute; then reused, so init2 and its config run once per instance.
     */
    private DownloadClient mDownloadApi;

    public IsInstalled() {
        TraceWeaver.i(85787);
        TraceWeaver.o(85787);
    }

    /**
     * Config passed to init2 on first use; the key and secret are read from DeskTopLaunchUtil each
     * time this is built.
     */
    private DownloadConfig getDownloadConfig() {
        TraceWeaver.i(85801);
        DownloadConfig config = new DownloadConfig();
        config.setKey(DeskTopLaunchUtil.getOapsProductId())
            .setSecret(DeskTopLaunchUtil.getOapsSignKey())
            .setMaxThreads(2)
            .setNotifiable(true)
            .setResumable(false)
            .setSilent(true);
        TraceWeaver.o(85801);
        return config;
    }

    @Override
    public Object execute(final Context context, final String param) {
        TraceWeaver.i(85791);
        // A one-element array lets the anonymous listener write the status back; -1 stays if no
        // callback arrives in time.
        final int[] status = {-1};
        if (mDownloadApi == null) {
            mDownloadApi = DownloadClient.getInstance().init2(BaseApp.getSharedBaseApp(), getDownloadConfig());
        }
        if (mDownloadApi.checkSupport()) {
            final CountDownLatch latch = new CountDownLatch(1);
            DownloadListener2 listener = new DownloadListener2() {
                {
                    TraceWeaver.i(85769);
                    TraceWeaver.o(85769);
                }

                @Override
                public void onChange(DownloadInfo info) {
                    TraceWeaver.i(85772);
                    status[0] = info.getStatus();
                    latch.countDown();
                    // 及时释放订阅者，防止内存泄露
                    mDownloadApi.unsubscribe(this);
                    TraceWeaver.o(85772);
                }
            };
            mDownloadApi.subscribe(listener);
            mDownloadApi.queryDownload(param);
            try {
                // Waits at most two seconds and ignores the boolean it returns, so a timeout just
                // leaves status at -1.
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Unsubscribing in finally removes the listener even after a timeout or interrupt,
                // when onChange never ran.
                mDownloadApi.unsubscribe(listener);
            }
        }
        // For example a reported INSTALLED or UPDATE status gives true, while -1 from a timeout or
        // any other status gives false.
        Object result = JsApiResult.toJsonValue(status[0] == DownloadStatus.INSTALLED.index() || status[0] == DownloadStatus.UPDATE.index());
        TraceWeaver.o(85791);
        return result;
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
