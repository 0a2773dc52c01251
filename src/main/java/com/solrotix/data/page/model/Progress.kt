/*
 * Records progress text, a completion flag, its source and a modified date, and moves them through
 * Parcels by writing and reading the fields in one fixed order.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Progress @JvmOverloads constructor(val progress: String? = null,
                    val complete: Boolean = false,
                    val source: String? = null,
                    val modifiedDate: Date? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(progress)
        // Stored as 1 or 0; reading treats any non-zero int as true.
        out.writeInt((if (complete) 1 else 0))
        out.writeString(source)
        // A null date is written as null and read back as null.
        out.writeSerializable(modifiedDate)
    }

    companion object CREATOR : Parcelable.Creator<Progress> {
        override fun createFromParcel(parcel: Parcel): Progress = Progress(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readSerializable() as Date?)
        override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
    }
}
