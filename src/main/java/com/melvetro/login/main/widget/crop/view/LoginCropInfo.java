/*
 * Holds a snapshot of crop state: image and widget rectangles, rotation, scale type name, crop x
 * and y, transit x and y, and scale. It can travel either as a Parcelable or through Java
 * serialization. RectF is not Serializable, so the two rectangles are transient and writeObject
 * and readObject stream them by hand as four floats each, while the Parcel route writes them as
 * Parcelables.
 */
package com.melvetro.login.main.widget.crop.view;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LoginCropInfo implements Parcelable, Serializable {

    public transient RectF mImgRect = new RectF();
    public transient RectF mWidgetRect = new RectF();
    public String mScaleType;
    public float mDegrees;
    public float mCropX;
    public float mCropY;
    public float transitX;
    public float transitY;
    public float mScale;

    public LoginCropInfo(RectF imgRect, RectF widgetRect, float degrees, String scaleType, float cropX, float cropY, float transitX, float transitY, float scale) {
        // set copies the four coordinates, so later changes to the passed rectangles do not reach
        // this object.
        mImgRect.set(imgRect);
        mWidgetRect.set(widgetRect);
        mScaleType = scaleType;
        mDegrees = degrees;
        mCropX = cropX;
        mCropY = cropY;
        this.transitX = transitX;
        this.transitY = transitY;
        mScale = scale;
    }

    public ImageView.ScaleType getScaleType() {
        // mScaleType must hold an ImageView.ScaleType constant name, such as "CENTER_CROP"; any
        // other text makes valueOf throw IllegalArgumentException, and null throws
        // NullPointerException.
        return ImageView.ScaleType.valueOf(mScaleType);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Rectangles follow the default fields in the order image then widget, each as left, top,
        // right, bottom; readObject must read them in this same order.
        writeRect(out, mImgRect);
        writeRect(out, mWidgetRect);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Field initializers do not run on deserialization, so the transient rectangles would be
        // null; both are rebuilt from the streamed floats.
        mImgRect = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
        mWidgetRect = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    private static void writeRect(ObjectOutputStream out, RectF rect) throws IOException {
        out.writeFloat(rect.left);
        out.writeFloat(rect.top);
        out.writeFloat(rect.right);
        out.writeFloat(rect.bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since values are read back
        // by position.
        dest.writeParcelable(this.mImgRect, flags);
        dest.writeParcelable(this.mWidgetRect, flags);
        dest.writeString(this.mScaleType);
        dest.writeFloat(this.mDegrees);
        dest.writeFloat(this.mCropX);
        dest.writeFloat(this.mCropY);
        dest.writeFloat(this.transitX);
        dest.writeFloat(this.transitY);
        dest.writeFloat(this.mScale);
    }

    public LoginCropInfo(Parcel in) {
        this.mImgRect = in.readParcelable(RectF.class.getClassLoader());
        this.mWidgetRect = in.readParcelable(RectF.class.getClassLoader());
        this.mScaleType = in.readString();
        this.mDegrees = in.readFloat();
        this.mCropX = in.readFloat();
        this.mCropY = in.readFloat();
        this.transitX = in.readFloat();
        this.transitY = in.readFloat();
        this.mScale = in.readFloat();
    }

    public static final Parcelable.Creator<LoginCropInfo> CREATOR = new Parcelable.Creator<LoginCropInfo>() {
        @Override
        public LoginCropInfo createFromParcel(Parcel source) {
            return new LoginCropInfo(source);
        }

        @Override
        public LoginCropInfo[] newArray(int size) {
            return new LoginCropInfo[size];
        }
    };
}
