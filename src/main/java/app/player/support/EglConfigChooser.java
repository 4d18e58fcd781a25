package app.player.support;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.util.Log;

public class EglConfigChooser {

    public static final Helper Companion = new Helper(null);
    private static final String TAG = "EglConfigChooser";

    /**
     * Returns an RGBA8888 config for the requested GL version, or null if none is found.
     */
    public static final EglConfigWrapper chooseConfig(EglDisplay display, int glVersion, boolean drawSurfaceFlag) {
        KotlinChecks.checkNotNullParameter(display, "display");
        // ES2 is always requested, and the ES3 bit is added only when glVersion is 3 or higher.
        int renderableType = EglConstants.OPENGL_ES2_BIT;
        if (glVersion >= 3) {
            renderableType |= EglConstants.OPENGL_ES3_BIT;
        }
        // Optional extra attribute pair; without the flag the list ends at this NONE key.
        int extraKey = drawSurfaceFlag ? 12610 : EglConstants.NONE;
        int extraValue = drawSurfaceFlag ? 1 : 0;
        // Asks for 8 bits per RGBA channel on surfaces that are both window and pbuffer capable.
        // The list must end with NONE.
        int[] attribList = new int[]{EglConstants.RED_SIZE, 8, EglConstants.GREEN_SIZE,
                8, EglConstants.BLUE_SIZE, 8, EglConstants.ALPHA_SIZE,
                8, EglConstants.SURFACE_TYPE, EglConstants.WINDOW_BIT | EglConstants.PBUFFER_BIT,
                EglConstants.RENDERABLE_TYPE, renderableType,
                extraKey, extraValue, EglConstants.NONE};

        EglConfigWrapper[] configArr = new EglConfigWrapper[1];
        int[] responseNumConfig = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // Requests at most one config, so only index 0 of configs is ever filled.
        boolean chooseResult = EGL14.eglChooseConfig(display.nativeDisplay, attribList, 0, configs, 0, 1, responseNumConfig, 0);
        if (chooseResult) {
            NumberRangeIterator iterator = (new NumberRange(0, 0)).iterator();

            while (iterator.hasNext) {
                int index = iterator.nextInt();
                EGLConfig config = configs[index];
                EglConfigWrapper wrapper;
                if (config == null) {
                    // A successful call that matched no config leaves slot 0 null, so null is
                    // returned.
                    wrapper = null;
                } else {
                    wrapper = new EglConfigWrapper(config);
                }

                configArr[index] = wrapper;
            }

        }
        // Null is returned only when eglChooseConfig itself reports failure.
        if (!chooseResult) {
            Log.w(TAG, "Unable to find RGB8888 / " + glVersion + " EGLConfig");
            return null;
        } else {
            return configArr[0];
        }
    }

    public static final class Helper {
        public Helper(ConstructorMarker marker) {
        }
    }
}
