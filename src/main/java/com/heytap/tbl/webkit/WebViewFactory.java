/*
 * Loads and caches the TBL engine's WebViewFactoryProvider. getProvider resolves the provider
 * class through ReflectiveClassLoader, builds a platform WebViewDelegate through reflection, and
 * calls the class's static create(WebViewDelegate), all under a shared lock. The class also holds
 * a synthetic PackageInfo and a WebPerformanceClient, and reads the platform's data-directory
 * suffix. The two preconnect helpers call getProvider().getStatics() before they invoke static
 * TBLReflection methods by reflection. Any failure there, a provider failure included, is logged
 * and not thrown.
 */
package com.heytap.tbl.webkit;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.webkit.WebViewDelegate;

import app.tbl.core.ReflectiveClassLoader;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class WebViewFactory {
    public WebViewFactory() {
        TraceWeaver.i(44834);
        TraceWeaver.o(44834);
    }

    /**
     * WebViewDelegate has no public constructor, so the declared no-arg constructor is made
     * accessible and invoked. Any reflection failure becomes a RuntimeException.
     */
    private static Object createDelegate(){
        TraceWeaver.i(44839);
        Class<?> delegateClass =null;
        Constructor<?> constructor = null;
        Object instance = null;
        try {
            delegateClass = Class.forName("android.webkit.WebViewDelegate");
            constructor = delegateClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException("failed to load android.webkit.WebViewDelegate");
            TraceWeaver.o(44839);
            throw runtimeException;
        }
        TraceWeaver.o(44839);
        return instance;
    }

    /**
     * Guards both provider and loadedPackageInfo, so each is created at most once across threads.
     */
    private static final Object lock;
    private static WebViewFactoryProvider provider = null;
    private static Class<WebViewFactoryProvider> providerClass = null;

    static {
        TraceWeaver.i(44906);
        lock = new Object();
        TraceWeaver.o(44906);
    }

    /**
     * provider is assigned only when create succeeds. After a failure it stays null and the next
     * call tries again from scratch.
     */
    static WebViewFactoryProvider getProvider() {
        TraceWeaver.i(44846);

        synchronized (lock) {
            if (provider != null) {
                WebViewFactoryProvider webViewFactoryProvider = provider;
                TraceWeaver.o(44846);
                return webViewFactoryProvider;
            }

            try {
                Log.i("TBLSdk.WebViewFactory", "Creating TBL WebView Provider...");
                provider =
                        (WebViewFactoryProvider) getWebViewProviderClass()
                                .getMethod("create", WebViewDelegate.class)
                                .invoke(null, createDelegate());
            } catch(Exception e){
                Log.e("TBLSdk.WebViewFactory", "Failed to instantiate TBL WebView Provider: ", e);
                AndroidRuntimeException androidRuntimeException = new AndroidRuntimeException(e);
                TraceWeaver.o(44846);
                throw androidRuntimeException;
            }
            WebViewFactoryProvider webViewFactoryProvider = provider;
            TraceWeaver.o(44846);
            return webViewFactoryProvider;
        }
    }

    /**
     * The class is loaded on the first call and cached in providerClass, so later calls skip the
     * class loader.
     */
    public static Class<WebViewFactoryProvider> getWebViewProviderClass()
            throws ClassNotFoundException {
        TraceWeaver.i(44862);
        if(providerClass ==null){
            providerClass= (Class<WebViewFactoryProvider>) ReflectiveClassLoader.loadClass("com.heytap.tbl.chromium.WebViewChromiumFactoryProvider");
        }
        Class<WebViewFactoryProvider> webViewFactoryProviderClass = providerClass;
        TraceWeaver.o(44862);
        return webViewFactoryProviderClass;


    }
    private static PackageInfo loadedPackageInfo = null;

    /**
     * Built once and then reused. It takes this class's package name, versionCode 0 and
     * versionName "TBLWebView", not values from any installed package.
     */
    public static PackageInfo getLoadedPackageInfo() {
        TraceWeaver.i(44868);
        synchronized (lock) {
            if(loadedPackageInfo ==null){
                PackageInfo packageInfo = new PackageInfo();
                packageInfo.packageName = WebViewFactory.class.getPackage().getName();
                packageInfo.versionCode = 0;
                packageInfo.versionName="TBLWebView";
                loadedPackageInfo = packageInfo;
            }
            PackageInfo packageInfo = loadedPackageInfo;
            TraceWeaver.o(44868);
            return packageInfo;
        }
    }


    private static WebPerformanceClient webPerformanceClient;
    /**
     * Stores the client and at once fires onWebViewInitCallback and then
     * onWebViewInitFinishedCallback. performanceClient must be non-null because it is dereferenced
     * right away.
     */
    public static void setWebPerformanceClient(WebPerformanceClient performanceClient) {
        TraceWeaver.i(44877);
        webPerformanceClient = performanceClient;
        webPerformanceClient.onWebViewInitCallback();
        webPerformanceClient.onWebViewInitFinishedCallback();
        TraceWeaver.o(44877);
    }

    /**
     * When nothing was set, a default WebPerformanceClient is created and kept. This default never
     * receives the two init callbacks that the setter fires.
     */
    public static WebPerformanceClient getWebPerformanceClient() {
        TraceWeaver.i(44881);
        if(webPerformanceClient== null){
            webPerformanceClient = new WebPerformanceClient();
        }
        WebPerformanceClient webPerformanceClient = WebViewFactory.webPerformanceClient;
        TraceWeaver.o(44881);
        return webPerformanceClient;
    }
    /**
     * Returns null below API 28 (P). From P on, it returns whatever the platform's non-public
     * static getDataDirectorySuffix gives, which may be null, and wraps reflection failures in a
     * RuntimeException that keeps the cause.
     */
    public static String getDataDirectorySuffix() {
        TraceWeaver.i(44885);
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.P){
            TraceWeaver.o(44885);
            return null;
        }
        String saffix = null;
        String saffix2 = null;
        try {
            Method method = Class.forName("android.webkit.WebViewFactory")
                    .getDeclaredMethod("getDataDirectorySuffix");
            method.setAccessible(true);
            saffix2 = (String)method.invoke(null);
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException("Invalid reflection",e);
            TraceWeaver.o(44885);
            throw runtimeException;
        }
        saffix = saffix2;
        TraceWeaver.o(44885);
        return saffix;
    }

    /**
     * The return value of getStatics is not used. The call only forces the provider to exist
     * before the reflective call, and urls and type are passed through unchanged.
     */
    public static void predictWithUrls(String[] urls,int type) {
        TraceWeaver.i(44899);
        try {
            WebViewFactoryProvider temp = getProvider();
            temp.getStatics();
            Class tblReflectionClass = ReflectiveClassLoader
                    .loadClass("com.heytap.tbl.chromium.TBLReflection");
            Method method = tblReflectionClass.getDeclaredMethod("predictWithUrls",
                    String[].class, int.class);
            method.setAccessible(true);
            method.invoke(null,urls,type);
        } catch (Exception e) {
            Log.e("TBLSdk.WebViewFactory", "No predictWithUrls method: " + e);
        }
        TraceWeaver.o(44899);
    }

    /**
     * Follows the same steps as predictWithUrls, but calls the no-argument static method.
     */
    public static void startPreconnectPredictorInitialization() {
        TraceWeaver.i(44894);
        try {
            WebViewFactoryProvider temp = getProvider();
            temp.getStatics();
            Class tblReflectionClass = ReflectiveClassLoader.loadClass("com.heytap.tbl.chromium.TBLReflection");
            Method method = tblReflectionClass.getDeclaredMethod("startPreconnectPredictorInitialization");
            method.setAccessible(true);
            method.invoke(null);
        } catch (Exception e) {
            Log.e("TBLSdk.WebViewFactory", "No startPreconnectPredictorInitialization method: " + e);
        }
        TraceWeaver.o(44894);
    }
}
