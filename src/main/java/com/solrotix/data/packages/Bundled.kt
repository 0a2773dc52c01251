package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

/**
 * The subscription a package is bundled into, as the subscriptions list shows it.
 */
data class Bundled(
    val name: String?,
    val description: String?,
    val logoUrl: String?,
    val manageExpiredText: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Write order must match the private constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(logoUrl)
        parcel.writeString(manageExpiredText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Bundled> {
        override fun createFromParcel(parcel: Parcel): Bundled = Bundled(parcel)
        override fun newArray(size: Int): Array<Bundled?> = arrayOfNulls(size)
    }
}
