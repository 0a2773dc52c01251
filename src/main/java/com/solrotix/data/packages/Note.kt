/*
 * Holds one nullable string, written and read back as a single parcel string, so a null text
 * survives a round trip through a parcel.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

/**
 * A line of small print under a paywall section.
 */
data class Note(val text: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Note> {
        /**
         * Reads the one string that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): Note = Note(parcel.readString())
        override fun newArray(size: Int): Array<Note?> = arrayOfNulls(size)
    }
}
