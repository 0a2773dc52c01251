/*
 * Holds a wizard flow as a list of screens and a list of decisions, both empty by default, and can
 * be read from JSON and written to a Parcel by hand. Each list is written as a count followed by
 * its elements in order, screens first, and createFromParcel reads in that same sequence.
 */
package com.evtetec.wizard.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardApiFlow(
    val screens: List<WizardApiScreen> = emptyList(),
    val decisions: List<Decision> = emptyList(),
): Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<WizardApiFlow> {
            override fun createFromParcel(source: Parcel): WizardApiFlow {
                // A count of 0 gives the empty range 1..0, so the list comes back empty; each
                // element is read with its type's CREATOR.
                return WizardApiFlow(
                    screens = (1..source.readInt()).map { WizardApiScreen.CREATOR.createFromParcel(source) },
                    decisions = (1..source.readInt()).map { Decision.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: Int): Array<WizardApiFlow?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each size must come before its elements, because the reader uses it to know how many to
        // read.
        parcel.writeInt(screens.size)
        screens.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(decisions.size)
        decisions.forEach { it.writeToParcel(parcel, flags) }
    }
}
