/*
 * Wraps a bridge client in a dynamic proxy so that each interface call first tries to bring up the
 * core package's side, then checks the client's bundle, then forwards the call to the wrapped
 * client. ProxyInvocationHandler.invoke reads the core package info. When it is valid and the
 * target is not a LocalBridgeClient, it either asks the core binder to start the target (IPC
 * enabled) or starts the core activity with a ResultReceiver (IPC disabled), and blocks up to 5000
 * ms on a per-thread CountDownLatch. Both callbacks release every latch held in latchesByThread,
 * which lock guards so that only the first waiting thread sends the start request. A missing or
 * too-old core package leads to the installer and an MspSdkException, and BridgeException failures
 * are rethrown as MspSdkException with the bridge's code.
 */
package com.heytap.mspsdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Pair;

import com.heytap.msp.IMspCoreBinder;
import com.heytap.msp.IResult;
import com.heytap.mspsdk.exception.MspSdkException;
import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.process.bridge.client.LocalBridgeClient;
import com.ixtavio.process.bridge.client.ProviderBridgeClient;
import com.ixtavio.process.bridge.client.ServiceBridgeClient;
import com.ixtavio.process.bridge.provider.BridgeException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import executor.ThreadPool;
import installer.IMspCoreInstaller;
import lifecycle.ActivityTracker;
import logging.Logger;
import manager.MspManager;
import util.PackageUtils;

public class ApiProxy<T> {

    /**
     * Holder idiom: the JVM runs this static initializer once, on the first getInstance call, so
     * the singleton is built lazily without explicit locking.
     */
    private static class InstanceHolder {
        private static final ApiProxy INSTANCE;

        static {
            TraceWeaver.i(90750);
            INSTANCE = new ApiProxy<>();
            TraceWeaver.o(90750);
        }
    }

    public static ApiProxy getInstance() {
        TraceWeaver.i(90880);
        ApiProxy inst = InstanceHolder.INSTANCE;
        TraceWeaver.o(90880);
        return inst;
    }

    /**
     * Maps a waiting thread's id (boxed long) to the latch it blocks on while the core side
     * connects. An empty map means no start request is pending, so the next call sends a new one.
     */
    private ConcurrentHashMap latchesByThread;

    /**
     * Held while a thread checks whether the map is empty, sends the start request and registers
     * its latch, so two threads cannot both see an empty map and both send. The ResultReceiver
     * path also takes it while releasing latches.
     */
    private Object lock;

    private ApiProxy() {
        TraceWeaver.i(90882);
        latchesByThread = new ConcurrentHashMap();
        lock = new Object();
        TraceWeaver.o(90882);
    }

    /**
     * Requires a non-null target that implements at least one interface. getInterfaces lists only
     * the interfaces declared directly on the target's class, not those inherited from
     * superclasses.
     */
    public <T> T createProxy(T baseInterface) {
        TraceWeaver.i(90884);
        if (baseInterface == null) {
            RuntimeException runtimeExcep = new RuntimeException("The instance of 'target' is null");
            TraceWeaver.o(90884);
            throw runtimeExcep;
        }
        Class<?>[] interfaces = baseInterface.getClass().getInterfaces();
        if (interfaces == null || interfaces.length <= 0) {
            RuntimeException runtimeExcep = new RuntimeException("The instance of 'target' doesn't implement an interface, please add 'makeInterface=true' at your moudle's BridgeTarget annotation");
            TraceWeaver.o(90884);
            throw runtimeExcep;
        }
        Logger.info("ApiProxy", "interfaces length " + interfaces.length);
        int len = interfaces.length;
        for (int i = 0; i < len; i++) {
            Logger.info("ApiProxy", "interfaces clazz name is " + interfaces[i].getSimpleName());
        }
        // The proxy implements only the first declared interface. For example, a target
        // implementing A and B yields a proxy that can be cast to A but not to B. Every call on it
        // goes through ProxyInvocationHandler.invoke.
        Object object = java.lang.reflect.Proxy.newProxyInstance(
                baseInterface.getClass().getClassLoader(),
                new Class[]{baseInterface.getClass().getInterfaces()[0]},
                new ProxyInvocationHandler(baseInterface));
        TraceWeaver.o(90884);
        return (T) object;
    }

    /**
     * Built fresh for each call and attached under "msp_sdk_common_bundle" just before the target
     * method runs, so the callee receives the SDK version constants, the calling package name and
     * the kit name.
     */
    private Bundle createCommonBundle(String kitName) {
        TraceWeaver.i(90891);
        Bundle commonBundle = new Bundle();
        commonBundle.putInt("msp_sdk_version_code", 2000012);
        commonBundle.putString("msp_sdk_verison_name", "2.0.0.12");
        commonBundle.putString("msp_sdk_calling_pkg", MspManager.getInstance().getContext().getPackageName());
        commonBundle.putString("msp_sdk_kit_name", kitName);
        TraceWeaver.o(90891);
        return commonBundle;
    }

    /**
     * Loads the installer class by name and calls its static getInstance (the receiver argument to
     * invoke is ignored for static methods), then launches it with the optional retention dialog
     * text. Exceptions from any of these steps are only logged.
     */
    private boolean launchInstaller(Context context, Pair<String, String> retentionText) {
        TraceWeaver.i(90895);
        Class<?> installerClazz = null;
        try {
            installerClazz = Class.forName("com.heytap.mspsdk.guide.MspCoreInstaller");
            Method method = installerClazz.getMethod("getInstance");
            Object installerInst = method.invoke(installerClazz);
            if (installerInst instanceof IMspCoreInstaller) {
                IMspCoreInstaller inst = (IMspCoreInstaller) installerInst;
                inst.launch(MspManager.getInstance().getContext(), retentionText);
            } else {
                Logger.error("ApiProxy", "object is not IMspCoreInstaller");
            }
        } catch (Exception excep) {
            excep.printStackTrace();
            Logger.exception("ApiProxy", excep);
        }
        // The result reflects only whether Class.forName succeeded, so true is returned even if
        // getInstance or launch threw, or if the object was not an IMspCoreInstaller. Callers
        // throw their install-in-progress exception only on true.
        if (installerClazz == null) {
            Logger.error("ApiProxy", "MspCoreInstaller dos not exist");
            TraceWeaver.o(90895);
            return false;
        } else {
            TraceWeaver.o(90895);
            return true;
        }
    }

    /**
     * Wraps one bridge client. Each proxied call runs the connect, validate and forward sequence
     * against it.
     */
    class ProxyInvocationHandler<T> implements InvocationHandler {
        private T target;

        public ProxyInvocationHandler(T target) {
            TraceWeaver.i(90801);
            this.target = target;
            TraceWeaver.o(90801);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            TraceWeaver.i(90807);
            // A null packageInfo is treated as the core package not being installed. A non-null
            // but invalid one skips the connect step and still reaches the checks below.
            PackageInfo packageInfo = PackageUtils.getCorePackageInfo(MspManager.getInstance().getContext());
            boolean valid = PackageUtils.isValid(packageInfo);
            //包信息有效 才启动CP
            if (packageInfo != null && valid && !(target instanceof LocalBridgeClient)) {
                //支持IPC
                if (MspManager.getInstance().isIpcEnabled()) {
                    // Carries the target's authority or service intent, filled by putTargetExtras,
                    // so the core side knows which component to start.
                    Bundle bundleParam = new Bundle();
                    ApiProxy.this.putTargetExtras(target, bundleParam);
                    // A new latch for each call. It is released by the onResult callback, or the
                    // call gives up after 5000 ms.
                    final CountDownLatch latch = new CountDownLatch(1);
                    synchronized (lock) {
                        // Only the first thread to arrive sends "start_target_cp". For example,
                        // thread A finds the map empty, sends the call and registers latch A.
                        // Thread B, arriving while A still waits, finds A's entry, sends nothing
                        // and registers latch B, and one onResult releases both.
                        if (latchesByThread.values().size() <= 0) {
                            // Releases every registered latch whatever result value the core side
                            // reports.
                            IResult callback = new IResult.Stub() {
                                {
                                    TraceWeaver.i(90758);
                                    TraceWeaver.o(90758);
                                }

                                @Override
                                public void onResult(int result) throws RemoteException {
                                    TraceWeaver.i(90761);
                                    ConcurrentHashMap latches = latchesByThread;
                                    Collection latchArr = latches.values();
                                    Logger.info("ApiProxy", "onResult latches size " + latchArr.size());
                                    if (!latchArr.isEmpty() && latchArr.size() > 0) {
                                        for (Iterator it = latchArr.iterator(); it.hasNext(); ) {
                                            CountDownLatch latch = (CountDownLatch) it.next();
                                            latch.countDown();
                                            Logger.info("ApiProxy", "onResult latches countDown()");
                                        }
                                    }
                                    TraceWeaver.o(90761);
                                }
                            };
                            MspManager.getInstance().getCoreBinder().call("start_target_cp", bundleParam, callback);
                        }
                        if (latch.getCount() > 0) {
                            latchesByThread.put(Thread.currentThread().getId(), latch);
                        }
                    }
                    long then = System.currentTimeMillis();
                    Logger.info("ApiProxy", "InnerInvocationHandler start target cp, method [" + method + "], await connect begin");
                    // The boolean from await is ignored, so the call proceeds the same way whether
                    // the latch was released or the 5000 ms elapsed.
                    latch.await(5000, TimeUnit.MILLISECONDS);
                    // Only this thread's entry is removed; once the map is empty the next call
                    // sends a fresh start request.
                    latchesByThread.remove(Thread.currentThread().getId(), latch);
                    long now = System.currentTimeMillis();
                    Logger.info("ApiProxy", "InnerInvocationHandler start target cp, method [" + method + "]," +
                            " await connect end, cost " + (now - then) + " ms");
                } else { //不支持IPC
                    Logger.info("ApiProxy", "InnerInvocationHandler method [" + method + "], IPC disabled");
                    // Without IPC, the start goes through an activity launched on a pool thread.
                    // The ResultReceiver made by createResultReceiver releases the latches when it
                    // gets result code 1000.
                    final CountDownLatch latch = new CountDownLatch(1);
                    synchronized (lock) {
                        if (latchesByThread.values().size() <= 0) {
                            ThreadPool.getExecutor().execute(new Runnable() {
                                {
                                    TraceWeaver.i(90783);
                                    TraceWeaver.o(90783);
                                }

                                @Override
                                public void run() {
                                    TraceWeaver.i(90784);
                                    startCoreActivity(target);
                                    TraceWeaver.o(90784);
                                }
                            });
                        }
                        if (latch.getCount() > 0) {
                            latchesByThread.put(Thread.currentThread().getId(), latch);
                        }
                    }
                    long then = System.currentTimeMillis();
                    Logger.info("ApiProxy", "InnerInvocationHandler method [" + method + "], await connect begin");
                    latch.await(5000, TimeUnit.MILLISECONDS);
                    // The two-argument remove deletes the entry only if it still maps to this
                    // call's latch.
                    latchesByThread.remove(Thread.currentThread().getId(), latch);
                    long now = System.currentTimeMillis();
                    Logger.info("ApiProxy", "InnerInvocationHandler method [" + method + "]," +
                            " await connect end, cost " + (now - then) + " ms");
                }
            }
            // Only the three bridge client types supply data. Any other target leaves bundle null
            // and later fails with code 2004, unless the installer step throws first.
            Bundle bundle = null;
            if (target instanceof ProviderBridgeClient) {
                bundle = ((ProviderBridgeClient) target).getData();
            } else if (target instanceof ServiceBridgeClient) {
                bundle = ((ServiceBridgeClient) target).getData();
            } else if (target instanceof LocalBridgeClient) {
                bundle = ((LocalBridgeClient) target).getData();
            }
            Pair<String, String> retentionText = null;
            // The retention text is passed on only when both title and content are non-empty;
            // otherwise the installer receives null.
            if (bundle != null) { //处理挽留场景
                final String titile = bundle.getString("retention_dialog_title");
                final String content = bundle.getString("retention_dialog_content");
                if (!TextUtils.isEmpty(titile) && !TextUtils.isEmpty(content)) {
                    retentionText = new Pair<String, String>(titile, content);
                }
            }
            // Runs before the bundle checks, so a missing core package reports 2000 even if the
            // bundle is also invalid. If the installer class cannot be loaded, execution
            // continues. versionCode then becomes 0, the version check calls launchInstaller
            // again, gets false, and the target method is still invoked.
            if (packageInfo == null) {
                if (ApiProxy.this.launchInstaller(MspManager.getInstance().getContext(), retentionText)) {
                    MspSdkException mspSdkExcep = new MspSdkException(2000, "installing msp core app");
                    TraceWeaver.o(90807);
                    throw mspSdkExcep;
                }
            }

            // Bundle.getInt returns 0 for an absent key, so a missing "msp_app_min_versioncode"
            // and an explicit 0 both end in error 2002.
            int appMinVersionCode = 0;
            String kitName = null;
            if (bundle != null) {
                appMinVersionCode = bundle.getInt("msp_app_min_versioncode");
                kitName = bundle.getString("msp_sdk_kit_name");
            }
            if (bundle == null) {
                MspSdkException mspSdkExcep = new MspSdkException(2004, "bundle of IPC is null");
                TraceWeaver.o(90807);
                throw mspSdkExcep;
            }
            if (appMinVersionCode == 0) {
                MspSdkException mspSdkExcep = new MspSdkException(2002,
                        "missing value of msp_app_min_versioncode in your client bundle");
                TraceWeaver.o(90807);
                throw mspSdkExcep;
            }
            if (TextUtils.isEmpty(kitName)) {
                MspSdkException mspSdkExcep = new MspSdkException(2003,
                        "missing value of msp_sdk_kit_name in your client bundle");
                TraceWeaver.o(90807);
                throw mspSdkExcep;
            }
            // For example, with a minimum of 1000 and an installed versionCode of 999, the
            // installer is launched and 2001 is thrown. An installed 1000 passes.
            int versionCode = (packageInfo == null) ? 0 : packageInfo.versionCode;
            if (versionCode < appMinVersionCode) {
                Logger.info("ApiProxy", "need download the newest app, [appMinVersionCode,versionCode] is [" +
                        appMinVersionCode + "," + versionCode + "]");
                if (ApiProxy.this.launchInstaller(MspManager.getInstance().getContext(), retentionText)) {
                    MspSdkException mspSdkExcep = new MspSdkException(2001, "installing the newest msp core app");
                    TraceWeaver.o(90807);
                    throw mspSdkExcep;
                }
            }

            Logger.info("ApiProxy", "before invoke [" + method.getName() + "], thread name " + Thread.currentThread().getName());
            Object result = null;
            try {
                // This is the same Bundle object that getData returned, so the common bundle is
                // added to it in place before the target method runs.
                Bundle bundleParam = bundle;
                bundleParam.putBundle("msp_sdk_common_bundle", ApiProxy.this.createCommonBundle(kitName));
                result = method.invoke(target, args);
                Logger.info("ApiProxy", "after invoke [" + method.getName() + "]");
            } catch (InvocationTargetException excep) {
                // Reflection wraps the target's exception. A BridgeException is converted to
                // MspSdkException, keeping its code and message. Any other cause is rethrown
                // unchanged, and a missing cause rethrows the wrapper itself.
                Throwable cause = excep.getCause();
                if (cause == null) {
                    TraceWeaver.o(90807);
                    throw excep;
                }
                if (cause instanceof BridgeException) {
                    BridgeException bridgeExcep = (BridgeException) cause;
                    MspSdkException mspSdkExcep = new MspSdkException(bridgeExcep.getCode(), cause.getMessage());
                    TraceWeaver.o(90807);
                    throw mspSdkExcep;
                } else {
                    TraceWeaver.o(90807);
                    throw cause;
                }
            }
            TraceWeaver.o(90807);
            return result;
        }
    }

    /**
     * A provider client contributes its authority and a service client its service intent. A local
     * client or any other type adds nothing. If the getter fails, the error is logged and the key
     * is left out.
     */
    private <T> void putTargetExtras(T target, Bundle bundleParam) {
        TraceWeaver.i(90903);
        if (target instanceof ProviderBridgeClient) {
            ProviderBridgeClient loc = (ProviderBridgeClient) target;
            try {
                String autority = loc.getAuthority();
                bundleParam.putString("target_authority", autority);
                Logger.info("ApiProxy", "target_authority, " + autority);
            } catch (BridgeExecuteException excep) {
                excep.printStackTrace();
                Logger.exception("ApiProxy", excep);
            }
        } else if (target instanceof ServiceBridgeClient) {
            ServiceBridgeClient loc = (ServiceBridgeClient) target;
            try {
                Intent intent = loc.getServiceIntent();
                bundleParam.putParcelable("target_service_intent", intent);
                Logger.info("ApiProxy", "target_service_intent, " + intent.toUri(0));
            } catch (BridgeExecuteException excep) {
                excep.printStackTrace();
                Logger.exception("ApiProxy", excep);
            }
        }
        TraceWeaver.o(90903);
    }

    /**
     * Runs on a pool thread. It builds the core action intent carrying a result receiver and the
     * same target extras as putTargetExtras, then launches it from the tracked top activity when
     * one exists.
     */
    private <T> void startCoreActivity(T target) {
        TraceWeaver.i(90909);
        Intent intentCp = new Intent("com.heytap.msp.action.CORE");
        intentCp.putExtra("msp_result_receiver", createResultReceiver());
        if (target instanceof ProviderBridgeClient) {
            ProviderBridgeClient loc = (ProviderBridgeClient) target;
            try {
                String autority = loc.getAuthority();
                intentCp.putExtra("target_authority", autority);
                Logger.info("ApiProxy", "target_authority, " + autority);
            } catch (BridgeExecuteException excep) {
                excep.printStackTrace();
                Logger.exception("ApiProxy", excep);
            }
        } else if (target instanceof ServiceBridgeClient) {
            ServiceBridgeClient loc = (ServiceBridgeClient) target;
            try {
                Intent intent = loc.getServiceIntent();
                intentCp.putExtra("target_service_intent", intent);
                Logger.info("ApiProxy", "target_service_intent, " + intent.toUri(0));
            } catch (BridgeExecuteException excep) {
                excep.printStackTrace();
                Logger.exception("ApiProxy", excep);
            }
        }
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity != null) {
            activity.startActivity(intentCp);
        } else {
            // With no tracked activity, the launch goes through the application context, with the
            // flags added here.
            intentCp.addFlags(276824064);
            MspManager.getInstance().getContext().startActivity(intentCp);
        }
        TraceWeaver.o(90909);
    }

    /**
     * The handler passed in is null, so onReceiveResult runs on whichever thread delivers the
     * result. Only code 1000 acts: it expects a non-null resultData, stores the "msp_core_binder"
     * binder in MspManager when present, and releases every waiting latch. Other codes are only
     * logged.
     */
    public ResultReceiver createResultReceiver() {
        TraceWeaver.i(90912);
        ResultReceiver receiver = copyResultReceiver(new ResultReceiver(null) {
            {
                TraceWeaver.i(90721);
                TraceWeaver.o(90721);
            }

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                TraceWeaver.i(90723);
                super.onReceiveResult(resultCode, resultData);
                Logger.info("ApiProxy", "MspResultReceiver onReceiveResult " + resultCode + ", thread name " + Thread.currentThread().getName());
                if (resultCode == 1000) {
                    synchronized (lock) {
                        // Storing the binder and releasing the latches happen under lock, so a
                        // thread that registers its latch under the same lock either gets released
                        // here or sees an updated map.
                        IMspCoreBinder coreBinder = IMspCoreBinder.Stub.asInterface(resultData.getBinder("msp_core_binder"));
                        if (coreBinder != null) {
                            Logger.info("ApiProxy", "MspResultReceiver onReceiveResult takes core binder");
                            MspManager.getInstance().setCoreBinder(coreBinder);
                        }
                        ConcurrentHashMap latches = latchesByThread;
                        Collection latchArr = latches.values();
                        Logger.info("ApiProxy", "MspResultReceiver onReceiveResult latches size " + latchArr.size());
                        if (!latchArr.isEmpty() && latchArr.size() > 0) {
                            for (Iterator it = latchArr.iterator(); it.hasNext(); ) {
                                CountDownLatch latch = (CountDownLatch) it.next();
                                latch.countDown();
                                Logger.info("ApiProxy", "MspResultReceiver onReceiveResult latches countDown()");
                            }
                        }
                    }
                }
                TraceWeaver.o(90723);
            }
        });
        TraceWeaver.o(90912);
        return receiver;
    }

    // Round-trips the receiver through a Parcel so only its binder-backed form is passed on
    private ResultReceiver copyResultReceiver(ResultReceiver receiver) {
        TraceWeaver.i(90913);
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads back the data just written. Without
        // this, reading would begin at the end of the written data.
        parcel.setDataPosition(0);
        ResultReceiver newReceiver = ResultReceiver.CREATOR.createFromParcel(parcel);
        // The new receiver holds its own binder reference, so the parcel can go back to the pool
        // right after it is read.
        parcel.recycle();
        TraceWeaver.o(90913);
        return newReceiver;
    }
}
