/*
 * Holds optional icon, title, style and background strings for a badge. The badge is read from
 * JSON and passed between Android components as a Parcelable. writeToParcel and createFromParcel
 * must keep the same four-property order, because a Parcel returns strings in the order they were
 * written.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardBadge(val icon: String? = null,
                       val title: String? = null,
                       val style: String? = null,
                       val background: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(style)
        parcel.writeString(background)
    }

    /**
     * Android finds the creator through a static field named CREATOR, so this companion's name
     * must not change.
     */
    companion object CREATOR : Parcelable.Creator<WizardBadge> {
        override fun createFromParcel(parcel: Parcel): WizardBadge {
            return WizardBadge(
                    icon = parcel.readString(),
                    title = parcel.readString(),
                    style = parcel.readString(),
                    background = parcel.readString())
        }

        override fun newArray(size: Int): Array<WizardBadge?> {
            return arrayOfNulls(size)
        }
    }
}
