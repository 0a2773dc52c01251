/*
 * Draws a focusable marquee card: a background image with a gradient drawable on top, and a
 * left-side column holding a logo or title, a description, a metadata line and a call-to-action
 * button. MarqueeTile keeps a focus flag that the Card's onFocusChanged writes. It hands that same
 * MutableState to MarqueeCTA, so the button changes colour whenever the card gains or loses focus.
 * Each text piece is skipped when its string is empty, and the header shows the logo instead of
 * the title when both are present. The preview stacks two tiles and moves focus to the second one.
 */
package com.solrotix.ui.tiles

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale

import com.solrotix.data.page.model.InlineHeader
import com.solrotix.ui.BUTTON_UNFOCUSED_BG_COLOR
import com.solrotix.ui.ENTITY_PAGE_CONTENT_PADDING
import com.solrotix.ui.HEADER_BUTTON_HEIGHT
import com.solrotix.ui.HEADER_BUTTON_MIN_WIDTH
import com.solrotix.ui.HEADER_BUTTON_PADDING
import com.solrotix.ui.PAGE_OUTSIDE_MARGIN
import com.solrotix.ui.R
import com.solrotix.ui.SIDE_NAV_CONTENT_PADDING
import com.solrotix.ui.model.MarqueeDefinition
import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.gray_40
import com.solrotix.ui.theme.t05
import com.solrotix.ui.theme.t15
import com.solrotix.ui.theme.t70
import com.solrotix.ui.theme.white

/**
 * Used for both the card and the background image, so the image is exactly as tall as the card.
 */
private val MARQUEE_HEIGHT = 285.dp
/**
 * Fixed width of the text column; longer titles and descriptions wrap and then ellipsize inside
 * it.
 */
private val HEADER_BLOCK_WIDTH = 250.dp
private val LOGO_HEIGHT = 110.dp
private val LOGO_WIDTH = 178.dp
private val BUTTON_MARGIN = 16.dp
private val TEXT_MARGIN = 8.dp
private val VERTICAL_OUTSIDE_MARGIN = 32.dp
/**
 * One shape is shared by the card, its clipping, the images and the border, so the focus outline
 * follows the same corners as the content.
 */
private val CONTAINER_SHAPE = RoundedCornerShape(TILE_CORNER_RADIUS)
/**
 * Passed only as the focused and pressed border below, so the white 3dp outline appears only while
 * the card is focused or pressed.
 */
private val CONTAINER_BORDER = Border(
    border = BorderStroke(3.dp, color = white),
    shape = CONTAINER_SHAPE
)

/**
 * Shows a long-text tile and a short-text tile. Only the second gets the focus requester, so its
 * focused border and button colours show at launch.
 */
@Composable
private fun MarqueeDefinitionPreview() {
    val focusRequester = remember { FocusRequester() }
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        MarqueeTile(
            definition = MarqueeDefinition(
                "Unused",
                "Header Text That Can Span Two Lines",
                listOf(),
                "",
                "Doesn'tWork",
                "",
                "Informational text about the marquee event being shows. Recommend no more than three lines of text.",
                "Metadata",
                "Button",
                InlineHeader(null, null)
            ),
            hasSideNavigation = false,
            onClick = { }
        )
        MarqueeTile(
            definition = MarqueeDefinition(
                "Unused",
                "Header Text",
                listOf(),
                "",
                "Doesn'tWork",
                "",
                "Informational text",
                "Metadata",
                "Button",
                InlineHeader(null, null)
            ),
            hasSideNavigation = false,
            modifier = Modifier.focusRequester(focusRequester),
            onClick = { }
        )
    }

    // The constant key makes this run once, after the first composition has attached the requester
    // to the second tile's modifier.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }
}

/**
 * Start padding depends on hasSideNavigation; the other three sides always use the page margins.
 * The caller's modifier is applied outside that padding.
 */
@Composable
fun MarqueeTile(
    definition: MarqueeDefinition,
    modifier: Modifier = Modifier,
    hasSideNavigation: Boolean,
    onClick: () -> Unit
) {
    // Tracks focus so the call-to-action button can switch to its focused colors
    val isFocused = remember { mutableStateOf(false) }
    // Padding comes before height, so MARQUEE_HEIGHT sets the card's own height and the margins
    // are added outside it. focusedScale = 1f stops the card from growing on focus. The
    // transparent container lets the background image show through.
    Card(
        modifier =
        modifier
            .padding(
                start = if (hasSideNavigation) SIDE_NAV_CONTENT_PADDING else ENTITY_PAGE_CONTENT_PADDING,
                top = VERTICAL_OUTSIDE_MARGIN,
                end = PAGE_OUTSIDE_MARGIN,
                bottom = VERTICAL_OUTSIDE_MARGIN
            )
            .height(MARQUEE_HEIGHT)
            .onFocusChanged { isFocused.value = it.isFocused }
            .clip(CONTAINER_SHAPE),
        border = CardDefaults.border(focusedBorder = CONTAINER_BORDER, pressedBorder = CONTAINER_BORDER),
        scale = CardDefaults.scale(focusedScale = 1f),
        colors = CardDefaults.colors(containerColor = Color.Transparent),
        onClick = onClick,
        shape = CardDefaults.shape(CONTAINER_SHAPE)
    ) {
        // Children are stacked in emission order: background image, then gradient overlay, then
        // the text column on top.
        Box {
            MarqueeBackground(definition.backgroundUrl)
            Column(
                modifier = Modifier
                    .padding(start = PAGE_OUTSIDE_MARGIN)
                    .width(HEADER_BLOCK_WIDTH)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                MarqueeHeader(definition.logoUrl, definition.title)
                // An empty description emits nothing, so its TEXT_MARGIN gap disappears as well
                // and the rest of the column moves up.
                if (definition.description.isNotEmpty()) {
                    Text(
                        text = definition.description,
                        style = t15,
                        color = white,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        modifier = Modifier
                            .padding(top = TEXT_MARGIN)
                            .testTag("MarqueeDescriptionText")
                    )
                }
                // Metadata is kept to one line in the smaller grey style.
                if (definition.subText.isNotEmpty()) {
                    Text(
                        text = definition.subText,
                        style = t05,
                        color = gray_40,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier
                            .padding(top = TEXT_MARGIN)
                            .testTag("MarqueeMetadataText")
                    )
                }
                // The MutableState itself is passed, not its value. MarqueeCTA reads .value at
                // draw time, so it follows later focus changes.
                if (definition.buttonText.isNotEmpty()) {
                    MarqueeCTA(
                        useFocusColors = isFocused,
                        text = definition.buttonText,
                        focusedColor = definition.buttonFocusedColor
                    )
                }
            }
        }
    }
}

@Composable
private fun MarqueeBackground(backgroundUrl: String) {
    // The same placeholder drawable shows while loading and when the load fails, so the card never
    // shows an empty background area.
    val context = LocalContext.current
    val marqueeImageRequest = ImageRequest.Builder(context)
        .placeholder(R.drawable.placeholder_marquee)
        .error(R.drawable.placeholder_marquee)
        .data(backgroundUrl)
        .scale(Scale.FILL)
        .crossfade(true)
        .build()
    // Only the height is set, so FILL scaling fills the requested size and the width comes from
    // the image's aspect.
    AsyncImage(
        model = marqueeImageRequest,
        contentDescription = null,
        modifier = Modifier
            .height(MARQUEE_HEIGHT)
            .clip(CONTAINER_SHAPE)
    )
    // Drawn after the photo, so the gradient covers it and sits beneath the text.
    Image(
        painter = painterResource(R.drawable.gradient_marquee),
        contentDescription = null,
        modifier = Modifier
            .fillMaxHeight()
            .clip(CONTAINER_SHAPE)
    )
}

@Composable
private fun MarqueeHeader(logoUrl: String, title: String) {
    // The logo wins when both are set. When both strings are empty, no header is drawn and the
    // description becomes the first item.
    when {
        logoUrl.isNotEmpty() -> {
            val context = LocalContext.current
            val logoImageRequest = ImageRequest.Builder(context)
                .data(logoUrl)
                .scale(Scale.FIT)
                .crossfade(true)
                .build()
            // FIT keeps the whole logo inside the 178x110 dp box. BottomStart alignment puts a
            // short logo on the box's bottom edge, next to the text below it.
            AsyncImage(
                model = logoImageRequest,
                contentDescription = null,
                alignment = Alignment.BottomStart,
                modifier = Modifier
                    .size(LOGO_WIDTH, LOGO_HEIGHT)
                    .testTag("MarqueeLogoImage")
            )
        }
        // Title is used only when there is no logo, limited to two lines in the large style.
        title.isNotEmpty() -> {
            Text(
                text = title,
                style = t70,
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.testTag("MarqueeTitleText")
            )
        }
    }
}

@Composable
private fun MarqueeCTA(useFocusColors: MutableState<Boolean>, text: String, focusedColor: Color) {
    // The top padding sits outside the background, so the gap above the button is not filled.
    // defaultMinSize comes before the horizontal padding, so the minimum width includes that
    // padding. When focused, the fill is focusedColor with black text; otherwise it is
    // BUTTON_UNFOCUSED_BG_COLOR with white text.
    Row(
        modifier = Modifier
            .padding(top = BUTTON_MARGIN)
            .height(HEADER_BUTTON_HEIGHT)
            .background(
                color = if (useFocusColors.value) {
                    focusedColor
                } else {
                    Color(BUTTON_UNFOCUSED_BG_COLOR)
                },
                shape = RoundedCornerShape(TILE_CORNER_RADIUS)
            )
            .defaultMinSize(minWidth = HEADER_BUTTON_MIN_WIDTH)
            .padding(start = HEADER_BUTTON_PADDING, end = HEADER_BUTTON_PADDING),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        content = {
            Text(
                text = text,
                style = t05,
                color = if (useFocusColors.value) black else white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Center,
                modifier = Modifier.testTag("MarqueeButtonText")
            )
        }
    )
}
