/*
 * Describes one image in an upload: its remote and thumbnail URLs, its local paths, its progress,
 * and a state code that the is-methods read as 0 pending, 1 uploading and 2 done. writeToParcel
 * writes seven fields in a fixed order, and the Parcel constructor reads them back in the same
 * order. equals and hashCode use only imageUrl, so two entities with the same URL are equal even
 * when their ids differ. copyFrom moves everything except the two URLs from another entity.
 */
package com.drarorix.lyb.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.player.support.ColorUtils;
import app.player.support.MediaEntityCreator;

public class ImageEntity implements Parcelable {
    public static final Parcelable.Creator<ImageEntity> CREATOR =
        new MediaEntityCreator(0);

    /**
     * 唯一标识.
     */
    private long uniqueId;

    /**
     * 图片url.
     */
    private String imageUrl;

    /**
     * 本地路径.
     */
    private String localPath;

    /**
     * 缩略图url.
     */
    private String thumbUrl;

    /**
     * 本地文件路径.
     */
    private String filePath;
    /**
     * 上传进度.
     */
    private int progress;

    /**
     * 上传状态.
     */
    private int state;

    public ImageEntity(String imageUrl, String thumbUrl, String filePath) {
        ++ColorUtils.uniqueCounter;//防止快速不停的new ImageEntity 的时候 System.nanoTime() 不改变
        // Adding the incremented counter keeps ids apart when nanoTime repeats. For example,
        // nanoTime 1000 with counter 5 gives 1005, and another object made in the same tick gives
        // 1006.
        this.uniqueId = System.nanoTime() + ColorUtils.uniqueCounter;
        this.imageUrl = imageUrl;
        // Starts null and changes only through setLocalPath or copyFrom.
        this.localPath = null;
        this.thumbUrl = thumbUrl;
        this.filePath = filePath;
        progress = 0;
        state = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument casts without error and then fails the null check, giving false. An
        // object of another type throws ClassCastException, which falls back to identity equality.
        try {
            ImageEntity other = (ImageEntity) o;
            return other != null && TextUtils.equals(imageUrl, other.imageUrl);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals. Equal URLs give equal hashes, and two null URLs (which TextUtils.equals
        // treats as equal) both hash to 0.
        return imageUrl == null ? 0 : imageUrl.hashCode();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public boolean isDone() {
        return state == 2;
    }

    public boolean isPending() {
        return state == 0;
    }

    public boolean isUploading() {
        return state == 1;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor, field for
        // field.
        dest.writeLong(uniqueId);
        dest.writeString(imageUrl);
        dest.writeString(localPath);
        dest.writeString(thumbUrl);
        dest.writeString(filePath);
        dest.writeInt(progress);
        dest.writeInt(state);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Changing either side alone would shift every
     * value that follows.
     */
    public ImageEntity(Parcel in) {
        uniqueId = in.readLong();
        imageUrl = in.readString();
        localPath = in.readString();
        thumbUrl = in.readString();
        filePath = in.readString();
        progress = in.readInt();
        state = in.readInt();
    }

    /**
     * Leaves imageUrl and thumbUrl alone, so this entity's equals and hashCode results stay the
     * same. entity must be non-null.
     */
    public void copyFrom(ImageEntity entity) {
        setFilePath(entity.getFilePath());
        setProgress(entity.getProgress());
        setUniqueId(entity.getUniqueId());
        setState(entity.getState());
        setLocalPath(entity.getLocalPath());
    }
}
