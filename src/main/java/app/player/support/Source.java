package app.player.support;

/** A data source, held by SourceWrapper and ProxyCacheWorker. */
public interface Source {
}
