/*
 * Holds one stream card's display state, located by bucketIndex and cardIndex. Text fields default
 * to empty, status defaults to Over, and authorized defaults to true.
 */
package com.solrotix.video.streampicker.ui

import com.solrotix.video.streampicker.data.ListingStatus

data class StreamCardUi(
    val bucketIndex: Int,
    val cardIndex: Int,
    val title: String = "",
    val subtitle: String = "",
    val image: String = "",
    val date: String = "",
    val blackoutText: String = "",
    val status: ListingStatus = ListingStatus.Over(),
    val errorText: String? = null,
    val buttonText: String = "",
    val authorized: Boolean = true,
    val displayChevron: Boolean = false,
)
