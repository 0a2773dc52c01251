/*
 * Holds one purchase offer that Moshi builds from JSON and Android passes between components as a
 * Parcelable. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseOffer(
    val logo: String?,
    val title: String,
    val description: String,
    val price: String,
    val purchaseButton: Button) : Parcelable {
    /**
     * Reads the five fields in write order. A null logo comes back as null, the three required
     * strings are asserted with !!, and the button is rebuilt by its own Parcelable creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcelableCreator<Button>().createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(price)
        // This must stay last, because the constructor reads the button only after price.
        purchaseButton.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchaseOffer> {
            override fun createFromParcel(parcel: Parcel): PurchaseOffer {
                return PurchaseOffer(parcel)
            }

            override fun newArray(size: Int): Array<PurchaseOffer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
