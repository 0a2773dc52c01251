/*
 * Packs a listing's title, subtitle, catalog type and four status flags into a Parcelable holder.
 * writeToParcel and createFromParcel must handle the seven fields in the same order, with booleans
 * written as 1 or 0. Listing.toContextualMenuDataHolder builds a holder with onEntityPage set to
 * true.
 */
package com.solrotix.androidtv.data.model

import android.os.Parcel
import android.os.Parcelable
import com.solrotix.data.page.model.Listing

data class ContextualMenuDataHolder(
    val listingTitle: String,
    val listingSubtitle: String,
    val catalogType: String,
    val inProgress: Boolean,
    val isLive: Boolean,
    val isDtcStream: Boolean,
    var onEntityPage: Boolean
) : Parcelable {

    /**
     * The field order here is the contract that createFromParcel reads back, so a field added or
     * reordered must change both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(listingTitle)
        parcel.writeString(listingSubtitle)
        parcel.writeString(catalogType)
        // The value is read back with != 0, so any nonzero int counts as true.
        parcel.writeInt(if (inProgress) 1 else 0)
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (isDtcStream) 1 else 0)
        parcel.writeInt(if (onEntityPage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ContextualMenuDataHolder> {
        override fun createFromParcel(parcel: Parcel): ContextualMenuDataHolder {
            return ContextualMenuDataHolder(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContextualMenuDataHolder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextualMenuDataHolder> = Creator()
    }
}

fun Listing.toContextualMenuDataHolder() : ContextualMenuDataHolder {
    // Throws NullPointerException when the listing has no name.
    val name = this.name!!
    val subtitle = this.subtitle
    // Empty string when the listing has neither a preferred nor a top catalog.
    val catalogType = preferredOrTopCatalog?.type ?: ""
    val inProgress = this.isInProgress
    val isLive = this.live()
    // A listing that has both DTC and TVE streams gets false.
    val isDtcStream = this.hasDtcStream() && !this.hasTveStream()
    val onEntityPage = true

    return ContextualMenuDataHolder(name, subtitle, catalogType, inProgress, isLive, isDtcStream, onEntityPage)
}
