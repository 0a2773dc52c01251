/*
 * Renders a TV account management screen with Jetpack Compose: a full-size blurred background
 * image, then content chosen by the screen state. While loading it shows a spinner. When ready it
 * shows an optional information banner, a title and subtitle, and a scrolling list of sections,
 * each a header followed by subscription cards. On error it calls onError once. Each card lays out
 * a circular logo loaded by Coil, a title and subtitle column and a call-to-action button; the
 * card's focus state, not the button's, decides the button's colours and scale, and card and
 * button clicks both report the same card data.
 */
package com.solrotix.settings.ui.accountmanagement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementIntent
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementScreenState
import com.solrotix.settings.ui.accountmanagement.ui.UiAccountManagementScreen
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionBanner
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionCard
import com.solrotix.ui.SHARED_TOP_BOTTOM_MARGINS
import com.solrotix.ui.SHARED_TOP_MARGINS
import com.solrotix.ui.CenteredInfiniteSpinner
import com.solrotix.ui.fadingEdge
import com.solrotix.ui.theme.black
import com.solrotix.ui.theme.gray_40
import com.solrotix.ui.theme.gray_65
import com.solrotix.ui.theme.white
import com.solrotix.ui.theme.yellow_60
import com.solrotix.ui.theme.t05
import com.solrotix.ui.theme.t10
import com.solrotix.ui.theme.t20
import com.solrotix.ui.theme.t40
import com.solrotix.ui.theme.t80

/**
 * Composable function that renders a scrollable list of all the Subscription Cards for a section
 * Loads a blurred background image
 * @param modifier Modifier for the information banner
 * @param uiSubscriptionScreen The Subscription Screen containing the list of all the Section Lists and cards information
 * @param onClick The callback function to handle click events on the Subscription Cards
 * @param onError The callback function to handle error events
 */
@Composable
fun AccountManagementScreen(
    modifier: Modifier = Modifier,
    uiSubscriptionScreen: UiAccountManagementScreen,
    onClick: (AccountManagementIntent.CardClicked) -> Unit,
    onError: () -> Unit,
) {
    // The blurred image is emitted first, ahead of the state-dependent content, and fills the
    // available size; its null content description keeps this decorative image out of
    // accessibility.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(id = com.solrotix.androidtv.ui.R.drawable.blur_background_image),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
    }

    // Only Loading, Ready and Error produce content; any other state falls to the empty else
    // branch, leaving just the background.
    when (uiSubscriptionScreen.state) {
        AccountManagementScreenState.Loading -> {
            // Display loading spinner
            CenteredInfiniteSpinner()
        }

        AccountManagementScreenState.Ready -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SHARED_TOP_BOTTOM_MARGINS),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Gradient stops: fully transparent at 0 and 1, opaque white from 15% to 85% of
                // the height; the brush is handed to fadingEdge on the list's Box below.
                val brush = Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.15f to white,
                    0.85f to white,
                    1f to Color.Transparent,
                )
                // Display banner if available
                uiSubscriptionScreen.bannerList?.let {
                    // A null or empty banner list shows no banner, and when several banners are
                    // present only the first is rendered.
                    if (it.isNotEmpty()) {
                        SectionBanner(modifier, it.first())
                    }
                }
                Text(
                    text = uiSubscriptionScreen.title,
                    modifier = Modifier.padding(bottom = TITLE_PADDING),
                    style = t80,
                )
                Text(
                    text = uiSubscriptionScreen.subTitle,
                    modifier = Modifier.padding(bottom = SUB_TITLE_PADDING),
                    style = t10,
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fadingEdge(brush),
                    contentAlignment = Alignment.Center,
                ) {
                    // Content padding lies inside the scroll region, so it scrolls away with the
                    // items instead of shrinking the visible area.
                    TvLazyColumn(
                        contentPadding = PaddingValues(
                            top = SHARED_TOP_MARGINS,
                            bottom = SHARED_TOP_BOTTOM_MARGINS,
                        ),
                    ) {
                        // Each section is a single lazy item, so its header and all its cards are
                        // composed together; forEachIndexed restarts index at 0 for every section,
                        // so card column indexes are counted per section.
                        items(uiSubscriptionScreen.subscriptionsSectionList) { section ->
                            section.title.let { SectionHeader(label = it) }
                            section.subscriptionsCards.forEachIndexed { index, cards ->
                                SubscriptionCard(
                                    cardData = cards,
                                    index = index,
                                    onClick = CardClickAction(cards, onClick),
                                )
                            }
                        }
                    }
                }
            }
        }

        // `onError` runs once each time the state becomes Error, not on every recomposition while
        // the state stays Error.
        AccountManagementScreenState.Error -> {
            // Trigger error handling
            LaunchedEffect(Unit) {
                onError()
            }
        }

        else -> {}
    }
}

/**
 * SubscriptionLogo - Composable function that renders Logo Image
 * @param card Data for individual cards containing image url and placeholder image
 */
@Composable
private fun SubscriptionLogo(card: UiSubscriptionCard) {
    // The placeholder drawable shows while loading and also replaces a failed load; both cache
    // keys are the logo URL, the SVG decoder lets vector logos decode, and the image is loaded at
    // its original size, then clipped to a 72 dp circle.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .placeholder(card.placeholderDrawable)
            .memoryCacheKey(card.logoUrl)
            .diskCacheKey(card.logoUrl)
            .error(card.placeholderDrawable)
            .data(card.logoUrl)
            .decoderFactory(SvgDecoder.Factory())
            .crossfade(true)
            .size(Size.ORIGINAL)
            .scale(Scale.FILL)
            .build(),
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = CONTENT_START_PADDING)
            .size(LOGO_SIZE)
            .clip(CircleShape),
    )
}

/**
 * SubscriptionCard - Composable function that renders logo, title, subtitle and button for
 * each subscription card
 * @param cardData Data for individual cards containing display params
 * @param onClick The callback function to handle click events on the cards
 */
@Composable
fun SubscriptionCard(
    modifier: Modifier = Modifier,
    cardData: UiSubscriptionCard,
    index: Int,
    onClick: (UiSubscriptionCard) -> Unit,
) {
    // This one interaction source is shared by the Card and read further down, which is how the
    // card's focus reaches the button.
    val interactionSource = remember { MutableInteractionSource() }
    // A focused scale of 1.0 keeps the card from growing on focus, so the background tint and the
    // button's scale are the visible focus cues.
    val scale = CardDefaults.scale(
        focusedScale = DEFAULT_FOCUS_SCALE,
    )

    // With WHITE_ALPHA_SELECTION at 0.1, focused and pressed cards get white at 10% opacity over a
    // transparent resting state.
    val colors = CardDefaults.colors(
        containerColor = Color.Transparent, // Default background
        focusedContainerColor = white.copy(alpha = WHITE_ALPHA_SELECTION), // Background for Focused
        pressedContainerColor = white.copy(alpha = WHITE_ALPHA_SELECTION), // Background for Pressed
    )
    val shape = CardDefaults.shape(shape = CARD_SHAPE)
    // Border.None for focused and pressed states removes the outline the Card would otherwise
    // draw.
    val border = CardDefaults.border(
        focusedBorder = Border.None,
        pressedBorder = Border.None,
    )

    // Press and long press both call onClick with the same card data, so a long press acts exactly
    // like a press.
    Card(
        onClick = { onClick(cardData) },
        onLongClick = { onClick(cardData) },
        interactionSource = interactionSource,
        scale = scale,
        colors = colors,
        shape = shape,
        border = border,
        modifier = modifier
            .semantics(mergeDescendants = true) {
                // Merging descendants makes the whole card one accessibility node announced by the
                // card title.
                this.contentDescription = cardData.title
                // Row index is fixed at 1 and the column index is the card's position in its
                // section, e.g. the third card of a section gets columnIndex 2.
                this.collectionItemInfo =
                    CollectionItemInfo(rowIndex = 1, rowSpan = 1, columnIndex = index, columnSpan = 1)
            }
            .background(Color.Transparent),
    ) {
        // Padding comes before height, so the content area is 72 dp and the card is 6 + 72 + 6 =
        // 84 dp tall; across, the logo takes 12 + 72 + 12 = 96 dp, the text 358, the button 113
        // and the end padding 18, 585 dp in all.
        Row(
            modifier = Modifier
                .padding(
                    top = CONTENT_CARD_MIN_PADDING,
                    end = CONTENT_END_PADDING,
                    bottom = CONTENT_CARD_MIN_PADDING,
                )
                .height(
                    ROW_AREA_SIZE,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Subscription Logo
            SubscriptionLogo(card = cardData)
            // Subscription Content
            val isFocused = interactionSource.collectIsFocusedAsState().value
            // The focus flag read from the card's interaction source is passed down, so the button
            // restyles whenever the card gains or loses focus.
            SubscriptionContent(cardData, onClick = { onClick(cardData) }, isFocused = isFocused)
        }
    }
}

/**
 * Container colour for a button that has an action: yellow_60 while the card is focused, gray_65
 * otherwise.
 */
@Composable
private fun buttonBackgroundColorBasedOnState(isFocused: Boolean) =
    ButtonDefaults.colors(
        containerColor = if (isFocused) {
            yellow_60
        } else {
            gray_65
        },
    )

/**
 * Text colour pairs with the container above: black on the focused yellow, white on the unfocused
 * gray.
 */
private fun buttonTextColorBasedOnState(isFocused: Boolean) =
    if (isFocused) black else white

/**
 * Composable function that renders the button.
 *
 * @param ctaAction - CTA button action
 * @param ctaText - button string
 * @param onClick - onClick event
 */
@Composable
private fun CardButton(ctaAction: String?, ctaText: String, onClick: () -> Unit, isFocused: Boolean) {
    val modifier = Modifier
        .width(BUTTON_WIDTH)
        .height(BUTTON_HEIGHT)

    val shape = ButtonDefaults.shape(shape = BUTTON_ROUND_CORNER)
    // The button grows to 1.1× while its card is focused and stays at 1.0× otherwise.
    val scale = ButtonDefaults.scale(
        scale = if (isFocused) {
            BUTTON_FOCUS_SCALE
        } else {
            DEFAULT_FOCUS_SCALE
        },
    )

    // If the CTA action is present we will provide the button colors otherwise send it as Transparent
    val colors = if (ctaAction.isNullOrEmpty()) {
        ButtonDefaults.colors(Color.Transparent)
    } else {
        buttonBackgroundColorBasedOnState(isFocused)
    }

    // The button still forwards clicks when ctaAction is null or empty; only its colours change in
    // that case.
    Button(
        onClick = { onClick() },
        modifier = modifier,
        scale = scale,
        shape = shape,
        colors = colors,
    ) {
        // A width fraction of 1.0 fills the button, so the centred text is centred across the
        // whole 113 dp.
        Text(
            modifier = Modifier.fillMaxWidth(BUTTON_TEXT_WIDTH),
            text = ctaText,
            color = if (ctaAction.isNullOrEmpty()) {
                // Without an action the text stays white whatever the focus, e.g. an empty
                // ctaAction gives white text on a transparent button, while a non-empty one gives
                // black on yellow when focused and white on gray when not.
                white
            } else {
                buttonTextColorBasedOnState(
                    isFocused,
                )
            },
            style = t10,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Composable function that renders the header
 */
@Composable
fun SectionHeader(label: String) {
    // The 12 dp start padding equals the logo's start padding, so section headers line up with the
    // card logos.
    Text(
        text = label,
        modifier = Modifier.padding(
            start = CONTENT_START_PADDING,
            top = CONTENT_HEADER_TOP_PADDING,
            bottom = CONTENT_BOTTOM_PADDING,
        ),
        style = t40,
    )
}

/**
 * Composable function that renders the title and subtitle.
 * @param card Data for individual cards containing display params
 * @param onClick - onClick event
 * @param isFocused - Card Focus Event
 */
@Composable
private fun SubscriptionContent(card: UiSubscriptionCard, onClick: (UiSubscriptionCard) -> Unit, isFocused: Boolean) {
    // Two children go into the caller's Row: this fixed 358 dp text column and then the button, so
    // the button always sits after the text.
    Column(
        modifier = Modifier
            .width(CONTENT_WIDTH),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty title is skipped entirely, leaving no blank line.
        if (card.title.isNotEmpty()) {
            Text(
                text = card.title,
                color = white,
                style = t20,
            )
        }
        // An empty subtitle is skipped along with its 2 dp top padding.
        if (card.subtitle.isNotEmpty()) {
            Text(
                text = card.subtitle,
                modifier = Modifier
                    .padding(top = CONTENT_SUBTITLE_TOP_PADDING),
                color = gray_40,
                style = t10,
            )
        }
    }
    CardButton(
        card.ctaAction,
        card.ctaText,
        onClick = {
            onClick(card)
        },
        isFocused = isFocused,
    )
}


/**
 * Composable function that renders the banner.
 *
 * @param modifier Modifier for the information banner
 * @param banner - data for banner rendering
 */
@Composable
private fun SectionBanner(modifier: Modifier, banner: UiSubscriptionBanner) {
    // The 36 dp bottom padding comes before the border, so it lies outside the outline as space
    // between the banner and the title below it.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                // The merged node reads the banner text once; the icon has no description, so it
                // adds nothing to what is announced.
                contentDescription = banner.text
                collectionItemInfo =
                    CollectionItemInfo(rowIndex = 1, rowSpan = 1, columnIndex = 1, columnSpan = 1)
            }
            .padding(bottom = BANNER_BOX_VERTICAL_PADDING)
            .border(BANNER_SHAPE),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = BANNER_ROW_PADDING_HORIZONTAL, vertical = BANNER_ROW_PADDING)
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 16 dp corner radius on a 16 dp icon clips it to a circle, and ContentScale.Fit
            // keeps the whole icon visible inside that box.
            Image(
                painter = painterResource(com.solrotix.androidtv.ui.R.drawable.banner_information_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = BANNER_ICON_HORIZONTAL_PADDING)
                    .size(BANNER_LOGO_SIZE)
                    .clip(BANNER_CLIP_SHAPE),
                contentScale = ContentScale.Fit,
            )
            // WEIGHT_REGULAR sets weight 450, between FontWeight.Normal (400) and
            // FontWeight.Medium (500).
            Text(
                text = banner.text,
                style = t05.copy(fontWeight = FontWeight(WEIGHT_REGULAR))
            )
        }
    }
}

@Preview
@Composable
private fun SubscriptionsScreenPreview(
    @PreviewParameter(
        com.solrotix.settings.ui.accountmanagement.ui.AccountManagementPreviewProvider::class,
    ) uiAccountManagementScreen: UiAccountManagementScreen,
) {
    // The preview wraps the screen in a black column and passes no-op callbacks, so clicks and the
    // error effect do nothing there.
    Column(
        modifier = Modifier.background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AccountManagementScreen(
            uiSubscriptionScreen = uiAccountManagementScreen,
            onClick = {},
            onError = {},
        )
    }
}



/**
 * Applied to the CTA button only while its card is focused.
 */
private const val BUTTON_FOCUS_SCALE = 1.1f
/**
 * Used both as the card's focused scale and as the button's unfocused scale, so neither grows in
 * those states.
 */
private const val DEFAULT_FOCUS_SCALE = 1.0f
private val CARD_SHAPE = RoundedCornerShape(4.dp)

private val BANNER_SHAPE = BorderStroke(1.dp, gray_40)
private val BANNER_CLIP_SHAPE = RoundedCornerShape(CornerSize(16.dp))
internal val CONTENT_PADDING = 4.dp
private val CONTENT_WIDTH = 358.dp
private val CONTENT_END_PADDING = 18.dp
private val CONTENT_START_PADDING = 12.dp
private val CONTENT_HEADER_TOP_PADDING = 16.dp
private val CONTENT_CARD_MIN_PADDING = 6.dp
private val CONTENT_BOTTOM_PADDING = 8.dp
private val CONTENT_SUBTITLE_TOP_PADDING = 2.dp
/**
 * The logo and the row height are both 72 dp, so the logo fills the row's content height.
 */
private val LOGO_SIZE = 72.dp
private val ROW_AREA_SIZE = 72.dp
private val BANNER_LOGO_SIZE = 16.dp
private val BANNER_ICON_HORIZONTAL_PADDING = 12.dp
private val BANNER_ROW_PADDING = 12.dp
private val BANNER_ROW_PADDING_HORIZONTAL = 14.dp
/**
 * Bottom spacing below the banner's outline, before the screen title.
 */
private val BANNER_BOX_VERTICAL_PADDING = 36.dp
private val TITLE_PADDING = 8.dp
private val SUB_TITLE_PADDING = 6.dp
private val BUTTON_ROUND_CORNER = RoundedCornerShape(4.dp)
private val BUTTON_WIDTH = 113.dp
private val BUTTON_HEIGHT = 35.dp

private const val BUTTON_TEXT_WIDTH = 1.0f

private const val WEIGHT_REGULAR = 450
private const val WHITE_ALPHA_SELECTION = 0.1f
