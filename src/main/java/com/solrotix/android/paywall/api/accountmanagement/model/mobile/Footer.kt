/*
 * Holds a footer title and a list of link buttons, both non-null and defaulting to empty, for
 * reading from JSON through the generated Moshi adapter and for passing in Android Parcels. The
 * Parcel layout is the title, then the link count, then each `Button` in list order.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Footer(
    val title: String = "",
    val links: List<Button> = listOf()
) : Parcelable {
    /**
     * `readString()!!` throws if the Parcel holds null at this position, which `writeToParcel`
     * never writes because `title` is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<Button>().apply {
            // The count must be read before the buttons, as in `writeToParcel`. For example, two
            // links are stored as the int 2 followed by two `Button` records.
            val size = parcel.readInt()
            repeat(size) {
                add(parcelableCreator<Button>().createFromParcel(parcel))
            }
        }.toList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(links.size)
        links.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Footer> {
        override fun createFromParcel(parcel: Parcel): Footer {
            return Footer(parcel)
        }

        override fun newArray(size: Int): Array<Footer?> {
            return arrayOfNulls(size)
        }
    }
}
