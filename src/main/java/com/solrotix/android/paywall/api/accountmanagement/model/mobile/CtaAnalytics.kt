/*
 * Holds the optional action and event strings of a call-to-action for analytics, and makes them
 * readable from JSON (through the generated Moshi adapter) and transportable in Android Parcels.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CtaAnalytics(
    val action: String?,
    val event: String?
) : Parcelable {
    /**
     * This reads fields in the same order that `writeToParcel` writes them: action, then event. A
     * null written by `writeString` comes back as null, which the nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(event)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CtaAnalytics> {
        override fun createFromParcel(parcel: Parcel): CtaAnalytics {
            return CtaAnalytics(parcel)
        }

        override fun newArray(size: Int): Array<CtaAnalytics?> {
            return arrayOfNulls(size)
        }
    }
}
