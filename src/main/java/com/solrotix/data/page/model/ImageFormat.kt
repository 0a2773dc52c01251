/*
 * Image aspect formats matched to their JSON names through Gson, each carrying that same text as
 * its analytics name and parcelled as its enum position.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public enum class ImageFormat(public val analyticsName: String) : Parcelable {

    @SerializedName("1x1")
    ONE_BY_ONE("1x1"),

    @SerializedName("16x9")
    SIXTEEN_BY_NINE("16x9"),

    @SerializedName("5x2")
    FIVE_BY_TWO("5x2"),

    @SerializedName("2x3")
    TWO_BY_THREE("2x3"),

    @SerializedName("4x3")
    FOUR_BY_THREE("4x3"),

    @SerializedName("58x13")
    FIFTYEIGHT_BY_THIRTEEN("58x13"),

    @SerializedName("circle")
    CIRCLE("circle"),

    @SerializedName("3x1")
    THREE_BY_ONE("3x1"),

    @SerializedName("1x1transparent-square")
    TRANSPARENT_SQUARE("1x1transparent-square"),

    @SerializedName("1x1transparent-circle")
    TRANSPARENT_CIRCLE("1x1transparent-circle");

    // Parcelled by ordinal
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<ImageFormat> {
        /**
         * Reordering or inserting constants changes which format a stored ordinal maps to, and an
         * out-of-range ordinal throws.
         */
        override fun createFromParcel(parcel: Parcel): ImageFormat = values()[parcel.readInt()]

        override fun newArray(size: Int): Array<ImageFormat?> = arrayOfNulls(size)
    }
}
