package app.player.support;

/**
 * Empty marker interface with no members.
 */
public interface FeatureMarker
{
}
