/*
 * Abstract base that passes the IObjectWrapper interface descriptor string to its superclass and
 * defines a constant equal to zero.
 */
package app.player.support;

public abstract class ObjectWrapperStub extends com.google.android.gms.internal.common.zzb implements com.google.android.gms.dynamic.IObjectWrapper {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public ObjectWrapperStub() {
        super("com.google.android.gms.dynamic.IObjectWrapper");
    }
}
