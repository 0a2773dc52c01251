/*
 * Holds the URL a wizard module opens and carries it through a Parcel as a single string.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The link a wizard module follows when selected; url is required.
 */
@JsonClass(generateAdapter = true)
data class WizardAction(
    val url: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WizardAction> = object : Parcelable.Creator<WizardAction> {
            override fun newArray(size: Int): Array<WizardAction?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): WizardAction {
                // The !! throws if the parcel holds null; writeToParcel always writes the non-null
                // url, so a round trip succeeds.
                return WizardAction(source.readString()!!)
            }
        }
    }
}
