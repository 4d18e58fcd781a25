/*
 * A category id and name that Android can pass between components as a Parcelable.
 */
package com.alsanex.lipsync.entity

import android.os.Parcel
import android.os.Parcelable

data class MaterialTabInfo(
    /**
     * 分类id
     */
    val id: Int,
    /**
     * 分类名称
     */
    val name: String
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, id then name; a null name read back
     * becomes the text "null".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        "${parcel.readString()}"
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this companion named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<MaterialTabInfo> {
        override fun createFromParcel(parcel: Parcel): MaterialTabInfo {
            return MaterialTabInfo(parcel)
        }

        override fun newArray(size: Int): Array<MaterialTabInfo?> {
            return arrayOfNulls(size)
        }
    }
}
