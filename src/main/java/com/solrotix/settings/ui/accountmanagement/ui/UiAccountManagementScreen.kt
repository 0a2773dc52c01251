package com.solrotix.settings.ui.accountmanagement.ui

import com.solrotix.settings.ui.accountmanagement.core.AccountManagementScreenState

/**
 * General view model class for Account Management screen
 */
data class UiAccountManagementScreen(
    val title: String,
    val subTitle: String,
    val state: AccountManagementScreenState = AccountManagementScreenState.Ready,
    val bannerList: List<UiSubscriptionBanner>?,
    val subscriptionsSectionList: List<UiSubscriptionSection>
)
