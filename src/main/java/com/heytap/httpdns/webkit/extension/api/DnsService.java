/*
 * Creates an HTTP DNS service in the background, hands it to a callback, and then answers host
 * lookups through it. init asks HttpDnsInitializer for a HeyCenter, and the private constructor
 * builds four handlers that share that center. A DnsService therefore exists only when creation
 * succeeded, and lookup forwards the host to the DnsImpl handler.
 */
package com.heytap.httpdns.webkit.extension.api;

import android.content.Context;

import app.httpdns.glue.HttpDnsInitializer;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class DnsService {
    private final HeyCenter center;
    private final DnsResolver dnsHandler;
    private final HeaderInterceptor headerInterceptor;
    private final RedirectFollowUpHandler redirectHandler;
    private final ResponseHandler responseHandler;

    /**
     * Runs asynchronously on the executor from HeyCenter.defaultExecutor(), so callback fires later on that
     * executor's thread and never before init returns.
     */
    public static void init(final Context context, final HttpDnsConfig2 config, final BasePresenter callback) {
        TraceWeaver.i(28945);
        HeyCenter.defaultExecutor().execute(new Runnable() {
            {
                TraceWeaver.i(28872);
                TraceWeaver.o(28872);
            }

            @Override
            public void run() {
                TraceWeaver.i(28877);
                HeyCenter center = HttpDnsInitializer.INSTANCE.createCenter(context, config);
                // A null center means creation failed, so the callback gets false, no service and
                // the text init failed; on success the message is empty.
                if (center != null) {
                    callback.onResult(true, new DnsService(center), "");
                } else {
                    callback.onResult(false, null, "init failed");
                }
                TraceWeaver.o(28877);
            }
        });
        TraceWeaver.o(28945);
    }

    private DnsService(HeyCenter center) {
        TraceWeaver.i(28898);
        this.center = center;
        dnsHandler = new DnsImpl(center);
        headerInterceptor = new HeaderInterceptorImpl(center);
        redirectHandler = new RedirectFollowUpHandlerImpl(center);
        responseHandler = new ResponseHandlerImpl(center);
        TraceWeaver.o(28898);
    }

    public List<DnsInfo> lookup(String host) {
        TraceWeaver.i(28912);
        // The result list is whatever DnsImpl returns for the host; nothing is cached or filtered
        // here.
        List<DnsInfo> res = dnsHandler.lookup(host);
        TraceWeaver.o(28912);
        return res;
    }
}
