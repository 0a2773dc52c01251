/*
 * Describes one toggle option with a required identifier, title and sku, plus an optional subtitle
 * and promo. Instances come from JSON through the generated adapter and travel between components
 * as Parcelables.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardToggleItem(
    val identifier: String,
    val title: String,
    val sku: String,
    val subtitle: String? = null,
    val promo: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order sets the field order in the parcel, and createFromParcel must read back in
     * exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(title)
        parcel.writeString(sku)
        parcel.writeString(subtitle)
        parcel.writeString(promo)
    }

    companion object CREATOR : Parcelable.Creator<WizardToggleItem> {
        override fun createFromParcel(parcel: Parcel): WizardToggleItem {
            // The first three reads are asserted non-null to match the required fields, while the
            // last two may return null.
            return WizardToggleItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WizardToggleItem?> {
            return arrayOfNulls(size)
        }
    }
}
