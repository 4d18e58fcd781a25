package app.player.support;

/**
 * Told by an LybComplaintTagView which tag was picked (ActionClickListener reads the screen from
 * the MultiCallbackHolder that implements it).
 */
public interface TagItemClickListener {
}
