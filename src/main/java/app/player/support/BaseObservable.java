package app.player.support;

public abstract class BaseObservable {
}
