/*
 * Turns one websocket request and its matching reply into a one-shot RxJava Observable with a
 * timeout. request fixes the timeout at 10 seconds and delegates to requestWithDuplicateCheck.
 * That method fails at once when the host's router already reports the reply code, and otherwise
 * leaves the work to sendRequest on each subscription. sendRequest starts a timer, subscribes to
 * the reply code and registers cancellation before sending, so a fast reply cannot arrive before
 * its handler. If the reply comes first, onResponse stops the timer and cancels the reply
 * subscription; if the timer fires first, onRequestTimeout cancels the reply subscription and
 * fails the stream.
 */
package app.instant.game;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.Logger2;

import app.host2.ServiceHost;
import net.elvilio.SocketConnection;

public class SocketRequestUtils {
    private static void onRequestTimeout(int type, ObservableEmitter emitter, Long timeEmitter) throws Exception {
        Logger2.warn("SocketModuleUtils", "Socket module request, request timeout");
        NetworkClientUtil.cancelRequest(type);
        emitter.onError(new TimeoutException());
    }

    public static <ReqT, RspT> Observable<RspT> requestWithDuplicateCheck(ServiceHost conn, final int req, final ReqT reqData, final int rsp, final Class<RspT> rspData, final int timeout) {
        TraceWeaver.i(113626);
        final SocketConnection router = conn.getRouter();
        Logger2.debug("SocketModuleUtils", "Socket module request, begin");
        if (router.hasCapability(rsp)) {
            Logger2.error("SocketModuleUtils", "Socket module request, duplicate rsp handler");
            // This error carries no message, so subscribers see only a plain Exception.
            Observable<RspT> rxObservable = Observable.error(new Exception());
            TraceWeaver.o(113626);
            return rxObservable;
        }
        // Nothing is sent until subscription, and each new subscriber sends its own request.
        Observable<RspT> create = Observable.create(emitter -> SocketRequestUtils.sendRequest(timeout, rsp, rspData, req, reqData, emitter));
        TraceWeaver.o(113626);
        return create;
    }

    public static <ReqT, RspT> Observable<RspT> request(ServiceHost conn, int req, ReqT reqData, int rsp, Class<RspT> rspData) {
        TraceWeaver.i(113621);
        // The timeout is in seconds, because sendRequest uses it as a timer in seconds.
        Observable<RspT> request = SocketRequestUtils.requestWithDuplicateCheck(conn, req, reqData, rsp, rspData, 10);
        TraceWeaver.o(113621);
        return request;
    }

    private static void onResponse(int type, Disposable timeoutTask, ObservableEmitter emitter, Object response) {
        Logger2.debug("SocketModuleUtils", "Socket module request, onMessage " + type);
        NetworkClientUtil.cancelRequest(type);
        // Disposing the timer keeps a later TimeoutException off a stream that has already
        // completed.
        timeoutTask.dispose();
        try {
            emitter.onNext(response);
            emitter.onComplete();
        }
        catch (Throwable t) {
            Logger2.error("SocketModuleUtils", "Socket module request, parse error");
            emitter.onError(t);
        }
    }

    private static void sendRequest(int timeout, int rsp, Class rspData, int req, Object reqData, ObservableEmitter emitter) throws Exception {
        Disposable timeoutTask = Observable.timer(timeout, TimeUnit.SECONDS).subscribe(time -> SocketRequestUtils.onRequestTimeout(rsp, emitter, time));
        NetworkClientUtil.subscribeCompat(rsp, rspData, rsp2 -> SocketRequestUtils.onResponse(rsp, timeoutTask, emitter, rsp2));
        // If the subscriber disposes before a reply, both the timer and the reply subscription are
        // dropped.
        emitter.setCancellable(() -> {
            timeoutTask.dispose();
            NetworkClientUtil.cancelRequest(rsp);
        });
        Logger2.debug("SocketModuleUtils", "Socket module request, send:" + req);
        NetworkClientUtil.sendWebsocketMessage(req, reqData);
    }
}
