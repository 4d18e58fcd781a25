package app.player.support;

import io.reactivex.SingleObserver;

/**
 * Observable base that also implements SingleObserver; declares nothing itself.
 */
public abstract class BaseTransitionState extends BaseObservable implements SingleObserver {
}
