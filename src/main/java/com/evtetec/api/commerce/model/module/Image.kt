package com.evtetec.api.commerce.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * An image given as its named crops; a module or screen picks the crop that fits.
 */
@JsonClass(generateAdapter = true)
data class Image(
    val crops: List<Crop> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Count first, then each crop inline, the order createFromParcel reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(crops.size)
        crops.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): Image {
                val cropCreator = parcelableCreator<Crop>()
                return Image(List(source.readInt()) { cropCreator.createFromParcel(source) })
            }
        }
    }
}
