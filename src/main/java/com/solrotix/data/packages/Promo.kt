/*
 * Holds an optional promotion block, with a logo, a message and a link, that PostPurchaseScreen
 * embeds inline in its own Parcel.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class Promo(
    val enabled: Boolean = false,
    val logoUrl: String?,
    val message: String?,
    val linkText: String?,
    val linkUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // enabled goes first as an int (1 or 0), followed by four strings; PostPurchaseScreen
        // calls createFromParcel partway through its own data, so changing this layout also shifts
        // every field read after it.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(logoUrl)
        parcel.writeString(message)
        parcel.writeString(linkText)
        parcel.writeString(linkUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Promo> {
        override fun createFromParcel(parcel: Parcel): Promo {
            return Promo(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Promo?> {
            return arrayOfNulls(size)
        }
    }
}
