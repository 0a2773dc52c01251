/*
 * Holds the text and analytics label for one paywall purchase button and lets Android pass it
 * between components by flattening it into a Parcel. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, six strings and then one int, because a Parcel carries
 * no field names.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class PaywallButton(
        val sku: String?,
        val headerText: String?,
        val subheaderText: String?,
        val title: String?,
        val disclaimer: String?,
        val analyticsName: String?,
        val trialActive: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(headerText)
        parcel.writeString(subheaderText)
        parcel.writeString(title)
        parcel.writeString(disclaimer)
        parcel.writeString(analyticsName)
        // The flag travels as an int: true writes 1, and the reader turns any nonzero value back
        // into true.
        parcel.writeInt(if (trialActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaywallButton> {
        override fun createFromParcel(parcel: Parcel): PaywallButton {
            return PaywallButton(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaywallButton?> {
            return arrayOfNulls(size)
        }
    }
}
