/*
 * Carries three optional aggregation source fields and writes them to an Android Parcel in a fixed
 * order: a string, then a presence flag and int for the nullable id, then another string. The
 * CREATOR reads them back in that same order.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable

data class AggregationContentSource(
    val aggregationContentSourceType: String?,
    val aggregationSourceTypeId: Int?,
    val aggregationContentSourceId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aggregationContentSourceType)
        // A presence flag precedes the nullable id
        if (aggregationSourceTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(aggregationSourceTypeId)
        }
        parcel.writeString(aggregationContentSourceId)
    }

    companion object CREATOR : Parcelable.Creator<AggregationContentSource> {
        override fun createFromParcel(parcel: Parcel): AggregationContentSource {
            // The reads must mirror the order in writeToParcel. A flag of 0 yields a null id;
            // otherwise the next int is the id.
            return AggregationContentSource(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AggregationContentSource?> {
            return arrayOfNulls(size)
        }
    }
}
