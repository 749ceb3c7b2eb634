/*
 * Binder interface between clients and the pusher service, written in the shape AIDL generates.
 * Clients call asInterface on the binder they are given: in the same process it returns the
 * service's own Stub, across processes a Proxy that writes the interface token and arguments into
 * a Parcel and transacts. Stub.onTransact checks the token, reads the arguments in the same order
 * and calls the matching method, so both sides must agree on codes and argument order.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPusherService extends IInterface {
    void notifyMessage(String message) throws RemoteException;
    void syncBadger(int totalCount) throws  RemoteException;
    void readMessage(String conversationId, int readCount) throws RemoteException;

    public static abstract class Stub extends Binder implements  IPusherService{

        private static final java.lang.String DESCRIPTOR = "com.solrotra.cloud.office.busi.smartlink.pusher.IPusherService";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; notifyMessage is +0, readMessage +1 and
         * syncBadger +2, and Proxy and onTransact must use the same values.
         */
        static final int TRANSACTION_notifyMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_readMessage = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_syncBadger = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so
            // same-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when the descriptor matches in this
         * process, and otherwise a Proxy wrapping the remote binder.
         */
        public static IPusherService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPusherService) {
                return (IPusherService) iInterface;
            } else {
                return new Stub.Proxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyMessage: {
                    // enforceInterface throws SecurityException when the caller wrote a different
                    // interface token, so mismatched interfaces are rejected before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    this.notifyMessage(message);
                    // Writing "no exception" lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_readMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String conversationId = data.readString();
                    // Reads match the Proxy's write order for readMessage: the string first, then
                    // the int.
                    int readCount = data.readInt();
                    this.readMessage(conversationId, readCount);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_syncBadger: {
                    data.enforceInterface(DESCRIPTOR);
                    int totalCount = data.readInt();
                    this.syncBadger(totalCount);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above are passed to Binder.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPusherService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notifyMessage(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(message);
                    // Flag 0 makes the call synchronous, waiting for the reply parcel.
                    mRemote.transact(Stub.TRANSACTION_notifyMessage, data, reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void syncBadger(int totalCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(totalCount);
                    mRemote.transact(Stub.TRANSACTION_syncBadger, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void readMessage(String conversationId, int readCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(conversationId);
                    data.writeInt(readCount);
                    mRemote.transact(Stub.TRANSACTION_readMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
