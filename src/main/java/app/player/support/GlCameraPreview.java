/*
 * Shows a camera preview in a GLSurfaceView by drawing an external texture fed from a
 * SurfaceTexture. The renderer creates the texture on the GL thread and reports the surface size,
 * first when it becomes available and then on later changes. On each requested frame it pulls the
 * latest image, applies rotation and a centred crop to the texture transform and notifies the
 * frame listeners. updateScale works out the crop factors from the view and output sizes and asks
 * for a redraw.
 */
package app.player.support;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.R;

import java.util.concurrent.CopyOnWriteArraySet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlCameraPreview extends CameraPreview<GLSurfaceView, SurfaceTexture> implements PreviewSurface, RendererPreview {
    public OesTextureDrawer textureDrawer;
    public SurfaceTexture surfaceTexture;
    public SizeListener sizeTracker;
    /**
     * Copy-on-write so listeners can be added or removed while the GL thread iterates over them.
     */
    public final CopyOnWriteArraySet<TextureListener> frameListeners = new CopyOnWriteArraySet<>();
    public ViewGroup containerView;
    /**
     * Texture-space scale factors, the reciprocals of the crop stretch; 1 means no crop on that
     * axis.
     */
    public float scaleX = 1F;
    public float scaleY = 1F;
    public boolean initialized;

    public GlCameraPreview(@NonNull Context context, @NonNull ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public final void updateScale() {
        // Nothing changes until all four sizes are positive. With ratio 2.0 for the view and 1.5
        // for the output, scaleY is 2.0/1.5 = 1.333, cropping becomes true and the stored scaleY
        // is 0.75.
        if (outputWidth > 0 && outputHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            AspectRatio2 view = AspectRatio2.of(viewWidth, viewHeight);
            AspectRatio2 output = AspectRatio2.of(outputWidth, outputHeight);
            // Scale the texture so that it matches the view's aspect ratio; tiny differences do not count as cropping.
            float scaleX, scaleY;
            if (view.toFloat() >= output.toFloat()) {
                scaleX = 1F;
                scaleY = view.toFloat() / output.toFloat();
            } else {
                scaleX = output.toFloat() / view.toFloat();
                scaleY = 1F;
            }
            // A stretch of up to 2 percent is ignored, so a stretch of 1.01 is drawn unscaled.
            cropping = scaleX > 1.02F || scaleY > 1.02F;
            this.scaleX = 1F / scaleX;
            this.scaleY = 1F / scaleY;
            ((GLSurfaceView) previewView).requestRender();
        }
    }

    public class GlRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the GL thread, so the drawer and its texture are created while the GL
            // context is current; the SurfaceTexture wraps that texture id.
            if (sizeTracker == null) sizeTracker = new DefaultSizeListener();
            textureDrawer = new OesTextureDrawer();
            textureDrawer.sizeListener = sizeTracker;
            int textureId = textureDrawer.texture.id;
            surfaceTexture = new SurfaceTexture(textureId);
            ((GLSurfaceView) previewView).queueEvent(new TextureCreatedTask(this, textureId));
            surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
            sizeTracker.setSize(width, height);
            // The first call reports the surface as available; later calls report a change only
            // when the size differs from the recorded view size.
            if (!initialized) {
                dispatchOnSurfaceAvailable(width, height);
                initialized = true;
            } else if (width != viewWidth || height != viewHeight) {
                dispatchOnSurfaceSizeChanged(width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Skips drawing until a SurfaceTexture exists and the output size is known.
            if (surfaceTexture != null && outputWidth > 0 && outputHeight > 0) {
                float[] transform = textureDrawer.textureTransform;
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transform);
                if (drawRotation != 0) {
                    // Rotates around the texture centre: move the centre to the origin, rotate
                    // about the z axis, then move back.
                    Matrix.translateM(transform, 0, 0.5F, 0.5F, 0F);
                    Matrix.rotateM(transform, 0, drawRotation, 0, 0, 1);
                    Matrix.translateM(transform, 0, -0.5F, -0.5F, 0F);
                }
                if (cropping) {
                    // Centres the crop: with scaleY 0.75 the offset is 0.125, so sampling covers
                    // 0.125 to 0.875 of the texture height.
                    Matrix.translateM(transform, 0, (1F - scaleX) / 2, (1F - scaleY) / 2, 0F);
                    Matrix.scaleM(transform, 0, scaleX, scaleY, 1F);
                }
                // SurfaceTexture timestamps are in nanoseconds; dividing by 1000 gives
                // microseconds.
                textureDrawer.draw(surfaceTexture.getTimestamp() / 1000L);
                for (TextureListener listener : frameListeners) {
                    listener.onTransformChanged(surfaceTexture, drawRotation, scaleX, scaleY);
                }
            }
        }
    }

    @NonNull
    @Override
    public final Object getPreviewOutput() {
        return surfaceTexture;
    }

    @NonNull
    @Override
    public final Class<SurfaceTexture> getOutputClass() {
        return SurfaceTexture.class;
    }

    @NonNull
    @Override
    public final View getContainer() {
        return containerView;
    }

    @NonNull
    @Override
    public final View inflatePreview(Context context, ViewGroup parent) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cameraview_gl_view, parent, false);
        GLSurfaceView glView = contentView.findViewById(R.id.gl_surface_view);
        GlRenderer renderer = new GlRenderer();
        // The OpenGL ES 2.0 context must be requested before setRenderer. In when-dirty mode a
        // frame is drawn only after requestRender.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glView.getHolder().addCallback(new SurfaceCallback(this, glView, renderer));
        // Inserted at index 0 so the preview sits behind the parent's other children.
        parent.addView(contentView, 0);
        containerView = contentView;
        return glView;
    }

    @Override
    public final void stop() {
        super.stop();
        // Drops all frame listeners after the base stop.
        frameListeners.clear();
    }

    @Override
    public final void pause() {
        ((GLSurfaceView) previewView).onPause();
    }

    @Override
    public final void resume() {
        ((GLSurfaceView) previewView).onResume();
    }
}
