/*
 * Activity extensions that send a listing either to playback or to its entity page.
 * openVideoPLayer picks one of three destinations. It opens the stream picker when the listing
 * does not reduce to a single stream, the authenticated player when the chosen stream passes an
 * auth check, and the affiliate login screen otherwise. Player launches carry analytics placement
 * extras that depend on live state and on the resume and restart flags. openEntityPage passes the
 * preferred or top catalog's link and id to the entity page.
 */
package com.solrotix.androidtv.utils

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent

import com.solrotix.androidtv.page.entity.EntityPageActivity
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.androidtv.ui.navigation.updateStreamPickerIntent
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.video.player.AuthExoPlayerActivity
import com.solrotix.video.streampicker.StreamPickerScreenActivity

private const val CONTEXTUAL_MENU_PLAY_LOCATION = "Contextual Menu Continue Watching"

fun Activity.openVideoPLayer(listing: Listing,
                             navigationUtils: NavigationUtils,
                             isAccountLoggedIn: Boolean,
                             isIpAuthenticated: Boolean,
                             sendProgress: Boolean = false,
                             startFromBeginning: Boolean = false) {
    val numberOfStreams = listing.streams.size
    // The picker shows whenever the stream count is not exactly one, except in
    // start-from-beginning mode when the listing has one DTC stream. Example: three streams,
    // startFromBeginning true and hasOneDtcStream true give false, so playback goes straight to
    // that stream; zero streams with startFromBeginning false give true.
    val shouldShowPicker = numberOfStreams != 1 && (!startFromBeginning || !listing.hasOneDtcStream())

    if (shouldShowPicker) {
        // Start-from-beginning requests use the sfb picker link; every other request uses the live
        // picker link.
        val pickerLink = if (startFromBeginning) listing.sfbPickerLink() else listing.livePickerLink()
        val streamPickerIntent = Intent(this, StreamPickerScreenActivity::class.java)
        updateStreamPickerIntent(
            streamPickerIntent,
            "${pickerLink}",
            listing.pickerBackgroundUrl(),
            listing.name,
            null
        )
        streamPickerIntent.putExtra("extra_resume_at_progress", sendProgress)

        // Only the picker opens with a scene transition animation; the player and login launches
        // below pass no options.
        startActivity(streamPickerIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())

    } else {
        // In start-from-beginning mode with a single, non-null DTC stream, that stream is used;
        // otherwise the first entry of the streams list is taken.
        val stream: Stream? = if (startFromBeginning && listing.hasOneDtcStream() && listing.firstDtcStream != null)
            listing.firstDtcStream
        else listing.streams.first()

        // Direct and open auth always qualify. MVPD needs the account login flag and ISP needs the
        // IP authentication flag, both supplied by the caller. A null stream fails the check and
        // goes to affiliate login.
        if (stream != null && (stream.canDirectAuth() || stream.canOpenAuth() || (isAccountLoggedIn && stream.canMvpdAuth()) || (isIpAuthenticated && stream.canIspAuth()))) {

            val intent = Intent(this, AuthExoPlayerActivity::class.java).apply {
                putExtra("extra_listing", listing)
                putExtra("extra_stream", stream)
                putExtra("extra_resume_at_progress", sendProgress)
                putExtra("extra_start_from_beginning", startFromBeginning)
                putExtra("extra_row_name", CONTEXTUAL_MENU_PLAY_LOCATION)

                // The placement string records the menu choice. Live listings separate
                // start-from-beginning from watch-live, and other listings separate resume
                // (sendProgress true) from restart.
                if (listing.live()) {
                    if (startFromBeginning) {
                        putExtra("extra_analytics_tile_placement", "contextual menu:0:start from beginning:0")
                    }
                    else {
                        putExtra("extra_analytics_tile_placement", "contextual menu:1:watch live:0")
                    }
                } else {
                    if (sendProgress) {
                        putExtra("extra_analytics_tile_placement", "contextual menu:0:resume:0")
                    } else {
                        putExtra("extra_analytics_tile_placement", "contextual menu:1:restart:0")
                    }
                }
            }
            startActivity(intent)
        } else {
            // The stream that failed the check, possibly null, is attached to the login intent
            // together with the listing.
            val intent = navigationUtils.buildAffiliateLoginIntent(this).apply {
                putExtra("extra_listing", listing)
                putExtra("extra_stream", stream)
                putExtra("extra_nav_method", "Playback Attempt")
            }
            startActivity(intent)
        }
    }
}

fun Activity.openEntityPage(listing: Listing) {
    // A missing catalog yields empty strings for both ids; the entity page is still launched.
    val contentId = listing.preferredOrTopCatalog?.link ?: ""
    val videoId = listing.preferredOrTopCatalog?.id ?: ""
    EntityPageActivity.startActivity(this, contentId, videoId)
}
