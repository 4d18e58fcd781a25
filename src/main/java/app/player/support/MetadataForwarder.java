/*
 * Metadata output that passes each received Metadata object unchanged to
 * DefaultRendererCapabilitiesList.Factory.a and keeps no state.
 */
package app.player.support;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.metadata.MetadataOutput;

public final class MetadataForwarder implements MetadataOutput {
    @Override
    public final void onMetadata(Metadata metadata) {
        DefaultRendererCapabilitiesList.Factory.a(metadata);
    }
}
