/*
 * Defines a one-method Binder interface that carries an Intent across processes. asInterface hands
 * out either the local Stub or a Proxy that writes the interface token and the Intent into a
 * Parcel and transacts. Stub.onTransact checks the token, reads the Intent back and calls the
 * subclass's report. Both ends must agree on DESCRIPTOR, the transaction code and the _Parcel
 * marker layout.
 */
package com.dalreren.perftest.lib;

import android.content.Intent;

public interface IReportInterface extends android.os.IInterface {
    /**
     * Token written by Proxy and checked by onTransact; if the two ends use different strings,
     * enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.dalreren.perftest.lib.IReportInterface";

    abstract class Stub extends android.os.Binder implements com.dalreren.perftest.lib.IReportInterface {
        static final int TRANSACTION_report = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is this type, which happens in
         * the same process, is returned as is, so calls skip parceling. Any other binder is
         * wrapped in a Proxy.
         */
        public static IReportInterface asInterface(android.os.IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IReportInterface)) {
                return new com.dalreren.perftest.lib.IReportInterface.Stub.Proxy(iBinder);
            }
            return (com.dalreren.perftest.lib.IReportInterface) queryLocalInterface;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only user transaction codes (FIRST_CALL_TRANSACTION through LAST_CALL_TRANSACTION) must carry
            // the interface token; system codes such as INTERFACE_TRANSACTION skip the check.
            if (code >= TRANSACTION_report && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_report) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads with the same presence marker Proxy wrote, so a null Intent arrives as
                // null. writeNoException lets the caller's readException return normally.
                report(_Parcel.readTypedObject(data, Intent.CREATOR));
                reply.writeNoException();
                return true;
            }
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IReportInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void report(Intent intent) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, intent, 0);
                    // Flags 0 makes this a two-way call that blocks until the remote onTransact
                    // returns. readException then rethrows any exception the remote side wrote
                    // into reply.
                    this.mRemote.transact(com.dalreren.perftest.lib.IReportInterface.Stub.TRANSACTION_report, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void report(Intent intent) throws android.os.RemoteException;

    /**
     * No-op implementation whose asBinder is null.
     */
    class Default implements IReportInterface {
        public android.os.IBinder asBinder() {
            return null;
        }

        public void report(Intent intent) throws android.os.RemoteException {
        }
    }

    /**
     * Frames a Parcelable as an int marker followed by its body. Writing null gives just 0, and
     * reading 0 returns null without calling the creator.
     */
    class _Parcel {
        private static <T> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel parcel, T t, int parcelableFlags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
