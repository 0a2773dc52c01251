package com.solrotix.commerce.cuento.ui.components

import androidx.compose.ui.unit.dp

/**
 * Shared layout and interaction constants for paywall card composables.
 */
object PaywallCardStyleConstants {
    /** Height of ledger plan cards. */
    val ledgerPlansHeight = 150.dp

    /** Content spacing within ledger plans. */
    val ledgerPlansContentSpacing = 10.dp

    /** Height of offer cards. */
    val offerCardHeight = 280.dp

    /** Height of plan cards. */
    val planCardHeight = 256.dp

    /** Horizontal padding inside plan cards. */
    val planCardHorizontalPadding = 12.dp

    /** Vertical padding inside plan cards. */
    val planCardVerticalPadding = 18.dp

    /** Scale applied to focused plan cards. */
    const val planCardFocusedScale = 1.03f

    /** Horizontal padding for the plan selector. */
    val planSelectorHorizontalPadding = 16.dp

    /** Spacing between plan selector cards. */
    val planSelectorCardSpacing = 12.dp

    /** Height of bundle cards. */
    val bundleCardHeight = 312.dp

    /** Height of bundle offer cards. */
    val bundleOfferCardHeight = 276.dp

    /** Spacing between bundle cards. */
    val bundleCardSpacing = 24.dp

    /** Horizontal padding inside bundle cards. */
    val bundleCardHorizontalPadding = 18.dp

    /** Vertical padding inside bundle cards. */
    val bundleCardVerticalPadding = 24.dp

    /** Shared corner radius for paywall card surfaces. */
    val paywallCardCornerRadius = 8.dp
}
