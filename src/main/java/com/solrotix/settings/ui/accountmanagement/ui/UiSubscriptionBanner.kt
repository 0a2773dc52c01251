package com.solrotix.settings.ui.accountmanagement.ui

/**
 * Represents the view model banner for account management
 */
data class UiSubscriptionBanner(
    val text: String = ""
)
