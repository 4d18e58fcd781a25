/*
 * Builds media3 extractors for one container format selected by kind, passing the stored
 * SubtitleParser.Factory to that format's factory. Kind 0 gives fragmented MP4, 1 gives Matroska,
 * 2 gives MP4, and any other value gives MPEG-TS. Each call to createExtractors builds a new
 * format factory and returns its extractor array.
 */
package app.player.support;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

public final class MediaExtractorFactory implements ExtractorsFactory {

    public final SubtitleParser.Factory subtitleFactory;
    public final int kind;

    /**
     * The argument order is factory first, then kind.
     */
    public MediaExtractorFactory(SubtitleParser.Factory factory, int kind) {
        this.kind = kind;
        this.subtitleFactory = factory;
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 0:
                return FragmentedMp4Extractor.newFactory(this.subtitleFactory).createExtractors();
            case 1:
                return MatroskaExtractor.newFactory(this.subtitleFactory).createExtractors();
            case 2:
                return Mp4Extractor.newFactory(this.subtitleFactory).createExtractors();
            default:
                return TsExtractor.newFactory(this.subtitleFactory).createExtractors();
        }
    }
}
