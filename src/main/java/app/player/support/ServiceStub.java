/*
 * Abstract Binder that is also an IInterface and exposes a zero-valued DEFAULT_CODE constant.
 */
package app.player.support;

import android.os.IInterface;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements IInterface {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
