package com.solrotix.settings.ui.accountmanagement

import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionCard

/**
 * Passes the card it was created for to the click handler.
 */
internal class CardDataClick(
    private val onClick: (UiSubscriptionCard) -> Unit,
    private val cardData: UiSubscriptionCard,
) : (UiSubscriptionCard) -> Unit {
    /**
     * The argument is ignored; the card given at construction is always passed on.
     */
    override fun invoke(clickedCard: UiSubscriptionCard) = onClick(cardData)
}
