package app.player.support;

/**
 * An empty class; all it adds is implementing SerializableMarker.
 */
public class PlaceholderImpl implements SerializableMarker
{
}
