/*
 * Plain holder for a captured picture: its bytes, location, rotation, mirroring, format and EXIF
 * data, all set directly through public fields.
 */
package app.player.support;

import android.location.Location;
import androidx.exifinterface.media.ExifInterface;

import com.otaliastudios.cameraview.controls.PictureFormat;

public final class PictureResult {

    public byte[] data;
    public Location location;
    public int rotation;
    public boolean mirrored;
    public PictureFormat format;
    public ExifInterface exif;

}
