/*
 * Holds one purchasable package's catalog fields and carries it between Android components through
 * a Parcel. writeToParcel and Creator.createFromParcel must handle fields in the same order: id,
 * the four strings, the three flags, then bundle, subscription, paywall and postPurchaseScreen.
 * The nullable id and each nested object get a 1/0 presence int first. togglePaywallEnabled reads
 * through the nested paywall.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class Package(
    val id: Int?,
    val name: String?,
    val description: String?,
    val sku: String?,
    val entitlement: String?,
    val isIap: Boolean = false,
    val isPPV: Boolean,
    val isOOM: Boolean,
    val bundle: Bundle?,
    val subscription: Subscription?,
    val paywall: Paywall?,
    val postPurchaseScreen: PostPurchaseScreen?
) : Parcelable {

    /**
     * True only when paywall and its toggle exist and enabled is true; a null paywall or toggle
     * gives false.
     */
    val togglePaywallEnabled: Boolean
        get() {
            paywall?.run {
                toggle?.run {
                    return (enabled)
                }
            }
            return false
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes just 0, while an id of 7 writes 1 then 7.
        parcel.writeInt(if (id == null) 0 else 1)
        id?.run {
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(sku)
        parcel.writeString(entitlement)
        // Booleans go out as 1 or 0, and the Creator reads any non-zero int back as true.
        parcel.writeInt(if (isIap) 1 else 0)
        parcel.writeInt(if (isPPV) 1 else 0)
        parcel.writeInt(if (isOOM) 1 else 0)
        // An absent object writes 0 and a present one writes 1 then its own fields, so the reader
        // knows whether to call that type's CREATOR.
        if (bundle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bundle.writeToParcel(parcel, flags)
        }

        if (subscription == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subscription.writeToParcel(parcel, flags)
        }

        if (paywall == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paywall.writeToParcel(parcel, flags)
        }

        if (postPurchaseScreen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            postPurchaseScreen.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Package> {
        override fun createFromParcel(parcel: Parcel): Package {
            // Arguments are evaluated left to right, so these reads follow the write order; moving
            // one field on either side shifts every later read.
            return Package(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Bundle.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Subscription.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Paywall.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PostPurchaseScreen.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Package?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Package> = Creator()
    }
}
