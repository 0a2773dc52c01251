/*
 * Holds one wizard entry with a title, a subtitle, an optional crop image and an optional raw date
 * string, which Moshi can read from JSON and Android can pass through a Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order, with an int flag before the image
 * saying whether crop data follows.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardItem constructor(
    val title: String,
    val subtitle: String,
    val image: WizardCrop?,
    val rawDate: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        // The 0 or 1 marker tells createFromParcel whether WizardCrop bytes follow; without it the
        // reader could not tell an absent image apart from the next field.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeString(rawDate)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WizardItem> = object: Parcelable.Creator<com.evtetec.wizard.model.module.WizardItem> {
            override fun newArray(size: Int): Array<WizardItem?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): WizardItem {
                return WizardItem(
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else WizardCrop.CREATOR.createFromParcel(source),
                    source.readString()
                )
            }
        }
    }
}
