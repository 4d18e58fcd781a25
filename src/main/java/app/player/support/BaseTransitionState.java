package app.player.support;

/**
 * Observable base that also implements Observer2; declares nothing itself.
 */
public abstract class BaseTransitionState extends BaseObservable implements Observer2 {
}
