/*
 * Holds a named crop with a url and an optional darkUrl, and writes its three strings to a Parcel
 * in the order the Parcel constructor reads them back.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardCrop(val name: String, val url: String, val darkUrl: String?) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(url)
    parcel.writeString(darkUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<WizardCrop> {
    override fun createFromParcel(parcel: Parcel): WizardCrop {
      return WizardCrop(parcel)
    }

    override fun newArray(size: Int): Array<WizardCrop?> {
      return arrayOfNulls(size)
    }
  }
}
