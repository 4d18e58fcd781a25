/*
 * Turns a binder into a device ID service object and reads one string from it. invoke runs
 * transaction 1 on the proxy and returns the reply string. The provider passed to the constructor
 * is not kept.
 */
package app.player.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class DeviceIdServiceAdapter implements IpcStub {

    public DeviceIdServiceAdapter(SamsungIdProvider provider) {
    }

    @Override
    public final Object asInterface(IBinder iBinder) {
        int marker = BinderStub.transactionCode;
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        // A binder from the same process returns its local object directly; only a remote binder
        // is wrapped in a proxy.
        if (localInterface != null && localInterface instanceof DeviceIdService) {
            return (DeviceIdService) localInterface;
        }
        return new DeviceIdServiceProxy(iBinder);
    }

    @Override // app.player.support.IpcStub
    public final Object invoke(Object obj) throws RemoteException {
        DeviceIdServiceProxy proxy = (DeviceIdServiceProxy) (DeviceIdService) obj;
        proxy.getClass();
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            proxy.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            // readException rethrows a remote failure before the string is read, and the finally
            // block recycles both parcels on every path.
            return obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
