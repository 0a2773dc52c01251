/*
 * Lists content size buckets that Gson maps from short lowercase codes. Each constant also carries
 * that code as its analytics name and is parceled by its ordinal.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class ContentSize(val analyticsName: String) : Parcelable {
    @SerializedName("unknown") UNKNOWN("unknown"),
    @SerializedName("xs") X_SMALL("xs"),
    @SerializedName("sm") SMALL("sm"),
    @SerializedName("md") MEDIUM("md"),
    @SerializedName("lg") LARGE("lg"),
    @SerializedName("xl") X_LARGE("xl"),
    @SerializedName("xxl") XX_LARGE("xxl"),
    @SerializedName("xxxl") XXX_LARGE("xxxl");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The stored int is tied to declaration order, so reordering or inserting constants
        // changes what a parceled value reads back as.
        parcel.writeInt(ordinal)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ContentSize> {
        /**
         * An int outside the constants' range makes the array lookup throw.
         */
        override fun createFromParcel(parcel: Parcel): ContentSize = values()[parcel.readInt()]
        /**
         * The array type is non-null, so slots are filled with UNKNOWN instead of nulls.
         */
        override fun newArray(size: Int): Array<ContentSize> = Array(size) { UNKNOWN }
    }
}
