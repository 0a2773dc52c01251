/*
 * Builds focusable TV paywall cards and the styling helpers they share, keyed by GroupStyle.
 * PaywallCard wraps a transparent Card whose click turns the group's action link into an event for
 * onEvent. For offer styles with a background, it also paints a blurred crop of the screen's
 * background image behind the card. The first composition has no blurred image, so the card draws
 * without it; LaunchedEffect then stores the bitmap in state, and the recomposition that follows
 * adds it through blitBackground. The other helpers pick the gradient, padding, border and divider
 * for the four card styles.
 */
package com.solrotix.commerce.cuento.ui.components

import android.graphics.Bitmap
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardBorder
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import androidx.tv.material3.CardShape
import com.evtetec.wizard.event.wizardActionLinkProcessor
import com.solrotix.commerce.cuento.ui.data.GroupData
import com.solrotix.commerce.cuento.ui.theme.GroupStyle
import com.solrotix.commerce.cuento.ui.theme.offerCardBorder
import com.solrotix.commerce.cuento.ui.theme.planBorder
import com.solrotix.commerce.cuento.ui.theme.planGradientEnd
import com.solrotix.commerce.cuento.ui.theme.planGradientEndOffset
import com.solrotix.commerce.cuento.ui.theme.planGradientStart
import com.solrotix.commerce.cuento.ui.theme.planGradientStartOffset
import com.solrotix.commerce.cuento.ui.theme.offerCardGradientEnd
import com.solrotix.commerce.cuento.ui.theme.offerCardGradientEndOffset
import com.solrotix.commerce.cuento.ui.theme.offerCardGradientStart
import com.solrotix.commerce.cuento.ui.theme.offerCardGradientStartOffset
import com.solrotix.ui.blitBackground
import com.solrotix.ui.blurBitmapImage
import com.solrotix.ui.cropBitmap
import com.solrotix.ui.theme.gray_40

@Composable
internal fun PaywallCard(
    modifier: Modifier,
    groupData: GroupData,
    border: CardBorder,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    focusRequester: FocusRequester = remember { FocusRequester() },
    onEvent: ((Parcelable) -> Unit)? = null,
    cardContent: @Composable ColumnScope.() -> Unit,
) {
    // Held across recompositions and null until the LaunchedEffect below stores the blurred
    // bitmap; setting it triggers the recomposition that applies the background.
    val blurImage = remember { mutableStateOf<ImageBitmap?>(null) }
    var cardModifier =
        modifier
            .focusRequester(focusRequester)
    // Both checks are needed: until blurring finishes, or for styles that skip blur, the card
    // keeps only the caller's modifier.
    if (groupData.shouldBlurBackground() && blurImage.value != null) {
        cardModifier = cardModifier.blitBackground(bitmap = blurImage.value)
    }

    Card(
        onClick =
            remember(groupData, onEvent) {
                {
                    // Clicking does nothing when actionUrl is null, onEvent is null or the link
                    // processor returns null; otherwise the resulting Parcelable goes to onEvent.
                    // The remember keys rebuild this lambda whenever groupData or onEvent changes.
                    groupData.actionUrl?.let {
                        onEvent?.let { send -> wizardActionLinkProcessor(it)?.let(send) }
                    }
                }
            },
        modifier = cardModifier,
        shape =
            CardDefaults.shape(),
        colors =
            CardDefaults.colors(
                containerColor = Color.Transparent,
            ),
        scale =
            CardDefaults.scale(
                focusedScale = 1.03f,
            ),
        border = border,
        interactionSource = interactionSource,
        content = cardContent,
    )

    val wallpaperImage = LocalBackgroundImage.current
    // Blur the screen's background image once and keep it for the card background.
    if (groupData.shouldBlurBackground() && blurImage.value == null && wallpaperImage != null) {
        // The constant key starts the effect once while this branch stays composed; once blurImage
        // is set, the condition is false and the effect leaves composition, so a later wallpaper
        // change is not blurred again.
        LaunchedEffect(true) {
            blurImage.value = blurBitmapImage(bitmapImage = cropBitmap(wallpaperImage))
        }
    }
}

@Composable
internal fun Modifier.paywallCardContentModifier(
    style: GroupStyle,
): Modifier {
    // A brush exists only for PlanCard, BundleCard, OfferCard and BundleOfferCard, which are the
    // styles this modifier expects.
    val gradient = CardBackgroundGradient(style)
    var contentModifier =
        background(
            brush = gradient!!,
            shape = RoundedCornerShape(PaywallCardStyleConstants.paywallCardCornerRadius),
        )
    // Padding comes after background, so the gradient fills the whole rounded area and only the
    // content is inset.
    if (style == GroupStyle.PlanCard || style == GroupStyle.OfferCard) {
        contentModifier =
            contentModifier.padding(
                horizontal = PaywallCardStyleConstants.planCardHorizontalPadding,
                vertical = PaywallCardStyleConstants.planCardVerticalPadding,
            )
    }
    // Bundle styles use their own padding constants; for a style in neither group, only the
    // background is applied.
    if (style == GroupStyle.BundleCard || style == GroupStyle.BundleOfferCard) {
        contentModifier =
            contentModifier.padding(
                horizontal = PaywallCardStyleConstants.bundleCardHorizontalPadding,
                vertical = PaywallCardStyleConstants.bundleCardVerticalPadding,
            )
    }
    return contentModifier
}

/**
 * For example, an OfferCard with a non-empty background gives true, while a PlanCard with the same
 * background gives false, as does any style whose background is null or empty.
 */
internal fun GroupData.shouldBlurBackground() =
    !background.isNullOrEmpty() && (style == GroupStyle.OfferCard || style == GroupStyle.BundleOfferCard)

/**
 * Plan and bundle cards share the plan gradient, and both offer styles share the offer gradient;
 * every other style gets null.
 */
internal fun CardBackgroundGradient(groupStyle: GroupStyle): Brush? =
    when (groupStyle) {
        GroupStyle.PlanCard, GroupStyle.BundleCard -> {
            Brush.linearGradient(
                colors = listOf(planGradientStart, planGradientEnd),
                start = planGradientStartOffset,
                end = planGradientEndOffset,
            )
        }
        GroupStyle.BundleOfferCard, GroupStyle.OfferCard -> {
            OfferCardBackgroundGradient()
        }

        else -> null
    }

internal fun OfferCardBackgroundGradient(): Brush =
    Brush.linearGradient(
        colors = listOf(offerCardGradientStart, offerCardGradientEnd),
        start = offerCardGradientStartOffset,
        end = offerCardGradientEndOffset,
    )

@Composable
internal fun OfferCardBorder(style: GroupStyle): CardBorder {
    // Only OfferCard uses the offer border colour; BundleOfferCard, like the plan and bundle
    // styles, falls back to planBorder.
    val cardBorderColor = if (style == GroupStyle.OfferCard) offerCardBorder else planBorder
    val cardBorder =
        Border(
            border =
                BorderStroke(
                    width = 1.dp,
                    color = cardBorderColor,
                ),
        )
    // The focused and unfocused borders are identical, so focus changes no border and shows only
    // through the card's 1.03 scale.
    return CardDefaults.border(
        border = cardBorder,
        focusedBorder = cardBorder,
    )
}

@Composable
internal fun BundleCardDivider(modifier: Modifier = Modifier) {
    // The divider is drawn as a vertical 1dp line filling the row's height, with the bundle
    // horizontal padding as space on each side.
    Divider(
        modifier =
            modifier
                .fillMaxHeight()
                .padding(horizontal = PaywallCardStyleConstants.bundleCardHorizontalPadding)
                .width(
                    1.dp,
                ),
        thickness = 1.dp,
        color = gray_40,
    )
}

/**
 * True for exactly the four styles that CardBackgroundGradient maps to a brush.
 */
internal fun GroupStyle.isCard(): Boolean =
    this == GroupStyle.OfferCard || this == GroupStyle.PlanCard ||
        this == GroupStyle.BundleCard || this == GroupStyle.BundleOfferCard
