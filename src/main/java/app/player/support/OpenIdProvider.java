/*
 * Binder helper that fetches an OUID string from a remote OpenID service. asInterface turns a
 * binder into an IOpenId, using the local object when one exists and a proxy otherwise. invoke
 * computes the SHA1 fingerprint of the app's first signing certificate, sends it with the package
 * name in transaction 1, and returns the reply string. A failure to read the signature or compute
 * the digest means no call is made and null is returned.
 */
package app.player.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;

public class OpenIdProvider implements IpcStub {
    public final Context context;
    public final OppoIdProvider helper;

    public OpenIdProvider(OppoIdProvider openIdHelper, Context context) {
        this.helper = openIdHelper;
        this.context = context;
    }

    @Override
    public final Object asInterface(IBinder iBinder) {
        int i = BinderStub.transactionCode;
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
        // A binder with no matching local interface is wrapped in OpenIdProxy, which invoke relies
        // on.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IOpenId)) {
            return new OpenIdProxy(iBinder);
        }
        return (IOpenId) queryLocalInterface;
    }

    @Override
    public final Object invoke(Object obj) throws RemoteException {
        IOpenId iOpenId = (IOpenId) obj;
        if (iOpenId == null) {
            return null;
        }
        Signature[] signatures = null;
        try {
            // The package info must carry signatures for the fingerprint; lookup errors are
            // printed and leave signatures null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            if (packageInfo != null) {
                signatures = packageInfo.signatures;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = null;
        if (signatures != null && signatures.length > 0) {
            // Only the first signature is used.
            byte[] byteArray = signatures[0].toByteArray();
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                if (messageDigest != null) {
                    byte[] digest = messageDigest.digest(byteArray);
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        // OR-ing with 256 forces three hex digits, so substring(1, 3) always
                        // yields two with a leading zero; byte 0x0A gives 10a, then 0a.
                        sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                    }
                    str = sb.toString();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(str)) {
            String packageName = this.context.getPackageName();
            // invoke expects the object produced by asInterface's proxy branch, since it is cast
            // to OpenIdProxy.
            OpenIdProxy openIdProxy = (OpenIdProxy) iOpenId;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                // The request carries the interface token, package name, fingerprint and the
                // literal OUID in this order; readException rethrows any error the service
                // reported before the reply string is read.
                obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                obtain.writeString(packageName);
                obtain.writeString(str);
                obtain.writeString("OUID");
                openIdProxy.binder.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                return obtain2.readString();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                obtain2.recycle();
                obtain.recycle();
            }
        }
        return null;
    }
}
