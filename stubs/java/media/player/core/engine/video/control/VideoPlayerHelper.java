package media.player.core.engine.video.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.freechat.player.core.entity.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video player helper the cashier loops its sample video with (package
 * media.player.core.engine, not served). Video playback is not rebuilt here: this keeps what the
 * screen sets (source, looping, volume, options, paused or released) and shows a plain view where
 * the video would play. Only the members the app calls.
 */
public class VideoPlayerHelper {
    public final VideoView videoView;
    public DataSource dataSource;
    public boolean looping;
    public Object eventListener;

    public VideoPlayerHelper(Context context) {
        videoView = new VideoView(context);
    }

    /** Shows the video view inside container, filling it. */
    public void attach(ViewGroup container) {
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        videoView.playing = !videoView.released;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setEventListener(Object listener) {
        this.eventListener = listener;
    }

    public void resume() {
        videoView.onResume();
    }

    public void pause() {
        videoView.onPause();
    }

    public void release() {
        videoView.onDestroy();
    }

    public void destroy() {
        videoView.onDestroy();
        eventListener = null;
    }

    /** The view the video would play in; playing is true while a source is set and not paused. */
    public static class VideoView extends View {
        public final Engine engine = new Engine();
        public final MediaPlayer mediaPlayer = new MediaPlayer();
        public boolean playing;
        public boolean released;

        public VideoView(Context context) {
            super(context);
        }

        public void onPause() {
            playing = false;
        }

        public void onResume() {
            playing = !released;
        }

        public void onDestroy() {
            playing = false;
            released = true;
        }
    }

    public static class Engine {
        public final Options options = new Options();
    }

    /** Player options by name. */
    public static class Options {
        public final Map<String, Boolean> values = new HashMap<>();

        public void setBoolean(String name, boolean value) {
            values.put(name, value);
        }
    }

    public static class MediaPlayer {
        public float leftVolume = 1f;
        public float rightVolume = 1f;

        public void setVolume(float left, float right) {
            leftVolume = left;
            rightVolume = right;
        }
    }
}
