/*
 * Carries a media item's identifiers, program data, series flag and optional aggregation source
 * across Android Parcel boundaries. writeToParcel writes the fields in a fixed order, and the
 * nested Creator, exposed as CREATOR, reads them back in that same order.
 */
package com.solrotix.video.morecontent

import android.os.Parcel
import android.os.Parcelable
import com.solrotix.video.morecontent.data.UpNextProvider

data class MoreContentBundle(
    val mediaId: String,
    val bucketId: String? = null,
    val programData: String,
    val isSeries: Boolean = false,
    val aggregateSourceType: UpNextProvider.AggregationSourceType? = null
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(mediaId)
        writeString(bucketId)
        writeString(programData)
        // Booleans go as 1 or 0, and any nonzero int reads back as true.
        writeInt(if (isSeries) 1 else 0)
        // A presence flag precedes the optional enum name
        if (aggregateSourceType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(aggregateSourceType.name)
        }
    }

    class Creator : Parcelable.Creator<MoreContentBundle> {
        /**
         * Reads must follow writeToParcel's order exactly. A null mediaId or programData, or an
         * enum name that valueOf does not know, throws here.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            MoreContentBundle(
                mediaId = readString()!!,
                bucketId = readString(),
                programData = readString()!!,
                isSeries = readInt() != 0,
                aggregateSourceType = if (readInt() == 0)
                    null
                else
                    UpNextProvider.AggregationSourceType.valueOf(readString()!!)
            )
        }

        override fun newArray(size: Int): Array<MoreContentBundle?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MoreContentBundle> = Creator()
    }
}
