/*
 * Draws an overlay on top of a content card, picked by the focus state and a nullable definition.
 * MoreContentOverlay is the only public entry point and chooses between two private drawers. The
 * focused drawer covers the whole card with a rounded, tinted panel holding a badge, an icon or
 * animated GIF, and a title. The unfocused drawer draws only a small animated GIF in the card's
 * lower-left corner. Both size themselves to the card's width and height, then inset by the border
 * width.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text

import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder

import com.solrotix.ui.R
import com.solrotix.ui.model.CardViewData
import com.solrotix.ui.model.MoreContentDefinition
import com.solrotix.ui.theme.T05

private const val MORE_CONTENT_OVERLAY_COLOR = 0x99000000

private val MORE_CONTENT_SIZE = 32.dp
private val MORE_CONTENT_ICON_SIZE = 24.dp
private val NOW_PLAYING_ICON_SIZE = 16.dp

private val OVERLAY_BACKGROUND = Color(MORE_CONTENT_OVERLAY_COLOR)

/**
 * A null definition draws nothing. Focus shows the full overlay. Without focus, the GIF appears
 * only when the definition says it is now playing.
 */
@Composable
fun MoreContentOverlay(
    cardViewData: CardViewData,
    isFocused: MutableState<Boolean>,
    definition: MoreContentDefinition?,
) {
    if (definition == null) {
        return // Do not draw any overlay
    }
    // Reading isFocused.value during composition makes a focus change recompose this function.
    if (isFocused.value) { // Draw details
        DrawFocusedIndicator(
            data = cardViewData,
            title = definition.moreContentTitle,
            isNowPlaying = definition.isNowPlaying,
        )
    } else { // Draw only now playing indicator
        if (definition.isNowPlaying) {
            DrawNowPlayingIndicator(
                data = cardViewData,
            )
        }
    }
}

@Composable
private fun DrawFocusedIndicator(
    data: CardViewData,
    title: String,
    isNowPlaying: Boolean,
) {
    // The padding insets the overlay inside the card border. Clipping comes before background so
    // the fill follows the rounded corners.
    Box(
        modifier =
            Modifier
                .size(data.width, data.height)
                .padding(IMAGE_BORDER_WIDTH)
                .clip(RoundedCornerShape(TILE_CORNER_RADIUS))
                .background(OVERLAY_BACKGROUND),
        contentAlignment = Alignment.Center,
    ) {
        // Box stacks its children in order, so this centred 32dp badge is drawn first and the icon
        // or GIF sits on top of it.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.more_content_bg),
            contentDescription = null,
            modifier = Modifier
                .size(MORE_CONTENT_SIZE)
                .testTag("MoreContentBackground"),
        )
        // Draw either the large icon, or the animated now playing icon if isNowPlaying is true
        if(isNowPlaying) {
            val context = LocalContext.current
            // Adding GifDecoder lets Coil decode the raw resource as an animated GIF.
            val imageLoader =  ImageLoader.Builder(context)
                .components {
                    add(GifDecoder.Factory())
                }
                .build()
            Image(
                painter = rememberAsyncImagePainter(
                    model = R.raw.now_playing_animation,
                    imageLoader = imageLoader
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(NOW_PLAYING_ICON_SIZE)
                    .testTag("MoreContentGif"),
            )
        } else {
            // The 2dp start padding shifts the icon's centre 1dp to the right within the badge.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.more_content_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(MORE_CONTENT_ICON_SIZE)
                    .testTag("MoreContentIcon"),
                colorFilter = ColorFilter.tint(LocalContentColor.current),
            )
        }
        // The text is centred like the badge, so the 48dp top padding moves its centre 24dp below
        // the box centre. That puts it past the badge's 16dp lower half.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 48.dp)
                .testTag("MoreContentText"),
            color = LocalContentColor.current,
            style = T05,
        )
    }
}

@Composable
private fun DrawNowPlayingIndicator(
    data: CardViewData,
) {
    // This box has no background or clip, so only the GIF shows over the card.
    Box(
        modifier =
        Modifier
            .size(data.width, data.height)
            .padding(IMAGE_BORDER_WIDTH),
        contentAlignment = Alignment.BottomStart,
    ) {
        val context = LocalContext.current
        val imageLoader =  ImageLoader.Builder(context)
        .components {
            add(GifDecoder.Factory())
        }
        .build()
        // The 6dp padding plus the border inset keeps the 16dp GIF off the bottom and start edges.
        Image(
            painter = rememberAsyncImagePainter(
                model = R.raw.now_playing_animation,
                imageLoader = imageLoader
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(6.dp)
                .size(NOW_PLAYING_ICON_SIZE)
                .testTag("MoreContentGif"),
        )
    }
}
