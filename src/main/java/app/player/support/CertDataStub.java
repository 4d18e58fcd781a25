/*
 * Binder stub for the certificate-data interface that answers two transaction codes by writing
 * into the given parcel. It casts itself to CertDataBinder, so only that subclass can serve calls.
 */
package app.player.support;

import android.os.Parcel;

public abstract class CertDataStub extends BaseBinderStub implements ServiceQueryInterface {
    public static final int DEFAULT_FIELD;

    static {
        DEFAULT_FIELD = 0;
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override // app.player.support.BaseBinderStub
    public final boolean onTransact(Parcel parcel, int i) {
        // Code 1 writes the remote certificate as a strong binder, and code 2 writes the
        // certificate hash. Any other code returns false as unhandled.
        if (i != 1) {
            if (i == 2) {
                CertDataBinder certData = (CertDataBinder) this;
                parcel.writeNoException();
                parcel.writeInt(certData.certHashCode);
                return true;
            }
            return false;
        }
        ObjectWrapper certificate = ((CertDataBinder) this).getRemoteCertificate();
        parcel.writeNoException();
        int flag = ClassLoaderHolder.DEFAULT_FLAG;
        parcel.writeStrongBinder((BaseBinderStub) certificate);
        return true;
    }
}
