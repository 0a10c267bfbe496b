/*
 * Base Android Service that exposes the receiving end to bound clients. Every bind gets the same
 * binder: its send runs the mail through MailReceiver and reports any failure as an error Reply,
 * and its registerCallback stores or clears the client's callback in CallbackChannel. The callback
 * is keyed by the concrete subclass, and both unbind and destroy remove it, so calls back to a
 * client reach it only while it is registered.
 */
package com.nearme.play.qgipc.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.nearme.play.qgipc.util.QGIPCException;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;

import logging.Logger2;

public abstract class QGIPCService extends Service {

    /**
     * Created once per service instance, so all clients share one binder.
     */
    ServiceBinder binder;

    public QGIPCService() {
        TraceWeaver.i(99976);
        binder = new ServiceBinder(this);
        TraceWeaver.o(99976);
    }

    @Override
    public IBinder onBind(Intent intent) {
        TraceWeaver.i(99979);
        Logger2.info("QGIPC:QGIPCService", "onBind");
        TraceWeaver.o(99979);
        return binder;
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(99986);
        Logger2.info("QGIPC:QGIPCService", "onDestroy");

        CallbackChannel.getInstance().removeCallback(this.getClass());

        super.onDestroy();
        TraceWeaver.o(99986);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TraceWeaver.i(99982);
        Logger2.info("QGIPC:QGIPCService", "onUnbind");

        CallbackChannel.getInstance().removeCallback(this.getClass());

        boolean unbind = super.onUnbind(intent);
        TraceWeaver.o(99982);
        return unbind;
    }

    static class ServiceBinder extends IQGIPCService.Stub {

        /**
         * Weak so that the binder does not keep the service object alive; once the service is
         * collected, registerCallback changes nothing.
         */
        private final WeakReference<QGIPCService> serviceRef;

        public ServiceBinder(QGIPCService service) {
            TraceWeaver.i(99945);
            serviceRef = new WeakReference<>(service);
            TraceWeaver.o(99945);
        }

        @Override
        public Reply send(Mail mail) throws RemoteException {
            TraceWeaver.i(99947);
            Logger2.info("QGIPC:QGIPCService", "send, mail=" + mail);
            Reply reply;

            try {

                // Throwing inside the try lets the QGIPCException branch turn a null mail into an
                // error Reply, like any other failure.
                if (mail == null) {
                    QGIPCException exception = new QGIPCException(3, "mail can not be null");
                    TraceWeaver.o(99947);
                    throw exception;
                }

                reply = MailReceiver.getInstance().handleMail(mail);

            } catch (QGIPCException e) {
                e.printStackTrace();
                reply = new Reply(e.getErrCode(), e.getErrMsg());
                TraceWeaver.o(99947);
                return reply;
            } catch (Exception e2) {
                e2.printStackTrace();
                reply = new Reply(4, e2.getMessage());
                TraceWeaver.o(99947);
                return reply;
            }
            TraceWeaver.o(99947);

            return reply;
        }

        @Override
        public Reply registerCallback(int identity, IQGIPCServiceCallback callback) throws RemoteException {
            TraceWeaver.i(99951);
            QGIPCService service = serviceRef.get();
            if (service != null) {
                // A null callback counts as unregistering. The same Reply is returned whether or
                // not the service was still reachable.
                if (callback != null) {
                    CallbackChannel.getInstance().addCallback(service.getClass(), callback);
                } else {
                    CallbackChannel.getInstance().removeCallback(service.getClass());
                }
            }
            Reply reply = new Reply(0, "");
            TraceWeaver.o(99951);
            return reply;
        }

    }
}
