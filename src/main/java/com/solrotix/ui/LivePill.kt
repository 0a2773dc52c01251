/*
 * Draws a pill-shaped label at the top-start corner of its box. The pill is filled with the
 * definition's background color and can show an optional dot image before the text. The definition
 * supplies the text, both colors and whether the dot appears. The shared pill constants set the
 * height, shape and side margins. Test tags on the dot and the text let UI tests find each part.
 */
package com.solrotix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.solrotix.ui.model.LivePillDefinition
import com.solrotix.ui.theme.T02
import com.solrotix.ui.tiles.PILL_HEIGHT
import com.solrotix.ui.tiles.PILL_MARGIN
import com.solrotix.ui.tiles.PILL_SHAPE

@Composable
fun LivePill(
    livePillDefinition: LivePillDefinition,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes the outer Box. The Row wraps its content and sits in the
    // top-start corner, so a larger Box still leaves the pill at its natural size.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The background is applied before the padding, so the horizontal margins fall inside the
        // colored pill rather than outside it.
        Row(
            modifier = Modifier
                .height(PILL_HEIGHT)
                .background(
                    color = livePillDefinition.liveBackgroundColor,
                    shape = PILL_SHAPE,
                )
                .padding(start = PILL_MARGIN, end = PILL_MARGIN),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When the flag is false, no image is composed, and the text starts right after the
            // start margin.
            if (livePillDefinition.showLiveIndicator) {
                // With a null contentDescription, the dot is treated as decorative.
                Image(
                    painter = painterResource(R.drawable.live_indicator),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 2.dp)
                        .size(LIVE_DOT_SIZE)
                        .testTag("LivePillIndicator"),
                )
            }
            // Hidden from accessibility services
            Text(
                text = livePillDefinition.liveText,
                modifier = Modifier
                    .testTag("LivePillText")
                    .padding(top = 1.dp)
                    .semantics {
                        invisibleToUser()
                    },
                style = T02,
                color = livePillDefinition.liveTextColor
            )
        }
    }
}
