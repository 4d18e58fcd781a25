package app.player.support;

/**
 * What a ContextProvider builds from a Context.
 */
public interface ContextService {
}
