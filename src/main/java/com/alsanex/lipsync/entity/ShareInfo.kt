/*
 * Packs share settings (platform, image type, local image path, and text and link fields) into a
 * Parcel so they can pass between Android components. writeToParcel and the Parcel constructor
 * must keep the same field order, because reading is purely positional.
 */
package com.alsanex.lipsync.entity

import android.os.Parcel
import android.os.Parcelable

/** 分享的数据*/
data class ShareInfo(
    /** 分享平台 */
    var sharePlatform: Int? = 0,
    /** 分享图片类型 */
    var shareType: Int? = 0,
    /** 分享图片本地路径 */
    var shareImagePath: String? = "",
    val title: String? = "",
    val desc: String? = "",
    val appUrl: String? = "",
    val shareUrl: String? = "",
    val cover: String? = "",
) : Parcelable {
    /**
     * Reads fields in write order; readValue returns a written null, and as? Int also gives null
     * for any non-Int value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * writeValue is used for the Ints because writeInt cannot carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sharePlatform)
        parcel.writeValue(shareType)
        parcel.writeString(shareImagePath)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(appUrl)
        parcel.writeString(shareUrl)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareInfo> {
        override fun createFromParcel(parcel: Parcel): ShareInfo {
            return ShareInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShareInfo?> {
            return arrayOfNulls(size)
        }
    }
}
