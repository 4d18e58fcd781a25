/*
 * Rebuilds LybPreviewIndicator.SavedState from a parcel during state restore, passing a null tag
 * only to reach its public parcel constructor, and sizes arrays of it.
 */
package com.drarorix.lyb.widget.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import app.player.support.ParcelConstructorTag;

public final class SavedStateCreator implements Parcelable.Creator<LybPreviewIndicator.SavedState> {
    @Override
    public final LybPreviewIndicator.SavedState createFromParcel(Parcel parcel) {
        return new LybPreviewIndicator.SavedState(parcel, (ParcelConstructorTag) null);
    }

    @Override
    public final LybPreviewIndicator.SavedState[] newArray(int size) {
        return new LybPreviewIndicator.SavedState[size];
    }
}
