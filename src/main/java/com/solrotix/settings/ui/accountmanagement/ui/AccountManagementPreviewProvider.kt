/*
 * Supplies sample Account Management screen data for Compose previews. The getter builds one
 * UiAccountManagementScreen in the Ready state with one banner and two sections: the first holds
 * three subscription cards and the second holds one purchasable event card. No card passes
 * placeholderDrawable or description, so each card keeps the defaults set in UiSubscriptionCard,
 * and logoUrl is left empty. The first card's null ctaAction shows a card whose CTA has no action
 * attached.
 */
package com.solrotix.settings.ui.accountmanagement.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementScreenState

/**
 * Compose tooling creates this provider itself when a preview parameter names it, so the class
 * keeps the implicit no-argument constructor and takes no dependencies.
 */
class AccountManagementPreviewProvider : PreviewParameterProvider<UiAccountManagementScreen> {
    /**
     * Because values is a getter and not a stored property, each read builds a fresh sequence and
     * fresh data objects. The sequence has exactly one element, so a preview using this provider
     * renders once. Each extra element passed to sequenceOf would produce one more rendered
     * preview.
     */
    override val values: Sequence<UiAccountManagementScreen>
        get() = sequenceOf(
            UiAccountManagementScreen(
                title = "Subscriptions & Events",
                subTitle = "To activate your third party subscription, visit: support.solrotix.com/activate.",
                state = AccountManagementScreenState.Ready,
                bannerList = listOf(
                    UiSubscriptionBanner(
                        text = "Your ESPN+ subscription is on hold. To resume your ESPN+ subscription, please update your payment info via."
                    )
                ),
                subscriptionsSectionList = listOf(
                    UiSubscriptionSection(
                        title = "Your Subscriptions",
                        subscriptionsCards = listOf(
                            UiSubscriptionCard(
                                title = "ESPN+ Basic",
                                subtitle = "Renews January 23, 2024 - Manage on Roku",
                                logoUrl = "",
                                ctaText = "Manage",
                                ctaAction = null,
                                ctaAnalyticsAction = "buy",
                                ctaAnalyticsBlockType = null
                            ),
                            UiSubscriptionCard(
                                title = "Disney+ Basic",
                                subtitle = "Upgrade to Annual or ESPN+ Flagship \nRenews January 23, 2024 - Manage on Roku",
                                logoUrl = "",
                                ctaText = "Subscribe",
                                ctaAction = "ESPN_PLUS",
                                ctaAnalyticsAction = "buy",
                                ctaAnalyticsBlockType = null
                            ),
                            UiSubscriptionCard(
                                title = "ESPN+ Flagship",
                                subtitle = "Upgrade to ESPN+ Flagship \nRenews January 23, 2024 - Manage on Roku",
                                logoUrl = "",
                                ctaText = "Subscribe",
                                ctaAction = "ESPN_FLAGSHIP",
                                ctaAnalyticsAction = "buy",
                                ctaAnalyticsBlockType = null
                            )
                        )
                    ),
                    UiSubscriptionSection(
                        title = "Available for Purchase",
                        subscriptionsCards = listOf(
                            UiSubscriptionCard(
                                title = "UFC 247",
                                subtitle = "12/23/2023 - Joshua vs Wallin",
                                logoUrl = "",
                                ctaText = "Buy",
                                ctaAction = "ESPN_PLUS",
                                ctaAnalyticsAction = "buy",
                                ctaAnalyticsBlockType = null
                            )
                        )
                    )
                )
            )
        )
}
