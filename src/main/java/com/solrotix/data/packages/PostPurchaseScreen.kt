/*
 * Describes the screen shown after a purchase, with an optional nested Promo, and flattens both
 * into one Parcel. The Promo is written inline after a presence flag rather than as its own
 * Parcelable entry, so createFromParcel must read that flag before deciding whether to call
 * Promo.createFromParcel on the same stream.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class PostPurchaseScreen(
    val enabled: Boolean = false,
    val logoUrl: String?,
    val backgroundImageUrl: String?,
    val message: String?,
    val buttonText: String?,
    val promo: Promo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(logoUrl)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(message)
        parcel.writeString(buttonText)
        // A 0 marks a missing promo and nothing more is written; a 1 means Promo's five values
        // come next.
        if (promo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostPurchaseScreen> {
        override fun createFromParcel(parcel: Parcel): PostPurchaseScreen {
            return PostPurchaseScreen(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Promo.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PostPurchaseScreen?> {
            return arrayOfNulls(size)
        }
    }
}
