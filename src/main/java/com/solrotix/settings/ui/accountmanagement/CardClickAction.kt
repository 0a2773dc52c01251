/*
 * Click callback bound to one subscription card that turns a click into a CardClicked intent
 * carrying that card's action and analytics action.
 */
package com.solrotix.settings.ui.accountmanagement

import com.solrotix.settings.ui.accountmanagement.core.AccountManagementIntent
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionCard

/**
 * Forwards a card click only when the card has a call-to-action.
 */
internal class CardClickAction(
    private val card: UiSubscriptionCard,
    private val onClick: (AccountManagementIntent.CardClicked) -> Unit,
) : (UiSubscriptionCard) -> Unit {
    override fun invoke(clickedCard: UiSubscriptionCard) {
        // The card captured at construction is used, not the clicked argument; a null or empty
        // action drops the click and sends nothing.
        if (!card.ctaAction.isNullOrEmpty()) {
            onClick(
                AccountManagementIntent.CardClicked(
                    card.ctaAction,
                    card.ctaAnalyticsAction,
                ),
            )
        }
    }
}
