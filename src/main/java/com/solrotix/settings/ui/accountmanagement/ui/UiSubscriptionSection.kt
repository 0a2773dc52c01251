package com.solrotix.settings.ui.accountmanagement.ui

/**
 * Represents the section that groups similar subscription cards
 */
data class UiSubscriptionSection(
    val title: String = "",
    val subscriptionsCards: List<UiSubscriptionCard>
)
