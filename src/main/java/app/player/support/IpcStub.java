/*
 * Contract for a binder-backed stub: make a call with invoke, or wrap a raw IBinder.
 */
package app.player.support;

import android.os.IBinder;
import android.os.RemoteException;

public interface IpcStub {
    Object invoke(Object data) throws RemoteException;
    Object asInterface(IBinder raw);
}
