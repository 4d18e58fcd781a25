package app.player.support;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Service connection that hands the bound binder to whoever waits on binderQueue.
 */
public final class BinderConnection implements ServiceConnection {
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        new Thread(new BinderOfferRunnable(this, service)).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
