package app.player.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * The media engine of a VideoPlayer: a media3 ExoPlayer drawing into the player's TextureView. It
 * turns the ExoPlayer's callbacks into the player's events (see VideoPlayer's EVENT_ codes).
 */
public final class PlayerEngine {
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    private final VideoPlayer owner;
    private final Context context;
    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExoPlayer exoPlayer;
    private float volume = 1f;
    private boolean looping;
    private boolean buffering;
    /** The options of this playback session (the summary page turns "network_resource" off). */
    public final Session session = new Session();

    /** A playback session: its options. */
    public static final class Session {
        public final Options config = new Options();
    }

    /** Named boolean options of a session. */
    public static final class Options {
        private final java.util.Map<String, Boolean> values = new java.util.HashMap<>();

        public void setOption(String name, boolean value) {
            values.put(name, value);
        }

        public boolean getOption(String name, boolean defaultValue) {
            Boolean value = values.get(name);
            return value == null ? defaultValue : value;
        }
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (exoPlayer == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("int_arg1", getCurrentPosition());
            bundle.putInt("int_arg2", getDuration());
            owner.dispatchPlayerEvent(VideoPlayer.EVENT_PROGRESS, bundle);
            if (exoPlayer.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING && !buffering) {
                buffering = true;
                owner.dispatchPlayerEvent(VideoPlayer.EVENT_BUFFERING_START, null);
            } else if (state != Player.STATE_BUFFERING && buffering) {
                buffering = false;
                owner.dispatchPlayerEvent(VideoPlayer.EVENT_BUFFERING_END, null);
            }
            if (state == Player.STATE_ENDED) {
                handler.removeCallbacks(progressTask);
                owner.dispatchPlayerEvent(VideoPlayer.EVENT_COMPLETE, null);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            owner.dispatchPlayerEvent(VideoPlayer.EVENT_RENDER_START, null);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", playWhenReady ? VideoPlayer.STATE_STARTED : VideoPlayer.STATE_PAUSED);
            owner.dispatchPlayerEvent(VideoPlayer.EVENT_STATE, bundle);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            handler.removeCallbacks(progressTask);
            if (isPlaying) {
                handler.post(progressTask);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            handler.removeCallbacks(progressTask);
            Bundle bundle = new Bundle();
            bundle.putString("string_data", error.getMessage());
            owner.dispatchPlayerEvent(VideoPlayer.EVENT_ERROR, bundle);
        }
    };

    PlayerEngine(VideoPlayer owner, Context context, TextureView textureView) {
        this.owner = owner;
        this.context = context.getApplicationContext();
        this.textureView = textureView;
    }

    void open(String url, boolean autoPlay) {
        if (exoPlayer == null) {
            exoPlayer = new ExoPlayer.Builder(context).build();
            exoPlayer.setVideoTextureView(textureView);
            exoPlayer.addListener(listener);
        }
        exoPlayer.setVolume(volume);
        exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        exoPlayer.setPlayWhenReady(autoPlay);
        exoPlayer.prepare();
    }

    void setLooping(boolean looping) {
        this.looping = looping;
        if (exoPlayer != null) {
            exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    /** True while playback runs or is about to (it waits only for data). */
    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady()
                && exoPlayer.getPlaybackState() != Player.STATE_ENDED
                && exoPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    public void seekTo(int positionMs) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(positionMs);
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    /** One volume for both channels (the louder one); the mute cover hears it as -99032. */
    public void setVolume(float left, float right) {
        volume = Math.max(0f, Math.min(1f, Math.max(left, right)));
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
        Bundle bundle = new Bundle();
        bundle.putFloat("float_data", volume);
        owner.dispatchPlayerEvent(VideoPlayer.EVENT_VOLUME, bundle);
    }

    public float getVolume() {
        return volume;
    }

    public int getCurrentPosition() {
        return exoPlayer == null ? 0 : (int) exoPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (exoPlayer == null || exoPlayer.getDuration() < 0) {
            return 0;
        }
        return (int) exoPlayer.getDuration();
    }

    boolean hasSource() {
        return exoPlayer != null && exoPlayer.getMediaItemCount() > 0;
    }

    void play() {
        if (exoPlayer == null) {
            return;
        }
        if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            exoPlayer.seekTo(0);
        } else if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
            exoPlayer.prepare();
        }
        exoPlayer.play();
    }

    void pause() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    void stop() {
        handler.removeCallbacks(progressTask);
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    void release() {
        handler.removeCallbacks(progressTask);
        if (exoPlayer != null) {
            exoPlayer.removeListener(listener);
            exoPlayer.release();
            exoPlayer = null;
        }
    }
}
