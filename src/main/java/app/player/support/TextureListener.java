/*
 * Callbacks for a state change, a new preview Filter, and a new transform carrying the texture,
 * sensor orientation and width and height scales.
 */
package app.player.support;

import android.graphics.SurfaceTexture;
import com.otaliastudios.cameraview.filter.Filter;

public interface TextureListener {
    void onStateChanged(int states);

    void onPreviewChanged(Filter preview);

    void onTransformChanged(SurfaceTexture surfaceTexture, int sensorOrientation, float scaleW, float scaleH);
}
