/*
 * Result of picking a stream. Both cases carry the same listing and stream, so a when over this
 * type needs exactly two branches.
 */
package com.solrotix.video.streampicker.ui

import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream

sealed class StreamPickedAction {
    data class StartPlayback(val listing: Listing, val stream: Stream) : StreamPickedAction()
    data class Login(val listing: Listing, val stream: Stream) : StreamPickedAction()
}
