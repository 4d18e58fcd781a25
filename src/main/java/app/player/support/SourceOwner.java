package app.player.support;

/**
 * What a DataSourceHolder is made for; the holder only takes it in its constructor.
 */
public interface SourceOwner {
}
