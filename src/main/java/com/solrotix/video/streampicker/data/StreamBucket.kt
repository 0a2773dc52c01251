/*
 * A named group of playable listings, as stored in streamBuckets.
 */
package com.solrotix.video.streampicker.data

import com.solrotix.data.page.model.Listing

data class StreamBucket(
    val name: String,
    val listings: List<Listing>
)
