/*
 * Declares the binder interface a QGIPCService exposes and implements its marshalling by hand.
 * send delivers a Mail and returns a Reply; registerCallback hands over a process id and an
 * IQGIPCServiceCallback. Stub is the receiving side: onTransact checks the interface token,
 * decodes the arguments and calls the subclass's send or registerCallback. Proxy is the calling
 * side that asInterface returns for a binder from another process; it writes the same token and
 * argument layout and reads the Reply back. ParcelHelper provides the nullable Parcelable encoding
 * used on both sides.
 */
package com.nearme.play.qgipc.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;
import com.dalreren.perftest.trace.TraceWeaver;

public interface IQGIPCService extends IInterface {
    String DESCRIPTOR = "com.nearme.play.qgipc.core.IQGIPCService";

    Reply send(Mail mail) throws RemoteException;

    Reply registerCallback(int pid, IQGIPCServiceCallback callback) throws RemoteException;

    /**
     * Encodes a possibly null Parcelable as an int flag followed by its contents: 1 then the
     * object, or 0 alone. Every read must pair with a matching write, or later fields are read at
     * the wrong offset.
     */
    class ParcelHelper {
        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            TraceWeaver.i(99690);
            if (parcel.readInt() != 0) {
                T parcelled = creator.createFromParcel(parcel);
                TraceWeaver.o(99690);
                return parcelled;
            }
            TraceWeaver.o(99690);
            return null;
        }

        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T parcelable, int writeReturnValue) {
            TraceWeaver.i(99694);
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, writeReturnValue);
            } else {
                parcel.writeInt(0);
            }
            TraceWeaver.o(99694);
        }
    }

    public static abstract class Stub extends Binder implements IQGIPCService {
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION. Stub and Proxy must agree on
         * them: send is +0 and registerCallback is +1.
         */
        static final int TRANSACTION_send = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);


        public Stub() {
            TraceWeaver.i(99638);
            // attachInterface lets queryLocalInterface find this object, which asInterface relies
            // on to skip marshalling within one process.
            attachInterface(this, IQGIPCService.DESCRIPTOR);
            TraceWeaver.o(99638);
        }

        public static IQGIPCService asInterface(android.os.IBinder obj) {
            TraceWeaver.i(99645);
            if (obj == null) {
                TraceWeaver.o(99645);
                return null;
            }
            IQGIPCService result;
            // In the same process queryLocalInterface returns the Stub itself. A binder from
            // another process returns null here and is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(IQGIPCService.DESCRIPTOR);
            if (iin != null && iin instanceof IQGIPCService) {
                result = (IQGIPCService) iin;
                TraceWeaver.o(99645);
                return result;
            } else {
                result = new Proxy(obj);
                TraceWeaver.o(99645);
                return result;
            }
        }

        @Override
        public android.os.IBinder asBinder() {
            TraceWeaver.i(99652);
            TraceWeaver.o(99652);
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            TraceWeaver.i(99656);
            // This literal must stay equal to DESCRIPTOR, because callers write DESCRIPTOR as the
            // token that enforceInterface checks.
            String descriptor = "com.nearme.play.qgipc.core.IQGIPCService";
            // The token is checked only for application codes. System codes such as
            // INTERFACE_TRANSACTION lie above LAST_CALL_TRANSACTION and carry no token.
            if (code >= TRANSACTION_send && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            Reply result;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    TraceWeaver.o(99656);
                    return true;
                }
                case TRANSACTION_send: {
                    Mail mailParam = ParcelHelper.readParcelable(data, Mail.CREATOR);
                    result = this.send(mailParam);
                    // writeNoException goes first so that Proxy's readException finds no error.
                    // The Reply then follows with flag 1,
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    TraceWeaver.o(99656);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    int pid = data.readInt();
                    // A null binder from the caller becomes a null callback here, which is what
                    // Channel.unbind sends.
                    IQGIPCServiceCallback callbackParam = IQGIPCServiceCallback.Stub.asInterface(data.readStrongBinder());
                    result = this.registerCallback(pid, callbackParam);
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    TraceWeaver.o(99656);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles the standard system transactions
                    // and returns false for anything else.
                    boolean handled = super.onTransact(code, data, reply, flags);
                    TraceWeaver.o(99656);
                    return handled;
                }
            }
        }

        /**
         * Client-side wrapper around a binder from another process. Each call is a synchronous
         * transact with flags 0 that blocks until the Reply has been written back.
         */
        private static class Proxy implements IQGIPCService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder obj) {
                TraceWeaver.i(99591);
                mRemote = obj;
                TraceWeaver.o(99591);
            }

            @Override
            public android.os.IBinder asBinder() {
                TraceWeaver.i(99593);
                android.os.IBinder iBinder = mRemote;
                TraceWeaver.o(99593);
                return iBinder;
            }

            @Override
            public Reply send(Mail mail) throws RemoteException {
                TraceWeaver.i(99600);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Reply result;
                try {
                    data.writeInterfaceToken(IQGIPCService.DESCRIPTOR);
                    ParcelHelper.writeParcelable(data, mail, 0);
                    // The layout written here must mirror onTransact: the token first, then the
                    // flag-prefixed Mail.
                    mRemote.transact(Stub.TRANSACTION_send, data, reply, 0);
                    // readException rethrows any exception the Stub reported. Both Parcels are
                    // recycled in finally, whether the call succeeds or throws.
                    reply.readException();
                    result = ParcelHelper.readParcelable(reply, Reply.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                    TraceWeaver.o(99600);
                }
                return result;
            }

            @Override
            public Reply registerCallback(int pid, IQGIPCServiceCallback callback) throws RemoteException {
                TraceWeaver.i(99606);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Reply result;
                try {
                    data.writeInterfaceToken(IQGIPCService.DESCRIPTOR);
                    data.writeInt(pid);
                    // writeStrongInterface writes the callback's binder, or a null binder when
                    // callback is null.
                    data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                    result = ParcelHelper.readParcelable(reply, Reply.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                    TraceWeaver.o(99606);
                }
                return result;
            }
        }
    }
}
