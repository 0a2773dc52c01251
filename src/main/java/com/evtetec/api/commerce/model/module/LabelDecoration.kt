package com.evtetec.api.commerce.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Marks the span [start, start + length) of a module's text as a link (url) or a styled run
 * (style, value). start and length are required; the strings may be absent.
 */
@JsonClass(generateAdapter = true)
data class LabelDecoration(
    val start: Int,
    val length: Int,
    val url: String? = null,
    val style: String? = null,
    val value: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(start)
        out.writeInt(length)
        out.writeString(url)
        out.writeString(style)
        out.writeString(value)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LabelDecoration> = object : Parcelable.Creator<LabelDecoration> {
            override fun newArray(size: Int): Array<LabelDecoration?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): LabelDecoration {
                return LabelDecoration(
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
