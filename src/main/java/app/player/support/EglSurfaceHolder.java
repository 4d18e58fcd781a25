/*
 * Pairs an EGL environment with one surface handle so that the surface can be made current on the
 * calling thread.
 */
package app.player.support;

import android.opengl.EGL14;
import android.util.Log;

import app.player.support.xf0;

public class EglSurfaceHolder {

    public final EglEnvironment eglCore;

    public SurfaceHandle eglSurface;

    public EglSurfaceHolder(EglEnvironment eglCore, SurfaceHandle egSurface) {
        xf0.u(eglCore, "eglCore");
        xf0.u(egSurface, "eglSurface");
        this.eglCore = eglCore;
        this.eglSurface = egSurface;
    }

    public final void makeCurrent() {
        SurfaceHandle eglSurfaceProxy = this.eglSurface;
        BaseEglEnvironment result = this.eglCore;

        xf0.u(eglSurfaceProxy, "eglSurface");

        // A missing display only logs a verbose note, and the call still goes ahead and may fail
        // below.
        if (result.display == EglHandles.NO_DISPLAY) {
            Log.v("EglCore", "NOTE: makeSurfaceCurrent w/o display");
        }

        // The same surface is used as both the draw and the read target, and a false return
        // becomes a RuntimeException.
        if (!EGL14.eglMakeCurrent(result.display.handle, eglSurfaceProxy.handle, eglSurfaceProxy.handle, result.context.handle)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

}
