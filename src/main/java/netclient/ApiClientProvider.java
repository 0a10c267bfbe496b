/*
 * Builds a new OkHttp client for the network layer with four application interceptors in a fixed
 * order: header, host config, host replacement, then logging. getClient only delegates to
 * createClient, so every call returns a freshly built client rather than a shared one. The header
 * and logging setup both read the global app config from AppContext and fall back to defaults when
 * it is null. The final client settings are resolved by OkHttpClientFactory.
 */
package netclient;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.AppContext;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import app.deviceinfo.DeviceInfoSource;
import app.zenledor.CloudHostConfigInterceptor;
import app.zenledor.CloudReplaceHostInterceptor;
import app.zenledor.HeaderInterceptor;
import bizheader.DefaultBizHeaderManager;
import netlog.NetLog;

public class ApiClientProvider {

    private static void logMessage(String message) {
        NetLog.d("Net", message);
    }

    public static OkHttpClient getClient() {
        TraceWeaver.i(31663);
        OkHttpClient createClient = createClient();
        TraceWeaver.o(31663);
        return createClient;
    }

    public static OkHttpClient createClient() {
        TraceWeaver.i(31667);
        // This list becomes the caller-supplied part of ClientConfig; interceptors from the app's
        // OkHttpConfig are inserted ahead of these four.
        ArrayList arrayList = new ArrayList();
        HeaderInterceptor buildHeaderInterceptor = buildHeaderInterceptor();
        CloudHostConfigInterceptor cloudHostConfigInterceptor = new CloudHostConfigInterceptor();
        CloudReplaceHostInterceptor cloudReplaceHostInterceptor = new CloudReplaceHostInterceptor();
        CloudLoggingInterceptor buildLoggingInterceptor = buildLoggingInterceptor();
        // OkHttp runs application interceptors in list order, so logging comes last and sees the
        // request after the headers have been added and the host has been rewritten.
        arrayList.add(buildHeaderInterceptor);
        arrayList.add(cloudHostConfigInterceptor);
        arrayList.add(cloudReplaceHostInterceptor);
        arrayList.add(buildLoggingInterceptor);
        OkHttpClient newClient = OkHttpClientFactory.newClient(OkHttpClientFactory.ClientConfig.create(arrayList));
        TraceWeaver.o(31667);
        return newClient;
    }

    private static CloudLoggingInterceptor buildLoggingInterceptor() {
        TraceWeaver.i(31674);
        CloudLoggingInterceptor cloudLoggingInterceptor = new CloudLoggingInterceptor(message -> logMessage(message));
        // A missing config counts as release: BASIC logging is used for a null config or the
        // RELEASE environment, and BODY logging is used for every other environment.
        if (AppContext.getAppConfig() == null || AppContext.getAppConfig().getAppEnv() == AppEnv.RELEASE) {
            cloudLoggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BASIC);
        } else {
            cloudLoggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BODY);
        }
        TraceWeaver.o(31674);
        return cloudLoggingInterceptor;
    }

    private static HeaderInterceptor buildHeaderInterceptor() {
        TraceWeaver.i(31678);
        // The header source comes from the app config when one is set, otherwise from a new
        // DefaultBizHeaderManager, so the interceptor never receives a null source.
        DeviceInfoSource bizHeaderManager = AppContext.getAppConfig() == null ? null : AppContext.getAppConfig().getBizHeaderManager();
        if (bizHeaderManager == null) {
            bizHeaderManager = new DefaultBizHeaderManager();
        }
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(AppContext.getContext(), bizHeaderManager);
        TraceWeaver.o(31678);
        return headerInterceptor;
    }
}
