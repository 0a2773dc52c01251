/*
 * Holds a logo's link and its rel tags, and makes them Parcelable by writing href and then rel,
 * and reading them back in that same order.
 */
package com.solrotix.fan

import android.os.Parcel
import android.os.Parcelable

data class Logo(
    val href: String? = null,
    val rel: List<String>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(href)
            writeStringList(rel)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<Logo> {
        /**
         * Fields are read in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = Logo(
            parcel.readString(),
            parcel.createStringArrayList())

        override fun newArray(size: Int): Array<Logo?> {
            return arrayOfNulls(size)
        }
    }
}
