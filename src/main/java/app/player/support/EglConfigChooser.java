/*
 * Picks one EGL config that has 8 bits per RGBA channel, supports both window and pbuffer
 * surfaces, and renders OpenGL ES 2, adding ES 3 when the version asks for it. The attribute list
 * goes to eglChooseConfig with room for a single result, and that result is wrapped in the
 * library's EglConfig. A failed call logs a warning and yields null.
 */
package app.player.support;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLConfig;
import android.util.Log;
import com.otaliastudios.opengl.internal.EglConfig;
import com.otaliastudios.opengl.internal.EglDisplay;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public class EglConfigChooser {

    public static final Helper Companion = new Helper(null);
    private static final String TAG = "EglConfigChooser";

    /**
     * Returns an RGBA8888 config for the requested GL version, or null if none is found.
     */
    public static final EglConfig chooseConfig(EglDisplay display, int glVersion, boolean drawSurfaceFlag) {
        Intrinsics.checkNotNullParameter(display, "display");
        // ES2 is always required; from version 3 up the ES3 bit is ORed in, so the chosen config
        // must support both.
        int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
        if (glVersion >= 3) {
            renderableType |= EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        }
        // Optional extra attribute pair; without the flag the list ends at this NONE key.
        int extraKey = drawSurfaceFlag ? 12610 : EGL14.EGL_NONE;
        int extraValue = drawSurfaceFlag ? 1 : 0;
        int[] attribList = new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE,
                8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE,
                8, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                extraKey, extraValue, EGL14.EGL_NONE};

        EglConfig[] configArr = new EglConfig[1];
        int[] responseNumConfig = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for at most one matching config, written into configs[0].
        boolean chooseResult = EGL14.eglChooseConfig(display.getNative(), attribList, 0, configs, 0, 1, responseNumConfig, 0);
        if (chooseResult) {
            // The range 0..0 is inclusive, so the loop runs exactly once and wraps configs[0],
            // leaving null when EGL wrote no config there.
            IntIterator iterator = (new IntRange(0, 0)).iterator();

            while (iterator.hasNext()) {
                int index = iterator.nextInt();
                EGLConfig config = configs[index];
                EglConfig wrapper;
                if (config == null) {
                    wrapper = null;
                } else {
                    wrapper = new EglConfig(config);
                }

                configArr[index] = wrapper;
            }

        }
        // Only a failed call counts as not found; a call that succeeds but matches nothing skips
        // the warning and returns configArr[0], which is null.
        if (!chooseResult) {
            Log.w(TAG, "Unable to find RGB8888 / " + glVersion + " EGLConfig");
            return null;
        } else {
            return configArr[0];
        }
    }

    public static final class Helper {
        public Helper(DefaultConstructorMarker marker) {
        }
    }
}
