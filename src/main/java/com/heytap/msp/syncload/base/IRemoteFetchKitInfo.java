/*
 * Declares the Binder interface used to pass a result code and an optional KitInfo between
 * processes, laid out the way AIDL stubs are. Stub.asInterface hands back the local Stub when the
 * binder is in this process and a Proxy around it otherwise. Proxy.callback writes the interface
 * token, the code, a presence flag and the KitInfo into a Parcel, and Stub.onTransact reads them
 * back in that order and calls the implementer. If the remote side does not handle the call, a
 * default implementation that can be set once per process takes it.
 */
package com.heytap.msp.syncload.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.dalreren.perftest.trace.TraceWeaver;

public interface IRemoteFetchKitInfo extends IInterface {
    /**
     * The KitInfo may be null; it crosses the process boundary behind a 1/0 presence flag.
     */
    void callback(int code, KitInfo kitInfo) throws RemoteException;

    /**
     * Default implementation for IRemoteFetchKitInfo.
     */
    class Default implements IRemoteFetchKitInfo {
        /**
         * Does nothing on callback and has no Binder, since asBinder returns null.
         */
        public Default() {
            TraceWeaver.i(80704);
            TraceWeaver.o(80704);
        }

        @Override
        public void callback(int code, KitInfo kitInfo) throws android.os.RemoteException {
            TraceWeaver.i(80706);
            TraceWeaver.o(80706);
        }

        @Override
        public IBinder asBinder() {
            TraceWeaver.i(80709);
            TraceWeaver.o(80709);
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IRemoteFetchKitInfo {
        private static final String DESCRIPTOR = "com.heytap.msp.syncload.base.IRemoteFetchKitInfo";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            TraceWeaver.i(80728);
            // Attaching under DESCRIPTOR is what lets asInterface find this instance through
            // queryLocalInterface in the same process.
            this.attachInterface(this, DESCRIPTOR);
            TraceWeaver.o(80728);
        }

        /**
         * Cast an IBinder object into an IRemoteFetchKitInfo interface,
         * generating a proxy if needed.
         */
        public static IRemoteFetchKitInfo asInterface(IBinder obj) {
            TraceWeaver.i(80729);
            if (((obj == null))) {
                TraceWeaver.o(80729);
                return null;
            }
            // Non-null only for a binder owned by this process; then the object is used directly
            // with no Parcel round trip.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (((iIn != null) && (iIn instanceof IRemoteFetchKitInfo))) {
                IRemoteFetchKitInfo iRemoteFetchKitInfo = (IRemoteFetchKitInfo) iIn;
                TraceWeaver.o(80729);
                return iRemoteFetchKitInfo;
            }
            IRemoteFetchKitInfo.Stub.Proxy proxy = new Proxy(obj);
            TraceWeaver.o(80729);
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            TraceWeaver.i(80732);
            TraceWeaver.o(80732);
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            TraceWeaver.i(80735);
            switch (code) {
                // Framework query for the interface name; the reply is DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    boolean b = true;
                    TraceWeaver.o(80735);
                    return b;
                case TRANSACTION_callback:
                    // Mirrors Proxy.callback: the token is checked first and throws on a mismatch,
                    // then the int code, then a flag where nonzero means a KitInfo follows and
                    // zero means null.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    KitInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KitInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.callback(_arg0, _arg1);
                    // Tells the Proxy that no exception occurred, so its readException returns
                    // without throwing.
                    reply.writeNoException();
                    boolean b1 = true;
                    TraceWeaver.o(80735);
                    return b1;
                default:
                    // Any other code is left to Binder's default handling.
                    boolean result = super.onTransact(code, data, reply, flags);
                    TraceWeaver.o(80735);
                    return result;
            }
        }

        private static class Proxy implements IRemoteFetchKitInfo {
            /**
             * One static slot for all Proxy instances; setDefaultImpl fills it once.
             */
            public static IRemoteFetchKitInfo sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                TraceWeaver.i(80713);
                mRemote = remote;
                TraceWeaver.o(80713);
            }

            @Override
            public IBinder asBinder() {
                TraceWeaver.i(80717);
                IBinder iBinder = mRemote;
                TraceWeaver.o(80717);
                return iBinder;
            }

            public String getInterfaceDescriptor() {
                TraceWeaver.i(80719);
                String desc = DESCRIPTOR;
                TraceWeaver.o(80719);
                return desc;
            }

            @Override
            public void callback(int code, KitInfo kitInfo) throws android.os.RemoteException {
                TraceWeaver.i(80721);
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    if ((kitInfo != null)) {
                        data.writeInt(1);
                        kitInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A synchronous call, since flags are 0; transact returns false when the
                    // remote did not handle the code, and only then, if a default is set, does the
                    // call run locally on it.
                    boolean status = mRemote.transact(Stub.TRANSACTION_callback, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().callback(code, kitInfo);
                        return;
                    }
                    // Throws here if the remote side reported an exception in the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels even after the early return or an
                    // exception.
                    reply.recycle();
                    data.recycle();
                    TraceWeaver.o(80721);
                }
            }

        }

        /**
         * Shared by the Proxy and onTransact; both must agree on this code for the call to be
         * dispatched.
         */
        static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * A second call with a default already set throws IllegalStateException; passing null
         * returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(IRemoteFetchKitInfo impl) {
            TraceWeaver.i(80740);
            if (Proxy.sDefaultImpl != null) {
                IllegalStateException exception = new IllegalStateException("setDefaultImpl() called twice");
                TraceWeaver.o(80740);
                throw exception;
            }
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                TraceWeaver.o(80740);
                return true;
            }
            TraceWeaver.o(80740);
            return false;
        }

        public static IRemoteFetchKitInfo getDefaultImpl() {
            TraceWeaver.i(80743);
            IRemoteFetchKitInfo iRemoteFetchKitInfo = Proxy.sDefaultImpl;
            TraceWeaver.o(80743);
            return iRemoteFetchKitInfo;
        }
    }
}
