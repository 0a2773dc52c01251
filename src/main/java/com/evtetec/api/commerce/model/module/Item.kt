package com.evtetec.api.commerce.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * An entry of a list module: title and subtitle are required, the crop and the date are optional.
 */
@JsonClass(generateAdapter = true)
data class Item(
    val title: String,
    val subtitle: String,
    val image: Crop?,
    val rawDate: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A 0 or 1 flag goes before the crop so the reader knows whether one follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeString(rawDate)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): Item {
                return Item(
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else parcelableCreator<Crop>().createFromParcel(source),
                    source.readString()
                )
            }
        }
    }
}
