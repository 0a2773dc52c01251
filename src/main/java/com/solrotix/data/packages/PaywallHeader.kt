/*
 * Holds a paywall header's title, subtitle and image string and makes it Parcelable.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class PaywallHeader(
        val title: String?,
        val subtitle: String?,
        val image: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // image is written last, so the third readString in createFromParcel fills it; any new
        // field must be added at the same position in both methods.
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaywallHeader> {
        override fun createFromParcel(parcel: Parcel): PaywallHeader {
            return PaywallHeader(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaywallHeader?> {
            return arrayOfNulls(size)
        }
    }
}
