package com.solrotix.commerce.cuento.ui.components

import androidx.compose.ui.unit.dp

/**
 * Shared layout and interaction constants for paywall card composables.
 */
object PaywallCardStyleConstants {
    /** Height of ledger plan cards. */
    val LedgerPlansHeight = 150.dp

    /** Content spacing within ledger plans. */
    val LedgerPlansContentSpacing = 10.dp

    /** Height of offer cards. */
    val OfferCardHeight = 280.dp

    /** Height of plan cards. */
    val PlanCardHeight = 256.dp

    /** Horizontal padding inside plan cards. */
    val PlanCardHorizontalPadding = 12.dp

    /** Vertical padding inside plan cards. */
    val PlanCardVerticalPadding = 18.dp

    /** Scale applied to focused plan cards. */
    const val PlanCardFocusedScale = 1.03f

    /** Horizontal padding for the plan selector. */
    val PlanSelectorHorizontalPadding = 16.dp

    /** Spacing between plan selector cards. */
    val PlanSelectorCardSpacing = 12.dp

    /** Height of bundle cards. */
    val BundleCardHeight = 312.dp

    /** Height of bundle offer cards. */
    val BundleOfferCardHeight = 276.dp

    /** Spacing between bundle cards. */
    val BundleCardSpacing = 24.dp

    /** Horizontal padding inside bundle cards. */
    val BundleCardHorizontalPadding = 18.dp

    /** Vertical padding inside bundle cards. */
    val BundleCardVerticalPadding = 24.dp

    /** Shared corner radius for paywall card surfaces. */
    val PaywallCardCornerRadius = 8.dp
}
