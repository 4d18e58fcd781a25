package app.player.support;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * What ErrorNotifier reads: the observer that receives the error and the disposable released
 * after it.
 */
public final class ErrorOwner {
    public final Observer errorListener;
    public final Disposable disposable;

    public ErrorOwner(Observer errorListener, Disposable disposable) {
        this.errorListener = errorListener;
        this.disposable = disposable;
    }
}
