package app.player.support;

/**
 * Told when the image list of an LybImageView changed (added, uploaded, removed).
 */
public interface ImageCallback extends Callback2 {
}
