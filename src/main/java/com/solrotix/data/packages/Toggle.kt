/*
 * Holds an enabled flag and an optional list of Section, parcelled as a flag, a presence int, a
 * count and then each section. It also offers lookups that pick the annual or monthly section by
 * its key.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

const val MONTHLY_KEY = "monthly"
const val ANNUAL_KEY = "annually"

data class Toggle(
    val enabled: Boolean = false,
    val sections: List<Section>?
): Parcelable {

    /**
     * Field order matches writeToParcel: enabled, then the list presence flag, then the count.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            arrayListOf<Section>().apply {
                repeat(parcel.readInt()) {
                    add(Section.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (enabled) 1 else 0)
        if (sections == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sections.size)
            sections.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Toggle> {
        override fun createFromParcel(parcel: Parcel): Toggle = Toggle(parcel)
        override fun newArray(size: Int): Array<Toggle?> = arrayOfNulls(size)
    }

    /**
     * Returns the first section whose key equals ANNUAL_KEY. It returns null when sections is null
     * or no key matches.
     */
    fun getYearlySection(): Section? =
        sections?.find { it.key == ANNUAL_KEY }

    fun getMonthlySection(): Section? =
        sections?.find { it.key == MONTHLY_KEY }
}
