package app.player.support;

import android.graphics.SurfaceTexture;

/**
 * Callbacks for texture state, preview size and transform changes.
 */
public interface TextureListener {
    void onStateChanged(int states);

    void onPreviewChanged(SizeListener preview);

    void onTransformChanged(SurfaceTexture surfaceTexture, int sensorOrientation, float scaleW, float scaleH);
}
