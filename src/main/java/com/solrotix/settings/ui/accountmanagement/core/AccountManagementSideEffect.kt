/*
 * One-shot events for the screen to act on: load SKU pricing, open login, or open the paywall with
 * launch data, which may be null.
 */
package com.solrotix.settings.ui.accountmanagement.core

import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.mvi.MviSideEffect

sealed class AccountManagementSideEffect : MviSideEffect {
    data object FetchSkus : AccountManagementSideEffect()
    data object NavigateToLogin : AccountManagementSideEffect()
    data class NavigateToPaywall(val paywallLaunchRequestData: PaywallLaunchRequestData?) : AccountManagementSideEffect()
}
