/*
 * A binder interface with two remote calls, each of which can throw RemoteException if the remote
 * side fails.
 */
package app.player.support;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ServiceQueryInterface extends IInterface {

	IObjectWrapper fetchItem() throws RemoteException;

	int getCount() throws RemoteException;
}
