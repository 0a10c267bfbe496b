/*
 * Makes concurrent requests wait for a single host configuration fetch before they go on. The
 * three static fields are shared by every instance. The first thread whose compareAndSet flips
 * hostConfigRequesting to true calls DomainManager.c().b, stores the result in hostConfigSuccess,
 * clears the flag and wakes the waiting threads through notifyListeners. A thread that loses the
 * race registers a listener in awaitHostConfig, blocks until it is woken or times out, and then
 * proceeds. Whatever the fetch returns, each request then goes on unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ie.DomainManager;
import je.AcLogger;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public class HostConfigInterceptor extends AcBaseInterceptor {

    public interface RefreshListener {
        void onRefresh(boolean success);
    }

    private Context context;
    /**
     * 第一个获取HostConfig的请求线程获取结果
     */
    private static List<RefreshListener> listeners;

    /**
     * True only while a thread is inside the fetch and reset to false afterwards, so a request
     * that arrives after a fetch ended starts a new one.
     */
    private static volatile AtomicBoolean hostConfigRequesting;
    /**
     * Result of the latest finished fetch, read by waiting threads after they wake.
     */
    private static volatile AtomicBoolean hostConfigSuccess;

    static {
        TraceWeaver.i(30412);
        listeners = new CopyOnWriteArrayList<>();
        hostConfigRequesting = new AtomicBoolean(false);
        hostConfigSuccess = new AtomicBoolean(false);
        TraceWeaver.o(30412);
    }


    public HostConfigInterceptor(Context context) {
        TraceWeaver.i(30385);
        this.context = context;
        TraceWeaver.o(30385);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        TraceWeaver.i(30391);
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AcLogger.b("AcIntercept.Init", "ignore intercept!");
            Response response = chain.proceed(request);
            TraceWeaver.o(30391);
            return response;
        }
        // Only one thread can win this swap while a fetch is running; every other thread takes the
        // else branch.
        if(hostConfigRequesting.compareAndSet(false,true)){
            AcLogger.b("AcIntercept.Init",Thread.currentThread()+", isGetHostConfigRequesting:"+hostConfigRequesting.get());
            String originUrl = request.t().G() + request.a.n();
            boolean isHostConfigSuccess=DomainManager.c().b(context, originUrl);
            ///更新各线程判断标志
            hostConfigSuccess.set(isHostConfigSuccess);
            // Cleared only after the result is stored, so a thread that sees false in
            // awaitHostConfig and skips waiting still reads the new hostConfigSuccess.
            hostConfigRequesting.set(false);
            AcLogger.b("AcIntercept.Init",Thread.currentThread()+", isGetHostConfigSuccess:"+hostConfigSuccess.get());
            // Runs after the flag is cleared, so a waiter that registers after this call finds the
            // flag false and returns at once instead of waiting out the 20 seconds.
            notifyListeners(hostConfigSuccess.get());

            ///////最后都继续去执行所有当前请求
            Response response = chain.proceed(request);
            TraceWeaver.o(30391);
            return response;
        }else {
            awaitHostConfig();
            AcLogger.b("AcIntercept.Init",Thread.currentThread()+" other request, after await, wait size:"+listeners.size()+", isGetHostConfigSuccess:"+hostConfigSuccess.get());
            // The fetch result only changes the log line; the request below is sent the same way
            // in both cases.
            if (hostConfigSuccess.get()){
                AcLogger.b("AcIntercept.Init",Thread.currentThread()+", other request retry same request");
            }else {
                AcLogger.b("AcIntercept.Init",Thread.currentThread()+", other request get host config failed, not retry");
            }
            Response response = chain.proceed(request);
            TraceWeaver.o(30391);
            return response;
        }

    }

    /**
     * Blocks the calling thread until the fetching thread calls notifyListeners, or for at most 20
     * seconds, and then returns either way. Returns at once if the fetch has already finished.
     */
    private void awaitHostConfig() {
        TraceWeaver.i(30399);
        try {
            AcLogger.b("AcIntercept.Init",Thread.currentThread()+" prepare to wait");
            ///构造同步CountDownLatch
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // Each call gets its own latch and listener; the listener removes itself so a later
            // fetch does not call it again.
            final RefreshListener listener = new RefreshListener() {
                {
                    TraceWeaver.i(30364);
                    TraceWeaver.o(30364);
                }

                @Override
                public void onRefresh(boolean isGetHostConfigSuccess) {
                    TraceWeaver.i(30369);
                    AcLogger.b("AcIntercept.Init",Thread.currentThread()+" other request, in callback to countdown:"+isGetHostConfigSuccess);
                    ///回调中，移除当前自己
                    listeners.remove(this);
                    countDownLatch.countDown();
                    TraceWeaver.o(30369);
                }
            };
            // Registered before the flag is read. If the fetch ends in between, either the flag
            // already reads false or this listener is in the notify snapshot and the latch is
            // already at zero, so the wake-up cannot be missed.
            listeners.add(listener);
            if (hostConfigRequesting.get()) {
                // The boolean returned by await is ignored, so a timeout and a wake-up are handled
                // alike.
                countDownLatch.await(20L, TimeUnit.SECONDS);
            } else {
                // The fetch is already over, so the listener is dropped and the method returns
                // without blocking.
                listeners.remove(listener);
            }
        } catch (InterruptedException e) {
            AcLogger.a("AcIntercept.Init",Thread.currentThread()+"get interrupted exception: " + e.getMessage());
            e.printStackTrace();
            // Restores the interrupt status cleared by the exception; the method then returns and
            // the request still proceeds.
            Thread.currentThread().interrupt();
        }
        TraceWeaver.o(30399);
    }

    private void notifyListeners(boolean isGetHostConfigSuccess){
        TraceWeaver.i(30405);
        try {
            // Iterates a snapshot of the copy-on-write list, so a listener removing itself inside
            // onRefresh does not disturb the loop.
            for (RefreshListener refreshListener:listeners){
                refreshListener.onRefresh(isGetHostConfigSuccess);
            }
        }catch (Throwable e){
            // A Throwable from one listener ends the loop here, so listeners after it in the
            // snapshot are not called and their threads wait until the 20-second timeout.
            AcLogger.a("AcIntercept.Init",Thread.currentThread()+" triggerRefreshListener exception "+e.getMessage());
        }
        TraceWeaver.o(30405);
    }
}
