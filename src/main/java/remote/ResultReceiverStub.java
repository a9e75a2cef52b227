/*
 * Exposes an app-side ResultReceiver as a Binder object that another process can call through the
 * IResultReceiver interface. Incoming transactions are decoded in onTransact and forwarded through
 * send to the wrapped receiver. In-process callers reach the same object directly, because the
 * constructor registers it as the local interface.
 */
package remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;
import android.support.v4.os.ResultReceiver;

/**
 * Binder stub for ResultReceiver. Handles onTransact to deliver data directly
 * into the app's ResultReceiver.
 */
public final class ResultReceiverStub extends Binder implements IResultReceiver {

    private final ResultReceiver receiver;

    public ResultReceiverStub(ResultReceiver receiver) {
        this.receiver = receiver;
        // Registering this object under DESCRIPTOR makes queryLocalInterface return it, so
        // same-process callers skip parceling.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        receiver.send(resultCode, resultData);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // For call transactions the interface token written by the caller comes first in the
        // parcel, and enforceInterface checks it and moves past it before the arguments are read.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == FIRST_CALL_TRANSACTION) { // TRANSACTION_send
            int resultCode = data.readInt();
            // The sender writes an int flag before the optional Bundle: 0 means null, and any
            // other value means a Bundle follows in the parcel.
            Bundle resultData = data.readInt() != 0
                    ? Bundle.CREATOR.createFromParcel(data) : null;
            send(resultCode, resultData);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
