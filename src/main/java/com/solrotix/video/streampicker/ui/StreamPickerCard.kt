/*
 * Renders one focusable TV card for a stream listing. StreamCard owns the focus behaviour: it
 * records when the card is placed, requests focus once for the card at bucket 0 and index 0, and
 * swaps three remembered colors whenever focus changes. It passes those colors to CardContent,
 * which lays out the image and metadata side by side. An error text, when non-empty, replaces the
 * subtitle. UnauthorizedStatusMessage overlays single-line access text with an optional chevron,
 * but only when no error is shown.
 */
package com.solrotix.video.streampicker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices.TV_1080p
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.solrotix.ui.theme.T10
import com.solrotix.video.streampicker.R
import com.solrotix.video.streampicker.data.ListingStatus

/**
 * When focused, the 415dp card is drawn at about 456.5dp wide.
 */
private const val CARD_FOCUSED_SCALE = 1.1f

private const val CHEVRON_COLOR = 0xFF305BC8
private const val STATUS_MESSAGE_MAX_LINES = 1

/**
 * The Card and the clip in CardContent use the same shape, so the background's corners match the
 * card outline.
 */
private val CARD_SHAPE = RoundedCornerShape(size = 3.dp)
private val CARD_WIDTH = 415.dp
private val STATUS_MESSAGE_NOT_AUTH_PADDING = 4.dp
private val STATUS_MESSAGE_SIZE = 11.sp
private val STATUS_MESSAGE_ICON_SIZE = 14.dp
private val STATUS_MESSAGE_ICON_PADDING = 0.5.dp

/**
 * Reports clicks with both indices, so the caller can find the listing without the card holding a
 * reference to it.
 */
@Composable
fun StreamCard(
    cardUi: StreamCardUi,
    cardIndex: Int,
    bucketIndex: Int,
    onCardClicked: (bucketIndex: Int, cardIndex: Int) -> Unit
) {
    // Only one card in the whole picker matches this, so at most one card pulls focus on first
    // display.
    val isFirstCard = bucketIndex == 0 && cardIndex == 0
    val requester = remember { FocusRequester() }
    val isLaidOut = remember { mutableStateOf(false) }
    // Cleared after the first placed run, so a relaunch of the effect cannot pull focus back to
    // this card.
    val shouldRequestFocus = remember { mutableStateOf(true) }

    // Focus the first card once, after it has been placed
    LaunchedEffect(isLaidOut.value) {
        // The effect first runs while the key is still false and does nothing. It acts only after
        // onPlaced flips the key, so focus is requested on a node that is already attached.
        if (isLaidOut.value) {
            if (isFirstCard && shouldRequestFocus.value) {
                requester.requestFocus()
            }
            shouldRequestFocus.value = false
        }
    }

    // These colors start in the unfocused state and are written only by onFocusChanged below.
    val bgColor = remember { mutableStateOf(Color(color = Colors.BG_COLOR_UNFOCUSED)) }
    val textColor = remember { mutableStateOf(Color(color = Colors.TITLE_COLOR_UNFOCUSED)) }
    val subtitleColor = remember { mutableStateOf(Color(color = Colors.SUBTITLE_COLOR_UNFOCUSED)) }

    Card(
        onClick = {
            onCardClicked(bucketIndex, cardIndex)
        },
        modifier =
            Modifier
                .onFocusChanged { focusState ->
                    bgColor.value = if (focusState.isFocused) Color(color = Colors.BG_COLOR_FOCUSED) else Color(color = Colors.BG_COLOR_UNFOCUSED)
                    textColor.value = if (focusState.isFocused) Color(color = Colors.TITLE_COLOR_FOCUSED) else Color(color = Colors.TITLE_COLOR_UNFOCUSED)
                    subtitleColor.value = if (focusState.isFocused) Color(color = Colors.SUBTITLE_COLOR_FOCUSED) else Color(color = Colors.SUBTITLE_COLOR_UNFOCUSED)
                }.focusRequester(requester)
                .onPlaced { isLaidOut.value = true }
                .testTag("Card_Card"),
        shape = CardDefaults.shape(CARD_SHAPE),
        scale = CardDefaults.scale(focusedScale = CARD_FOCUSED_SCALE),
        border = CardDefaults.border(focusedBorder = Border.None),
    ) {
        // Reading the state values here makes the content recompose whenever focus changes.
        CardContent(cardUi, bgColor.value, textColor.value, subtitleColor.value)
    }
}

/**
 * Takes the colors as plain parameters, so the same layout can be drawn in any focus state.
 */
@Composable
fun CardContent(
    cardUi: StreamCardUi,
    backgroundColor: Color,
    titleColor: Color,
    subtitleColor: Color
) {
    // A null or an empty error text both mean no error. For example, an errorText of "" gives
    // false, and the subtitle is shown.
    val isErrored =
        when (cardUi.errorText) {
            null -> false
            else -> cardUi.errorText.isNotEmpty()
        }

    Box(
        modifier =
            Modifier
                .width(CARD_WIDTH)
                .clip(CARD_SHAPE)
                .background(backgroundColor)
                .testTag("Card_Content"),
    ) {
        Row(
            modifier = Modifier.align(Alignment.TopStart),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            StreamCardImage(
                streamName = cardUi.title,
                imageUrl = cardUi.image,
                status = cardUi.status
            )
            StreamCardMetadata(
                title = cardUi.title,
                subtitle = when (isErrored) {
                    // isErrored is true only for a non-empty errorText, so this fallback only
                    // satisfies the nullable type.
                    true -> cardUi.errorText ?: ""
                    false -> cardUi.subtitle
                },
                titleColor = titleColor,
                subtitleColor = subtitleColor,
                hasError = isErrored
            )
        }

        // The access message is hidden while an error is shown, and also when there is no button
        // text.
        if (isErrored.not() && cardUi.buttonText.isNotEmpty()) {
            // The message is aligned to the bottom end of the Box, over the row. It reuses the
            // metadata padding values, so it lines up with the metadata inset.
            UnauthorizedStatusMessage(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = METADATA_PADDING_HORIZONTAL,
                            bottom = METADATA_PADDING_VERTICAL
                        ).testTag("Card_Unauthorized"),
                displayChevron = cardUi.displayChevron,
                text = cardUi.buttonText,
                textColor = titleColor
            )
        }
    }
}

@Preview(device = TV_1080p)
@Composable
fun StreamCardPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The sample has no error and a non-empty button text, so the preview shows the access
        // message with its chevron.
        StreamCard(
            cardUi =
                StreamCardUi(
                    bucketIndex = 0,
                    cardIndex = 0,
                    title = "Thu, 5/9 - Dallas Mavericks vs. Oklahoma City Thunder (Conference Semifinal, Game 2)",
                    subtitle = "ESPN Deportes \u2022 NBA",
                    image = "https://via.placeholder.com/150",
                    date = "Date",
                    blackoutText = "Blackout",
                    status = ListingStatus.Live(),
                    errorText = null,
                    buttonText = "Get Access",
                    displayChevron = true,
                    authorized = false
                ),
            cardIndex = 0,
            bucketIndex = 0,
            onCardClicked = { _, _ -> }
        )
    }
}

/**
 * Draws nothing for empty text. Callers other than CardContent therefore need no check of their
 * own.
 */
@Composable
fun UnauthorizedStatusMessage(
    modifier: Modifier = Modifier,
    displayChevron: Boolean,
    text: String,
    textColor: Color
) {
    if (text.isNotEmpty()) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With a one-line limit, long access text is cut rather than pushing the card taller.
            Text(
                text = text,
                color = textColor,
                textAlign = TextAlign.Center,
                fontSize = STATUS_MESSAGE_SIZE,
                style = T10,
                maxLines = STATUS_MESSAGE_MAX_LINES,
            )
            if (displayChevron) {
                // The 4dp start padding comes before size, so the gap sits outside the 14dp box.
                // The inner 0.5dp padding then leaves a 13dp caret, for an 18dp total width.
                Icon(
                    painter = painterResource(id = R.drawable.caret_icon_blue),
                    contentDescription = null,
                    tint = Color(CHEVRON_COLOR),
                    modifier =
                        Modifier
                            .padding(start = STATUS_MESSAGE_NOT_AUTH_PADDING)
                            .size(STATUS_MESSAGE_ICON_SIZE)
                            .padding(STATUS_MESSAGE_ICON_PADDING)
                            .testTag("Status_Unauthorized_Icon_Blue")
                )
            }
        }
    }
}
