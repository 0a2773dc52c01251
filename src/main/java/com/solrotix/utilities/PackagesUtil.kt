/*
 * Resolves which configured Package applies to a listing or an airing. It looks up the item's
 * package ids in the page config repository and takes the first one that resolves.
 */
package com.solrotix.utilities

import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.watchespn.sdk.Airing

class PackagesUtil(private val pageConfigRepository: PageConfigRepository) {

    fun getPackageFromListing(listing: Listing?): Package? {
        if (listing != null && listing.hasDtcStream()) {
            // The bare return exits the whole function with the first package that resolves.
            // return@forEach moves on to the next stream when the stream is null or none of its
            // ids resolve.
            listing.streams?.let { streams ->
                streams.forEach { stream ->
                    return stream?.packages
                        ?.asSequence()
                        ?.mapNotNull(pageConfigRepository::getPackage)
                        ?.firstOrNull()
                        ?: return@forEach
                }
            }
        }
        // Reached for a null listing, one without a DTC stream, null streams, or no resolvable id.
        return null
    }

    fun getPackageFromAiring(airing: Airing?): Package? {
        // Airings that cannot direct auth get null without any lookup.
        if (airing != null && airing.canDirectAuth()) {
            val ids = airing.packages()
            return ids
                .asSequence()
                .mapNotNull(pageConfigRepository::getPackage)
                .firstOrNull()
        }
        return null
    }
}
