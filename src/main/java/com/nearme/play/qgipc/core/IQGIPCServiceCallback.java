/*
 * Defines the reverse-direction binder interface a service uses to push a Mail into this process
 * and get a Reply back, with hand-written marshalling that mirrors IQGIPCService. Channel's
 * callbackStub is a Stub subclass passed to registerCallback. The receiving side turns the binder
 * back into a callback through asInterface, which gives a CallbackProxy across processes.
 * CallbackProxy writes the interface token and a flag-prefixed Mail; Stub.onTransact checks the
 * token, calls callback and writes the Reply back.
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

public interface IQGIPCServiceCallback extends IInterface {
    String DESCRIPTOR = "com.nearme.play.qgipc.core.IQGIPCServiceCallback";

    Reply callback(Mail mail) throws RemoteException;

    /**
     * Encodes a nullable Parcelable as an int flag, 1 followed by the object or 0 alone. Reads and
     * writes must pair up, or later fields shift.
     */
    class CallbackParcelHelper {
        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            TraceWeaver.i(99825);
            if (parcel.readInt() != 0) {
                T parcelled = creator.createFromParcel(parcel);
                TraceWeaver.o(99825);
                return parcelled;
            }
            TraceWeaver.o(99825);
            return null;
        }

        private static <T extends Parcelable> void writeParcelable(Parcel parcel, T parcelable, int writeReturnValue) {
            TraceWeaver.i(99833);
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, writeReturnValue);
            } else {
                parcel.writeInt(0);
            }
            TraceWeaver.o(99833);
        }
    }

    abstract class Stub extends Binder implements IQGIPCServiceCallback {
        /**
         * There is only one transaction, so its code is FIRST_CALL_TRANSACTION itself;
         * CallbackProxy sends the same code.
         */
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            TraceWeaver.i(99777);
            attachInterface(this, IQGIPCServiceCallback.DESCRIPTOR);
            TraceWeaver.o(99777);
        }

        public static IQGIPCServiceCallback asInterface(android.os.IBinder obj) {
            TraceWeaver.i(99782);
            if (obj == null) {
                TraceWeaver.o(99782);
                return null;
            }
            IQGIPCServiceCallback result;
            // Returns the local Stub when the binder lives in this process, so a service in the
            // same process calls Channel's callbackStub directly. Otherwise the binder is wrapped
            // in a CallbackProxy; a null binder stays null.
            android.os.IInterface iin = obj.queryLocalInterface(IQGIPCServiceCallback.DESCRIPTOR);
            if (iin != null && iin instanceof IQGIPCServiceCallback) {
                result = (IQGIPCServiceCallback) iin;
                TraceWeaver.o(99782);
                return result;
            }

            result = new CallbackProxy(obj);
            TraceWeaver.o(99782);
            return result;
        }

        @Override
        public android.os.IBinder asBinder() {
            TraceWeaver.i(99788);
            TraceWeaver.o(99788);
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            TraceWeaver.i(99792);
            String descriptor = IQGIPCServiceCallback.DESCRIPTOR;
            // The token is checked for application codes only; INTERFACE_TRANSACTION is answered
            // without one.
            if (code >= TRANSACTION_callback && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            Reply result;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    TraceWeaver.o(99792);
                    return true;
                case TRANSACTION_callback:
                    Mail mailParam = CallbackParcelHelper.readParcelable(data, Mail.CREATOR);
                    // Channel's implementation turns its failures into a Reply, so for those
                    // failures control still reaches writeNoException and the Reply is written.
                    result = this.callback(mailParam);
                    reply.writeNoException();
                    CallbackParcelHelper.writeParcelable(reply, result, 1);
                    TraceWeaver.o(99792);
                    return true;
                default:
                    boolean handled = super.onTransact(code, data, reply, flags);
                    TraceWeaver.o(99792);
                    return handled;
            }
        }

        /**
         * Used by the service process to call back. Each call blocks on a synchronous transact
         * until the Reply arrives.
         */
        private static class CallbackProxy implements IQGIPCServiceCallback {
            private android.os.IBinder mRemote;

            CallbackProxy(android.os.IBinder obj) {
                TraceWeaver.i(99746);
                mRemote = obj;
                TraceWeaver.o(99746);
            }

            @Override
            public android.os.IBinder asBinder() {
                TraceWeaver.i(99752);
                android.os.IBinder iBinder = mRemote;
                TraceWeaver.o(99752);
                return iBinder;
            }

            @Override
            public Reply callback(Mail mail) throws RemoteException {
                TraceWeaver.i(99758);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Reply result;
                try {
                    data.writeInterfaceToken(IQGIPCServiceCallback.DESCRIPTOR);
                    CallbackParcelHelper.writeParcelable(data, mail, 0);
                    mRemote.transact(Stub.TRANSACTION_callback, data, reply, 0);
                    // readException rethrows an exception reported by the remote Stub. Both
                    // Parcels are recycled in finally either way.
                    reply.readException();
                    result = CallbackParcelHelper.readParcelable(reply, Reply.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                    TraceWeaver.o(99758);
                }
                return result;
            }
        }
    }

}
