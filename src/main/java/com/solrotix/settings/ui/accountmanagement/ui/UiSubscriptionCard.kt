package com.solrotix.settings.ui.accountmanagement.ui

import com.solrotix.androidtv.ui.R

/**
 * View model for Subscription Card
 */
data class UiSubscriptionCard(
    val title: String = "",
    val subtitle: String = "",
    val description: String = "",
    val logoUrl: String = "",
    val placeholderDrawable: Int = R.drawable.card_view_image_placeholder_1x1,
    val ctaText: String,
    val ctaAction: String?,
    val ctaAnalyticsAction: String?,
    val ctaAnalyticsBlockType: String?
)
