/*
 * Holds one media item for passing between screens: a type code plus a local and a server path.
 * writeToParcel() and the Parcel constructor use the same order, an int and then two strings, and
 * they must stay in step. Creating items from a parcel goes through the external creator in
 * CREATOR.
 */
package com.drarorix.lyb.phote;

import android.os.Parcel;
import android.os.Parcelable;

import app.player.support.MediaEntityCreator;

import java.io.Serializable;

public class MediaEntity implements Serializable, Parcelable {

    public int type;

    public String localPath;

    public String serverPath;

    public MediaEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(localPath);
        dest.writeString(serverPath);
    }

    public static final Creator<MediaEntity> CREATOR = new MediaEntityCreator(1);

    public MediaEntity(Parcel p) {
        this.type = p.readInt();
        this.localPath = p.readString();
        this.serverPath = p.readString();
    }
}
