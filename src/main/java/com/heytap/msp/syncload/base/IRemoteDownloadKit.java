/*
 * Defines a one-method Binder interface in the standard AIDL shape for sending a result code plus
 * an optional KitInfo across processes. A caller turns an IBinder into the interface with
 * Stub.asInterface, which returns the local Stub itself in the same process or a Proxy otherwise.
 * Proxy.callback packs the arguments into a Parcel, and Stub.onTransact unpacks them in the same
 * order before calling the implementer's callback. A process-wide default implementation, settable
 * once, receives calls that the remote binder does not handle.
 */
package com.heytap.msp.syncload.base;

import android.os.IBinder;
import android.os.IInterface;

import com.dalreren.perftest.trace.TraceWeaver;

public interface IRemoteDownloadKit extends android.os.IInterface {
    /**
     * The receiving side gets a KitInfo rebuilt through KitInfo.CREATOR, or null when the caller
     * passed null.
     */
    void callback(int code, KitInfo kitInfo) throws android.os.RemoteException;

    /**
     * Default implementation for IRemoteDownloadKit.
     */
    class Default implements IRemoteDownloadKit {
        /**
         * No-op implementation: its callback ignores both arguments and asBinder returns null, so
         * it has no Binder to hand to another process.
         */
        public Default() {
            TraceWeaver.i(80624);
            TraceWeaver.o(80624);
        }

        @Override
        public void callback(int code, KitInfo kitInfo) throws android.os.RemoteException {
            TraceWeaver.i(80629);
            TraceWeaver.o(80629);
        }

        @Override
        public IBinder asBinder() {
            TraceWeaver.i(80633);
            TraceWeaver.o(80633);
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IRemoteDownloadKit {
        private static final String DESCRIPTOR = "com.heytap.msp.syncload.base.IRemoteDownloadKit";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            TraceWeaver.i(80662);
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly within the same process instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
            TraceWeaver.o(80662);
        }

        /**
         * Cast an IBinder object into an IRemoteDownloadKit interface,
         * generating a proxy if needed.
         */
        public static IRemoteDownloadKit asInterface(IBinder obj) {
            TraceWeaver.i(80664);
            if (((obj == null))) {
                TraceWeaver.o(80664);
                return null;
            }
            // A non-null result means the binder lives in this process, so calls go straight to
            // the object and skip parceling.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (((iIn != null) && (iIn instanceof IRemoteDownloadKit))) {
                IRemoteDownloadKit remoteDownloadKit = (IRemoteDownloadKit) iIn;
                TraceWeaver.o(80664);
                return remoteDownloadKit;
            }
            IRemoteDownloadKit.Stub.Proxy proxy = new Proxy(obj);
            TraceWeaver.o(80664);
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            TraceWeaver.i(80669);
            TraceWeaver.o(80669);
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            TraceWeaver.i(80671);
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    boolean b = true;
                    TraceWeaver.o(80671);
                    return b;
                }
                case TRANSACTION_callback: {
                    // Reads in the Proxy's write order: the token check, which throws if the
                    // caller's token is not DESCRIPTOR, then the int code, then a 1/0 flag that
                    // says whether a KitInfo follows.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    KitInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = KitInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.callback(_arg0, _arg1);
                    // Marks success so the Proxy's readException returns normally.
                    reply.writeNoException();
                    boolean b = true;
                    TraceWeaver.o(80671);
                    return b;
                }
                default: {
                    // Other codes fall back to Binder's own handling.
                    boolean result = super.onTransact(code, data, reply, flags);
                    TraceWeaver.o(80671);
                    return result;
                }
            }
        }

        private static class Proxy implements IRemoteDownloadKit {
            /**
             * Shared by every Proxy of this interface; it is set at most once, through
             * setDefaultImpl.
             */
            public static IRemoteDownloadKit sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                TraceWeaver.i(80640);
                mRemote = remote;
                TraceWeaver.o(80640);
            }

            @Override
            public IBinder asBinder() {
                TraceWeaver.i(80643);
                IBinder iBinder = mRemote;
                TraceWeaver.o(80643);
                return iBinder;
            }

            public String getInterfaceDescriptor() {
                TraceWeaver.i(80647);
                String desc = DESCRIPTOR;
                TraceWeaver.o(80647);
                return desc;
            }

            @Override
            public void callback(int code, KitInfo kitInfo) throws android.os.RemoteException {
                TraceWeaver.i(80648);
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
                    // Flags 0 makes this a two-way call that waits for the reply; a false result
                    // means the remote did not handle the code, and then a set default
                    // implementation runs the call locally instead.
                    boolean status = mRemote.transact(Stub.TRANSACTION_callback, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().callback(code, kitInfo);
                        return;
                    }
                    // Rethrows any exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool on every path, including the early return
                    // and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                    TraceWeaver.o(80648);
                }
            }

        }

        /**
         * The first application-defined transaction code; the Proxy and the Stub must use the same
         * value.
         */
        static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Throws IllegalStateException if a default was already set; a null argument sets nothing
         * and returns false, so a later call may still set one.
         */
        public static boolean setDefaultImpl(IRemoteDownloadKit impl) {
            TraceWeaver.i(80682);
            if (Proxy.sDefaultImpl != null) {
                IllegalStateException exception = new IllegalStateException("setDefaultImpl() called twice");
                TraceWeaver.o(80682);
                throw exception;
            }
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                TraceWeaver.o(80682);
                return true;
            }
            TraceWeaver.o(80682);
            return false;
        }

        public static IRemoteDownloadKit getDefaultImpl() {
            TraceWeaver.i(80686);
            IRemoteDownloadKit iRemoteDownloadKit = Proxy.sDefaultImpl;
            TraceWeaver.o(80686);
            return iRemoteDownloadKit;
        }
    }
}
