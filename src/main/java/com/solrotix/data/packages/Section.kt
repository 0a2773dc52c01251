/*
 * Carries one paywall section (texts, a key, a default flag, optional notes and buttons) across
 * Android parcels. The private parcel constructor reads values in exactly the order writeToParcel
 * writes them. Each nullable list is encoded as a presence int, then a count, then its elements,
 * which are written and read by Note and PaywallButton themselves.
 */
package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

data class Section(
    val text: String?,
    val key: String?,
    val isDefault: Boolean = false,
    val flagText: String?,
    val analyticsName: String?,
    val disclaimerText1: String?,
    val disclaimerText2: String?,
    val notes: List<Note>?,
    val buttons: List<PaywallButton>?) : Parcelable {
    /**
     * Reads must stay in step with writeToParcel. Reordering either side shifts every later field
     * onto the wrong value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else arrayListOf<Note>().apply {
            // The presence flag was just consumed, so this int is the element count. For example,
            // 2 means two Note records follow back to back.
            repeat(parcel.readInt()) {
                add(Note.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else arrayListOf<PaywallButton>().apply {
            repeat(parcel.readInt()) {
                add(PaywallButton.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(text)
        writeString(key)
        // The Boolean is stored as 1 or 0. The reader treats any nonzero value as true.
        writeInt(if (isDefault) 1 else 0)
        writeString(flagText)
        writeString(analyticsName)
        writeString(disclaimerText1)
        writeString(disclaimerText2)
        // A null list writes only the 0 flag, while an empty list writes 1 and then a size of 0.
        // This keeps null and empty distinct after a round trip.
        if (notes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(notes.size)
            notes.forEach { it.writeToParcel(parcel, flags) }
        }
        if (buttons == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(buttons.size)
            buttons.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section = Section(parcel)
        override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
    }
}
