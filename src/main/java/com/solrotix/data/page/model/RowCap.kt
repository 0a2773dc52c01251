/*
 * Holds a row cap's subtitle and image link, parcelled as two strings in that order.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable

data class RowCap @JvmOverloads constructor(val subtitle: String? = null,
		val imageHref: String? = null) : BaseBucketContent(), Parcelable {

    /**
     * Validity depends on the inherited links.self value, not on subtitle or image; a null or
     * empty self link makes the cap invalid.
     */
    override fun isValid(): Boolean {
        return !links.self.isNullOrEmpty()
    }

    companion object CREATOR : Parcelable.Creator<RowCap> {
        override fun createFromParcel(parcel: Parcel) = RowCap(
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<RowCap?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subtitle)
        out.writeString(imageHref)
    }
}
