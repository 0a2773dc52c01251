/*
 * Makes Variant Parcelable by hand: writeToParcel stores the default variant, the module count and
 * then each module. CREATOR reads them back in that same order, so the two must change together.
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Variant(

    val defaultVariant: String,
    val variantModules: List<ConditionalModule>

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultVariant)
        parcel.writeInt(variantModules.size)
        variantModules.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Variant> {
        override fun createFromParcel(parcel: Parcel): Variant {
            return Variant(
                parcel.readString()!!,
                Array(parcel.readInt()) {
                    // Reads one module per counted slot through ConditionalModule's own creator.
                    parcelableCreator<ConditionalModule>().createFromParcel(parcel)
                }.toMutableList()
            )
        }

        override fun newArray(size: Int): Array<Variant?> {
            return arrayOfNulls(size)
        }
    }
}
