/*
 * Holds a list of WizardCrop values, defaulting to empty. It parcels them as a count followed by
 * each crop's fields, written inline by WizardCrop itself rather than as nested Parcelable
 * objects.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardImage(
  val crops: List<WizardCrop> = emptyList()
) : Parcelable {
  /**
   * Reads the count, then that many crops; two crops take one int and six strings.
   */
  constructor(parcel: Parcel) : this(
    mutableListOf<WizardCrop>().also { crops ->
      repeat(parcel.readInt()) {
        crops.add(WizardCrop(parcel))
      }
    }.toList()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(crops.size)
    crops.forEach { it.writeToParcel(parcel, flags) }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WizardImage> {
    override fun createFromParcel(parcel: Parcel): WizardImage {
      return WizardImage(parcel)
    }

    override fun newArray(size: Int): Array<WizardImage?> {
      return arrayOfNulls(size)
    }
  }
}
