/*
 * Describes a promo that carries only an image link; it counts as valid content only when that
 * link is present, and Parcels carry just the link.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable

data class Promo(val imageHref: String? = null) : BaseBucketContent(), Parcelable {

    override fun isValid() = !imageHref.isNullOrEmpty()

    companion object CREATOR : Parcelable.Creator<Promo> {
        override fun createFromParcel(parcel: Parcel) = Promo(parcel.readString())
        override fun newArray(size: Int): Array<Promo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageHref)
    }
}
