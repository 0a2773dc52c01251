/*
 * Carries a display type and text through Parcels, writing and reading both strings in the same
 * order; the type can be checked against the blackout value.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class PillMetadata(val displayType: String, val displayText: String) : Parcelable {
    /**
     * Comparison is case-sensitive, so "blackout" in lower case does not match.
     */
    fun isTypeBlackout() = TextUtils.equals(DISPLAY_TYPE_BLACKOUT, displayType)

    companion object CREATOR : Parcelable.Creator<PillMetadata> {
        override fun createFromParcel(parcel: Parcel) = PillMetadata(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<PillMetadata?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayType)
        out.writeString(displayText)
    }
}

const val DISPLAY_TYPE_BLACKOUT = "Blackout"
