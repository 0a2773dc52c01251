/*
 * Holds a single integer height that is read from JSON through its generated adapter and passed
 * between Android components as a Parcelable.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardSize(
    val height: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The height is the only value written, and createFromParcel reads it back with one
        // readInt.
        parcel.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<WizardSize> {
        override fun createFromParcel(parcel: Parcel): WizardSize {
            return WizardSize(parcel.readInt())
        }

        override fun newArray(size: Int): Array<WizardSize?> {
            return arrayOfNulls(size)
        }
    }
}
