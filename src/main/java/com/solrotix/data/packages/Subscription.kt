/*
 * Moves a subscription's display strings and its optional Bundled value through an Android Parcel.
 * Bundled goes first, behind a presence int, and is written and read by Bundled itself. The seven
 * strings follow in declaration order, and the parcel constructor reads them back in that same
 * order.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class Subscription(
    val bundled: Bundled?,
    val logoUrl: String?,
    val buttonStyle: String?,
    val name: String?,
    val description: String?,
    val subscribeText: String?,
    val subscribedText: String?,
    val subscriptionExpiredText: String?) : Parcelable {

    /**
     * If the first int is 0, no Bundled bytes follow and the next read is logoUrl. Otherwise
     * Bundled consumes its own bytes before the strings are read.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Bundled.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag must come before the Bundled bytes because the constructor checks it to decide
        // whether to read them.
        if (bundled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bundled.writeToParcel(parcel, flags)
        }
        parcel.writeString(logoUrl)
        parcel.writeString(buttonStyle)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(subscribeText)
        parcel.writeString(subscribedText)
        parcel.writeString(subscriptionExpiredText)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }
}
