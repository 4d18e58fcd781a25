package app.player.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.phote.MediaEntity;

/**
 * Parcelable creator of the feedback entities: kind 0 ImageEntity, 1 MediaEntity.
 */
public final class MediaEntityCreator implements Parcelable.Creator {
    public final int kind;

    public MediaEntityCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return kind == 0 ? new ImageEntity(source) : new MediaEntity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 0 ? new ImageEntity[size] : new MediaEntity[size];
    }
}
