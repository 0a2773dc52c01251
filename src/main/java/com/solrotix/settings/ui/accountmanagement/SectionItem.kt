/*
 * Draws one subscription section as a TV list item: its header first, then each of its cards in
 * order.
 */
package com.solrotix.settings.ui.accountmanagement

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementIntent
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionSection

@Composable
internal fun TvLazyListItemScope.SectionItem(
    i: Int,
    items: List<UiSubscriptionSection>,
    onClick: (AccountManagementIntent.CardClicked) -> Unit,
) {
    // i must be a valid index into items.
    val section = items[i]
    SectionHeader(section.title)

    // A spacer goes only before cards after the first, so three cards get two spacers.
    section.subscriptionsCards.forEachIndexed { index, cardData ->
        if (index != 0) Spacer(Modifier.height(CONTENT_PADDING))

        SubscriptionCard(
            cardData = cardData,
            index = index,
            onClick = remember(cardData, onClick) { CardClickAction(cardData, onClick) },
        )
    }
}
