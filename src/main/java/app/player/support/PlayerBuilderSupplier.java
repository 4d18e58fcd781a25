/*
 * A supplier that passes its TrackSelector to a static ExoPlayer.Builder method: type 0 uses s and
 * any other type uses m. Each get call invokes it again; nothing is cached.
 */
package app.player.support;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public final class PlayerBuilderSupplier implements ValueSupplier
{
	public final int type;
	public final TrackSelector selector;

	public PlayerBuilderSupplier(final TrackSelector selector, final int type) {
	    this.type = type;
		this.selector = selector;
	}

	@Override
	public final Object get() {
	    switch (type) {
		    case 0:
			    return ExoPlayer.Builder.s(this.selector);
            default:
                return ExoPlayer.Builder.m(this.selector);
	    }
	}
}
