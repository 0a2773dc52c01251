/*
 * Describes one decoration over a span of label text, given by a start and a length, with optional
 * url, style and value strings; every field has a default, so JSON may leave any of them out. The
 * Parcel form writes the five fields in declaration order, and createFromParcel reads them back in
 * that same order.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardLabelDecoration(

    val start: Int = 0,

    val length: Int = 0,

    val url: String? = null,

    val style: String? = null,

    val value: String? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No null markers are needed here because writeString and readString carry null strings
     * themselves.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(start)
        out.writeInt(length)
        out.writeString(url)
        out.writeString(style)
        out.writeString(value)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WizardLabelDecoration> = object: Parcelable.Creator<com.evtetec.wizard.model.module.WizardLabelDecoration> {
            override fun newArray(size: Int): Array<WizardLabelDecoration?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): WizardLabelDecoration {
                return WizardLabelDecoration(
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }
        }
    }
}
