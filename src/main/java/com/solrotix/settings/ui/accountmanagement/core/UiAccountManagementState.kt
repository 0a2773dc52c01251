/*
 * Immutable screen state. Its defaults give an empty Ready screen, and the view model replaces it
 * through copy in each reduce.
 */
package com.solrotix.settings.ui.accountmanagement.core

import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionBanner
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionSection

data class UiAccountManagementState(
    val state: AccountManagementScreenState = AccountManagementScreenState.Ready,
    val banners: List<UiSubscriptionBanner> = emptyList(),
    val subscriptions: List<UiSubscriptionSection> = emptyList(),
    val subTitle: String = "",
    val title: String = "",
)
