/*
 * Draws one header card at the top of a TV page: a logo, titles, a description, subtitles, an
 * optional progress bar and a row of buttons, plus a mute button for video headers. HeaderContent
 * wraps the card in a one-item Carousel. buildModifier gives that Carousel its focus reporting
 * and, for headers without buttons, its arrow and back key handling. Focus goes through the shared
 * NavContentController: the card's FocusRequester is registered as the first content target, and
 * once the card has been placed the controller is asked to focus it. The displayed callback fires
 * at most once per remembered instance, on first placement.
 */
@file:OptIn(ExperimentalTvMaterial3Api::class)

package com.solrotix.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Carousel
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.solrotix.ui.ENTITY_PAGE_CONTENT_PADDING
import com.solrotix.ui.SHARED_TOP_BOTTOM_MARGINS
import com.solrotix.ui.SIDE_NAV_CONTENT_PADDING
import com.solrotix.ui.VIDEO_HEADER_TOP_BOTTOM_MARGINS
import com.solrotix.ui.VIDEO_HEADER_TOP_BOTTOM_MARGINS_NO_SIDE_NAV
import com.solrotix.ui.model.HeaderButtonDetails
import com.solrotix.ui.model.HeaderRowDefinition
import com.solrotix.ui.model.HeaderType
import com.solrotix.ui.theme.FOCUSED_METADATA_COLOR
import com.solrotix.ui.theme.FOCUSED_TITLE_COLOR
import com.solrotix.ui.theme.t05
import com.solrotix.ui.theme.t15
import com.solrotix.ui.theme.t30
import com.solrotix.ui.theme.t70
import com.solrotix.ui.theme.white

/**
 * Packed ARGB value given to Color(Int) for the progress track; the high byte is alpha, so the
 * track is translucent white behind the solid white indicator.
 */
private const val TRACK_COLOR = 0x33FFFFFF
private val HEADER_WIDTH = 336.5.dp
/**
 * Only video headers use this height; buildModifier adds a top/bottom margin to it.
 */
private val VIDEO_HEADER_HEIGHT = 228.dp

@Composable
fun HeaderContent(
    definition: HeaderRowDefinition,
    shouldRequestFocus: MutableState<Boolean> = remember { mutableStateOf(false) },
    navContentController: NavContentController = NavContentController(),
    isSoundOn: MutableState<Boolean> = remember { mutableStateOf(true) },
    hasSideNavigation: Boolean = true,
    onContentDisplayed: (Any, Boolean) -> Unit = { _, _ -> },
    onContentFocused: (Any) -> Unit = {},
    onClick: (HeaderButtonDetails) -> Unit = {},
    onMutePressed: () -> Boolean = { false },
) {
    // All three values are remembered, so they keep their state across recompositions of the same
    // header.
    val cardFocusRequester = remember { FocusRequester() }
    // Guards onContentDisplayed: onPlaced runs on every placement, but this flag lets the callback
    // run only on the first one.
    val shouldSendSeenEvent = remember { mutableStateOf(true) }
    // Key of the LaunchedEffect below; it flips from false to true once, on first placement, which
    // restarts the effect a single time.
    val hasBeenPlacedInRow = remember { mutableStateOf(false) }
    // Inspection mode gets zero start padding; otherwise the inset depends on whether a side
    // navigation sits to the left.
    val contentPadding =
        if (LocalInspectionMode.current) 0.dp // No start padding in inspection mode
        else if (hasSideNavigation)
            SIDE_NAV_CONTENT_PADDING
        else
            ENTITY_PAGE_CONTENT_PADDING

    // Assigned on every composition, before the LaunchedEffect runs, so requestFirstContentFocus
    // always targets this card's requester.
    navContentController.firstContentFocusRequester = cardFocusRequester
    // The modifier order matters: focus handling from buildModifier comes first, then the focus
    // requester, padding, fixed width and the placement hook. The carousel indicator is left
    // empty.
    Carousel(
        itemCount = 1,
        modifier = buildModifier(
            definition = definition,
            navContentController = navContentController,
            cardFocusRequester = cardFocusRequester,
            hasSideNavigation = hasSideNavigation,
            onContentFocused = onContentFocused,
        )
            .focusRequester(cardFocusRequester)
            .padding(start = contentPadding)
            .width(HEADER_WIDTH)
            .onPlaced {
                // Writing true again on later placements does not change the value, so the
                // LaunchedEffect is not restarted.
                hasBeenPlacedInRow.value = true
                // The flag is cleared even when content is null, so a null content never reports
                // later either.
                if (shouldSendSeenEvent.value) {
                    shouldSendSeenEvent.value = false
                    definition.content?.let { onContentDisplayed(it, true) }
                }
            },
        carouselIndicator = {},
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderCardContent(
                headerDetails = definition,
                navContentController = navContentController,
                isSoundOn = isSoundOn,
                hasSideNavigation = hasSideNavigation,
                onClick = onClick,
                onMutePressed = onMutePressed,
            )
        }
    }

    // On the first run the key is false and nothing happens. After placement the caller's
    // shouldRequestFocus is reset to false, whatever it held, and focus moves to this card through
    // the requester set above.
    LaunchedEffect(hasBeenPlacedInRow.value) {
        if (hasBeenPlacedInRow.value) {
            shouldRequestFocus.value = false
            navContentController.requestFirstContentFocus()
        }
    }
}

/**
 * With buttons, the handler reacts to hasFocus, which is true when any child button is focused,
 * and it reports the content, or the definition itself when content is null. Without buttons, the
 * card itself takes focus: only isFocused counts, null content is not reported, the background
 * blur is turned off and the card is recorded as the current focus target.
 */
private fun buildModifier(
    definition: HeaderRowDefinition,
    navContentController: NavContentController,
    cardFocusRequester: FocusRequester,
    hasSideNavigation: Boolean,
    onContentFocused: (Any) -> Unit,
): Modifier {
    val modifier = if (definition.hasButtons) {
        Modifier.onFocusChanged {
            if (it.hasFocus) {
                // Both branches reset the selected category to 0 whenever the header gains focus.
                navContentController.currentlySelectedCategory = 0
                onContentFocused(definition.content ?: definition)
            }
        }
    } else {
        Modifier
            .onFocusChanged {
                if (it.isFocused) {
                    navContentController.currentlySelectedCategory = 0
                    definition.content?.let { content -> onContentFocused(content) }
                    navContentController.shouldBlurBackground = false
                    navContentController.currentContentFocusRequester = cardFocusRequester
                }
            }
            // Left/back hand focus to the side navigation; right is consumed
            .onKeyEvent {
                if (hasSideNavigation) {
                    if (it.key == Key.DirectionLeft || it.key == Key.Back) {
                        navContentController.requestCurrentNavItemFocus()
                        true
                    } else {
                        it.key == Key.DirectionRight
                    }
                } else {
                    it.key == Key.DirectionRight
                }
            }
    }
    // The margin added here matches the top padding that HeaderCardContent uses for video headers.
    // For example, with side navigation the height is 228.dp plus VIDEO_HEADER_TOP_BOTTOM_MARGINS.
    return if (definition.headerType == HeaderType.VIDEO) {
        if (hasSideNavigation)
            modifier.height(VIDEO_HEADER_HEIGHT + VIDEO_HEADER_TOP_BOTTOM_MARGINS)
        else
            modifier.height(VIDEO_HEADER_HEIGHT + VIDEO_HEADER_TOP_BOTTOM_MARGINS_NO_SIDE_NAV)
    } else modifier
}

/**
 * Only the first Column merges its children's semantics and reads contentDescription. The spacers,
 * progress row and buttons after it are emitted into the caller's Column, so they sit outside that
 * merged node.
 */
@Composable
private fun HeaderCardContent(
    headerDetails: HeaderRowDefinition,
    navContentController: NavContentController,
    isSoundOn: MutableState<Boolean>,
    hasSideNavigation: Boolean,
    onClick: (HeaderButtonDetails) -> Unit,
    onMutePressed: () -> Boolean,
) {
    Column(
        modifier = Modifier
            .padding(
                top = if (headerDetails.headerType == HeaderType.VIDEO) {
                    if (hasSideNavigation)
                        VIDEO_HEADER_TOP_BOTTOM_MARGINS
                    else
                        VIDEO_HEADER_TOP_BOTTOM_MARGINS_NO_SIDE_NAV
                } else SHARED_TOP_BOTTOM_MARGINS,
            )
            .semantics(mergeDescendants = true) {
                contentDescription = headerDetails.contentDescription
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderLogo(headerDetails.titleImageUrl)

        Titles(
            headerDetails.title,
            headerDetails.episodeName,
        )

        Description(headerDetails.description)

        Subtitles(headerDetails.subtitleOne, headerDetails.subtitleTwo)
    }

    Spacer(Modifier.height(16.dp))

    // The progress row and its 12dp spacer appear together, so the gap above the buttons grows
    // only when progress is shown.
    if (headerDetails.isInProgress) {
        ProgressInfo(
            timeLeftString = headerDetails.timeLeftString,
            accessibilityDescription = headerDetails.inProgressContentDescription,
            progressPercent = headerDetails.progressPercent,
        )
        Spacer(Modifier.height(12.dp))
    }

    ButtonContainer(
        headerDetails = headerDetails,
        navContentController = navContentController,
        isSoundOn = isSoundOn,
        hasSideNavigation = hasSideNavigation,
        onClick = onClick,
        onMutePressed = onMutePressed,
    )
}

@Composable
private fun HeaderLogo(titleImageUrl: String) {
    // An empty URL leaves no logo and no padding. SvgDecoder lets vector logos decode,
    // Size.ORIGINAL loads the image at full size, and the shown height stays fixed at 32dp.
    if (titleImageUrl.isNotEmpty()) {
        val context = LocalContext.current
        AsyncImage(
            modifier = Modifier
                .testTag("HeaderLogo")
                .padding(bottom = 4.dp)
                .background(Color.Black)
                .height(32.dp),
            model = ImageRequest.Builder(context)
                .data(titleImageUrl)
                .decoderFactory(SvgDecoder.Factory())
                .crossfade(true)
                .size(Size.ORIGINAL)
                .scale(Scale.FILL)
                .build(),
            contentDescription = null,
        )
    }
}

@Composable
private fun Description(description: String) {
    // An empty description takes no space, including its 8dp top padding; longer text is cut at
    // four lines.
    if (description.isNotEmpty()) {
        Text(
            modifier = Modifier
                .testTag("HeaderDescription")
                .padding(top = 8.dp)
                .semantics(mergeDescendants = false) {},
            text = description,
            color = FOCUSED_TITLE_COLOR,
            maxLines = 4,
            style = t15,
        )
    }
}

@Composable
private fun Subtitles(subtitleOne: String, subtitleTwo: String) {
    // The Column is emitted only if at least one subtitle has text.
    if (subtitleOne.isNotEmpty() || subtitleTwo.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (subtitleOne.isNotEmpty()) {
                Text(
                    modifier = Modifier
                        .testTag("HeaderSubtitleOne")
                        .padding(top = 8.dp)
                        .semantics(mergeDescendants = false) {},
                    text = subtitleOne,
                    color = FOCUSED_METADATA_COLOR,
                    maxLines = 1,
                    style = t05,
                )
            }
            if (subtitleTwo.isNotEmpty()) {
                Text(
                    modifier = Modifier
                        .testTag("HeaderSubtitleTwo")
                        .padding(top = if (subtitleOne.isNotEmpty()) 4.dp else 8.dp)
                        .semantics(mergeDescendants = false) {},
                    text = subtitleTwo,
                    color = FOCUSED_METADATA_COLOR,
                    maxLines = 1,
                    style = t05,
                )
            }
        }
    }
}

/**
 * The row is read out as accessibilityDescription. LinearProgressIndicator reads progress as a
 * fraction from 0 to 1, so a value of 0.25 fills a quarter of the 274dp bar.
 */
@Composable
private fun ProgressInfo(timeLeftString: String, accessibilityDescription: String, progressPercent: Float) {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {
            contentDescription = accessibilityDescription
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LinearProgressIndicator(
            progress = progressPercent,
            modifier = Modifier
                .testTag("HeaderProgressIndicator")
                .semantics(mergeDescendants = false) {}
                .width(274.dp)
                .height(2.dp),
            color = white,
            trackColor = Color(TRACK_COLOR),
            strokeCap = StrokeCap.Square,
        )
        Text(
            modifier = Modifier
                .testTag("HeaderProgressText")
                .padding(start = 8.dp)
                .semantics(mergeDescendants = false) {},
            text = timeLeftString,
            style = t05,
        )
    }
}

/**
 * The title is always drawn, even when empty. The episode name is dropped when it is empty or
 * equals the title, so a movie whose episodeName repeats its title shows one line.
 */
@Composable
private fun Titles(title: String, subtitle: String) {
    Text(
        modifier = Modifier
            .semantics(mergeDescendants = false) {}
            .testTag("HeaderTitle"),
        text = title,
        color = FOCUSED_TITLE_COLOR,
        maxLines = 2,
        style = t70,
    )
    if (subtitle != title && subtitle.isNotEmpty()) {
        Text(
            modifier = Modifier
                .testTag("HeaderSubtitle")
                .padding(top = 8.dp)
                .semantics(mergeDescendants = false) {},
            text = subtitle,
            color = FOCUSED_TITLE_COLOR,
            maxLines = 2,
            style = t30,
        )
    }
}

/**
 * Buttons keep the order of buttonDetails. For video headers the mute button is added after them,
 * and it is marked first only when buttonDetails is empty, making it the row's only item.
 */
@Composable
private fun ButtonContainer(
    headerDetails: HeaderRowDefinition,
    navContentController: NavContentController,
    isSoundOn: MutableState<Boolean>,
    hasSideNavigation: Boolean,
    onClick: (HeaderButtonDetails) -> Unit,
    onMutePressed: () -> Boolean,
) {
    TvLazyRow(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val isVideo = headerDetails.headerType == HeaderType.VIDEO
        val buttonDetails = headerDetails.buttonDetails
        // The index flows to ButtonItem for the test tag, the first-button text override and
        // buttonIndex.
        itemsIndexed(buttonDetails) { index, buttonDetail ->
            ButtonItem(
                index = index,
                buttonDetail = buttonDetail,
                isVideo = isVideo,
                headerDetails = headerDetails,
                navContentController = navContentController,
                hasSideNavigation = hasSideNavigation,
                onClick = onClick,
            )
        }
        if (headerDetails.headerType == HeaderType.VIDEO) {
            item {
                MuteButton(
                    isFirst = buttonDetails.isEmpty(),
                    navContentController = navContentController,
                    isSoundOn = isSoundOn,
                    onMutePressed = onMutePressed,
                )
            }
        }
    }
}

/**
 * One header button of the row. The header's button text override names the main action, so it
 * is given to the first button only; the others keep their own text.
 */
@Composable
private fun ButtonItem(
    index: Int,
    buttonDetail: HeaderButtonDetails,
    isVideo: Boolean,
    headerDetails: HeaderRowDefinition,
    navContentController: NavContentController,
    hasSideNavigation: Boolean,
    onClick: (HeaderButtonDetails) -> Unit,
) {
    // Test tags carry the index, for example "VideoHeaderButton0" or "HeaderButton2". The click
    // lambda captures this item's details, so the caller learns which button was pressed.
    HeaderButton(
        buttonDetails = buttonDetail,
        modifier = Modifier.testTag(if (isVideo) "VideoHeaderButton$index" else "HeaderButton$index"),
        navContentController = navContentController,
        buttonTextOverride = if (index == 0) headerDetails.buttonTextOverride else "",
        hasSideNavigation = hasSideNavigation,
        buttonIndex = index,
        onClick = { onClick(buttonDetail) },
    )
}
