package com.solrotix.video.streampicker.data

sealed class ListingStatus {
    class Replay : ListingStatus()
    class Live : ListingStatus()
    class Over : ListingStatus()
    class Upcoming : ListingStatus()

    /**
     * Each listing gets its own status, so these values belong to that listing alone.
     */
    var date: String = ""
    var blackout: String = ""
    val blackedOut: Boolean
        get() = blackout.isNotEmpty()
}
