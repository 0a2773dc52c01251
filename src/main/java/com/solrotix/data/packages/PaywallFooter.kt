/*
 * Holds a paywall footer's title, subtitle and disclaimer and makes it Parcelable by writing the
 * three nullable strings in declaration order. createFromParcel reads them back in that same
 * order, so reordering either side silently swaps fields.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class PaywallFooter(
        val title: String?,
        val subtitle: String?,
        val disclaimer: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(disclaimer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaywallFooter> {
        override fun createFromParcel(parcel: Parcel): PaywallFooter {
            return PaywallFooter(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaywallFooter?> {
            return arrayOfNulls(size)
        }
    }
}
