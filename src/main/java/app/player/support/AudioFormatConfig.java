/*
 * Describes an audio format with a fixed 88200 sample rate and a channel count that defaults to
 * mono, from which it derives a channel configuration and a buffer size.
 */
package app.player.support;

public class AudioFormatConfig {
    public String mimeType;
    public final int sampleRate;
    public int channelCount = 1;
    public int bitsPerSample;

    public AudioFormatConfig() {
        sampleRate = 88200;
    }

    public final int getChannelConfig() {
        // Only counts 1 and 2 are accepted; any other count throws.
        if (this.channelCount == 1) {
            return 16;
        } else if (this.channelCount == 2) {
            return 12;
        } else {
            throw new RuntimeException("Invalid number of channels: " + this.channelCount);
        }
    }

    public final int getBufferSize() {
        // For example, stereo gives 1024 * 2 = 2048.
        return 1024 * this.channelCount;
    }
}
