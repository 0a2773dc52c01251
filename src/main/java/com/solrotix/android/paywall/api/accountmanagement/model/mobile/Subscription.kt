/*
 * Describes a subscription offer that Moshi builds from JSON and Android passes around as a
 * Parcelable. The Parcel constructor and writeToParcel must agree on field order and on the
 * flag-and-count layout used for the two optional fields.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
        val logo: String?,
        val title: String,
        val description: String,
        val subscriptionButtons: List<@JvmSuppressWildcards Button>?,
        val isAccountHold: Boolean?
) : Parcelable {
    // Nullable fields are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<Button>().createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    /**
     * For example, two buttons and isAccountHold false write 1, 2, each button, then 1, 0. A null
     * list writes only 0, which the constructor reads back as null without reading a count.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        parcel.writeString(title)
        parcel.writeString(description)

        subscriptionButtons?.let {
            parcel.writeInt(1)
            parcel.writeInt(subscriptionButtons.size)
            subscriptionButtons.forEach { button ->
                button.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        // After its presence flag, the Boolean is stored as an int: 1 for true and 0 for false.
        isAccountHold?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel): Subscription {
                return Subscription(parcel)
            }

            override fun newArray(size: Int): Array<Subscription?> {
                return arrayOfNulls(size)
            }
        }
    }

}
