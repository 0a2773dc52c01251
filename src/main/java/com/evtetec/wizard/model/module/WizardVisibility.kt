/*
 * Wraps one optional string, hideAfter, that may be null. It is read from JSON through its
 * generated adapter and can be parceled between Android components.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardVisibility(
    val hideAfter: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a missing value survives the round trip and readString
        // returns null.
        parcel.writeString(hideAfter)
    }

    companion object CREATOR : Parcelable.Creator<WizardVisibility> {
        override fun createFromParcel(parcel: Parcel): WizardVisibility {
            return WizardVisibility(parcel.readString())
        }

        override fun newArray(size: Int): Array<WizardVisibility?> {
            return arrayOfNulls(size)
        }
    }
}
