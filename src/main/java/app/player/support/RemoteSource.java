package app.player.support;

/** Declares no methods; EmptyImplementation is its empty implementation. */
public interface RemoteSource {
}
