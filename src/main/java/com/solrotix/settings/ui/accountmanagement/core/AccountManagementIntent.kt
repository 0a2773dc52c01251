/*
 * Intents sent to the account management screen: a clicked card with its requested action and
 * optional analytics action, or a paywall result.
 */
package com.solrotix.settings.ui.accountmanagement.core

import com.solrotix.commerce.core.launcher.PaywallResult
import com.solrotix.mvi.MviIntent

sealed class AccountManagementIntent : MviIntent {
    data class CardClicked(val requestedAction: String, val ctaAnalyticsAction: String?): AccountManagementIntent()
    data class OnPaywallResult(val result: PaywallResult)
}
