package app.player.support;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Both calls can throw RemoteException when the remote side fails.
 */
public interface ServiceQueryInterface extends IInterface {

	RemoteHandle fetchItem() throws RemoteException;

	int getCount() throws RemoteException;
}
