/*
 * Holds an EGL14 display, context and config through EglBase, optionally sharing with another
 * context, and tears them down in release. release is also run from finalize.
 */
package app.player.support;

import android.opengl.EGL14;
import android.opengl.EGLContext;

public final class EglContextHolder extends EglBase {

	public EglContextHolder() {
		this(EGL14.EGL_NO_CONTEXT);
	}

	public EglContextHolder(EGLContext shareContext) {
		this(shareContext, 0);
	}

	public EglContextHolder(EGLContext shareContext, int majorVersion) {
		super(new EglContextWrapper(shareContext), majorVersion);
	}

	/**
	 * Unbinds any current surfaces and context, destroys the context, releases the thread's EGL
	 * state and terminates the display. The fields are then reset, so a second call finds
	 * NO_DISPLAY and skips the EGL calls.
	 */
	public final void release() {
		if (screen != EglDefaults.NO_DISPLAY) {
			EGL14.eglMakeCurrent(screen.handle, EglDefaults.NO_SURFACE.handle, EglDefaults.NO_SURFACE.handle, EglDefaults.NO_CONTEXT.handle);
            EGL14.eglDestroyContext(screen.handle, context.handle);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(screen.handle);
		}
		screen = EglDefaults.NO_DISPLAY;
		context = EglDefaults.NO_CONTEXT;
		this.config = null;
	}

	@Override
    public final void finalize() {
        release();
    }

	public final static Companion Companion = new Companion(null);

	public static final class Companion {

		public Companion(ConstructorMarker constructorMarker) {
		}
	}
}
