/*
 * Describes a button by its type and text plus an optional action, icon and link. It has a
 * generated Moshi adapter and is written to a Parcel as five strings in declaration order.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ButtonStyle(
    val type: String,
    val text: String,
    val action: String?,
    val icon: String?,
    val link: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only an exact, case-sensitive match on "premium" counts as premium.
     */
    fun isPremium(): Boolean = type == "premium"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(text)
        parcel.writeString(action)
        parcel.writeString(icon)
        parcel.writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<ButtonStyle> {
        override fun createFromParcel(parcel: Parcel): ButtonStyle {
            return ButtonStyle(
                type = parcel.readString()!!,
                text = parcel.readString()!!,
                action = parcel.readString(),
                icon = parcel.readString(),
                link = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ButtonStyle?> {
            return arrayOfNulls(size)
        }
    }
}
