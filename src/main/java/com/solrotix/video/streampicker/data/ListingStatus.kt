package com.solrotix.video.streampicker.data

sealed class ListingStatus {
    data object Replay : ListingStatus()
    data object Live : ListingStatus()
    data object Over : ListingStatus()
    data object Upcoming : ListingStatus()

    /**
     * Each status is a single shared object, so these values carry over between uses.
     */
    var date: String = ""
    var blackout: String = ""
    val blackedOut: Boolean
        get() = blackout.isNotEmpty()
}
