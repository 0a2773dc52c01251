/*
 * Draws a stream's preview image at a fixed width and overlays a status indicator pinned to its
 * bottom-left corner. Coil loads the image from imageUrl, showing a bundled 16:9 placeholder until
 * it arrives. The indicator comes from the ListingStatus: Live and Over share one branch, and
 * Replay and Upcoming share another. Each branch shows a blackout indicator when blackedOut is
 * set, and any other status draws no overlay.
 */
package com.solrotix.video.streampicker.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.solrotix.androidtv.ui.R
import com.solrotix.video.streampicker.data.ListingStatus

private val IMAGE_WIDTH = 166.dp
private val INDICATOR_PADDING = 4.dp

@Composable
fun StreamCardImage(
    streamName: String,
    imageUrl: String?,
    status: ListingStatus,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // FillWidth scales the image to the 166dp width and lets its height follow the aspect
        // ratio, so the Box takes its height from the image.
        AsyncImage(
            model = imageUrl,
            contentDescription = "$streamName Preview",
            placeholder = painterResource(R.drawable.card_view_image_placeholder_16x9_med),
            modifier = Modifier.width(IMAGE_WIDTH),
            contentScale = ContentScale.FillWidth,
        )

        // Built once and shared by every branch, with each branch adding its own test tag after
        // the alignment and padding.
        val modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(INDICATOR_PADDING)

        // In a branch that lists two types, status is smart-cast only to their shared supertype,
        // so blackedOut, blackout and date must be available there.
        when (status) {
            is ListingStatus.Live,
            is ListingStatus.Over ->
                if (status.blackedOut) {
                    // The third argument is true here and false in the Replay/Upcoming branch;
                    // apart from the tag, it is the only argument that differs.
                    BlackoutIndicator(modifier.testTag("Image_Indicator_Blackout_Live"),
                        status.blackout,
                        true,
                    )
                } else {
                    LiveIndicator(
                        modifier.testTag("Image_Indicator_Live")
                    )
                }

            is ListingStatus.Replay,
            is ListingStatus.Upcoming ->
                if (status.blackedOut) {
                    BlackoutIndicator(modifier.testTag("Image_Indicator_Blackout_Upcoming"),
                        status.blackout,
                        false,
                    )
                } else {
                    UpcomingIndicator(
                        modifier.testTag("Image_Indicator_Upcoming"),
                        status.date
                    )
                }

            else -> {}
        }
    }
}
