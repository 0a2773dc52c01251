/*
 * Holds a column size and a list of spans, and copies itself through an Android Parcel as plain
 * ints that are read back in the order they were written.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardCols(val size: Int, val spans: List<Int>) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    List(parcel.readInt()) { parcel.readInt() }
  )


  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with (parcel) {
      writeInt(size)
      // The count goes before the spans so the reader knows how many ints to take; for size 12 and
      // spans [4, 8] the parcel holds 12, 2, 4, 8.
      writeInt(spans.size)
      spans.forEach { writeInt(it) }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WizardCols> {
    override fun createFromParcel(parcel: Parcel): WizardCols {
      return WizardCols(parcel)
    }

    override fun newArray(size: Int): Array<WizardCols?> {
      return arrayOfNulls(size)
    }
  }
}
