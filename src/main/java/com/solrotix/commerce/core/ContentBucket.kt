/*
 * Writes its three nullable fields to a Parcel in a fixed order and rebuilds them from a Parcel in
 * that same order.
 */
package com.solrotix.commerce.core

import android.os.Parcel
import android.os.Parcelable
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.watchespn.sdk.Airing

/**
 * Used to bundle up content to pass through to the Paywall.
 */
data class ContentBucket(
    val listing: Listing? = null,
    val airing: Airing? = null,
    val currentPackage: Package? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ContentBucket> {
        override fun createFromParcel(parcel: Parcel): ContentBucket {
            // Arguments are read by position as listing, airing, then package, matching
            // writeToParcel; changing either order swaps values between fields. A field written as
            // null reads back as null.
            return ContentBucket(
                parcel.readParcelable(ContentBucket::class.java.classLoader),
                parcel.readParcelable(ContentBucket::class.java.classLoader),
                parcel.readParcelable(ContentBucket::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ContentBucket?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(listing, flags)
        parcel.writeParcelable(airing, flags)
        parcel.writeParcelable(currentPackage, flags)
    }
}
