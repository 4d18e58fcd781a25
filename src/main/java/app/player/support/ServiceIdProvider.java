package app.player.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An OAID read from a phone maker's system service: bind it, call one method of its interface
 * (descriptor, transaction code) that returns the id as a string, unbind. Supported only when the
 * service's package is installed.
 */
public abstract class ServiceIdProvider implements IdProvider {
    public final Context context;
    private final String name;
    private final String packageName;
    private final String action;
    private final String className;
    private final String descriptor;
    private final int code;

    protected ServiceIdProvider(Context context, String name, String packageName, String action, String className,
                                String descriptor, int code) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.packageName = packageName;
        this.action = action;
        this.className = className;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSupported() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Arguments of the call after the interface token; none by default. */
    protected void writeArgs(Parcel data) {
    }

    @Override
    public void request(IdCallback callback) {
        new Thread(() -> {
            LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName component, IBinder binder) {
                    binders.offer(binder);
                }

                @Override
                public void onServiceDisconnected(ComponentName component) {
                }
            };
            Intent intent = new Intent(action).setPackage(packageName);
            if (className != null) {
                intent.setClassName(packageName, className);
            }
            try {
                if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    callback.onIdFailure(new IllegalStateException("bind failed"));
                    return;
                }
                IBinder binder = binders.poll(5, TimeUnit.SECONDS);
                if (binder == null) {
                    callback.onIdFailure(new IllegalStateException("bind timeout"));
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(descriptor);
                    writeArgs(data);
                    binder.transact(code, data, reply, 0);
                    reply.readException();
                    callback.onIds(new String[]{reply.readString()});
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (Exception e) {
                callback.onIdFailure(e);
            } finally {
                try {
                    context.unbindService(connection);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
