/*
 * Sends a request to another process. The request's d() value is passed to d_2.m().a(...), and the
 * resulting binder is wrapped as IRemoteTransfer. When asInterface yields null, for example for a
 * null binder, it calls chain.b() and returns. Otherwise chain.c() chooses asyncCall with a
 * callback stub or the blocking call. A RemoteException from either call is logged and turned into
 * Response.a(), so the chain's callback still receives a response.
 */
package app.prinodor.interceptor;

import android.os.RemoteException;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.epona.IRemoteTransfer;
import com.oplus.epona.ITransferCallback;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.epona.d_2;
import com.oplus.epona.f_2;

import app.logger.AppLogger;

public class IpcInterceptor implements f_2 {
    public IpcInterceptor() {
        TraceWeaver.i(54329);
        TraceWeaver.o(54329);
    }

    @Override // com.oplus.epona.f_2
    public void a(f_2.a_2 chain) {
        TraceWeaver.i(54335);
        Request request = chain.request();
        IRemoteTransfer remoteTransfer = IRemoteTransfer.Stub.asInterface(d_2.m().a(request.d()));
        if (remoteTransfer == null) {
            chain.b();
            TraceWeaver.o(54335);
            return;
        }
        final com.oplus.epona.a_2 callback = chain.a();
        try {
            if (chain.c()) {
                // The stub object goes to the remote side, and its onReceive only relays the
                // response to the chain's callback, without the logging the local interceptor
                // does.
                remoteTransfer.asyncCall(request, new ITransferCallback.Stub() {
                    {
                        TraceWeaver.i(54307);
                        TraceWeaver.o(54307);
                    }

                    @Override // com.oplus.epona.ITransferCallback
                    public void onReceive(Response response) throws RemoteException {
                        TraceWeaver.i(54313);
                        callback.onReceive(response);
                        TraceWeaver.o(54313);
                    }
                });
            } else {
                callback.onReceive(remoteTransfer.call(request));
            }
        } catch (RemoteException e) {
            // The log names the target by the request's d() and b() values, and the fallback
            // response keeps the callback from being skipped on a failed transfer.
            AppLogger.error("Prinodor->IPCInterceptor", "fail to call %s#%s and exception is %s", request.d(), request.b(), e.toString());
            callback.onReceive(Response.a());
        }
        TraceWeaver.o(54335);
    }
}
