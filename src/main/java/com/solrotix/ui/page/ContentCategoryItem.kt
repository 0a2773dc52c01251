package com.solrotix.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.solrotix.ui.model.HeaderRowDefinition
import com.solrotix.ui.model.MarqueeDefinition
import com.solrotix.ui.model.MoreContentRowDefinition
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.model.TileRowDefinition
import com.solrotix.ui.tiles.MarqueeTile

/**
 * One row of a content column, drawn by the kind of its definition: a page header as
 * [HeaderContent], a tile row as [RowContent], a marquee as a [MarqueeTile]. A header button click
 * is handed on as a click on the header row with the button as the item, a marquee click as a
 * click on the marquee row with its inline header as the item. More-content rows belong to the player's
 * more-content panel and draw nothing here.
 */
@Composable
fun ContentCategoryItem(
    categoryList: RowDefinition,
    categoryIndex: Int,
    shouldRequestFocus: MutableState<Boolean>,
    navContentController: NavContentController,
    isSoundOn: MutableState<Boolean>,
    horizontalBuffer: Boolean,
    onContentDisplayed: (id: Any, autoPlay: Boolean) -> Unit,
    onContentFocused: (id: Any) -> Unit,
    onMutePressed: () -> Boolean,
    firstContentTooltipOffset: MutableState<Offset>,
    hasHeader: Boolean,
    onCardClicked: (category: RowDefinition, id: Any, autoPlay: Boolean) -> Unit
) {
    when (categoryList) {
        is HeaderRowDefinition -> HeaderContent(
            definition = categoryList,
            shouldRequestFocus = shouldRequestFocus,
            navContentController = navContentController,
            isSoundOn = isSoundOn,
            hasSideNavigation = horizontalBuffer,
            onContentDisplayed = onContentDisplayed,
            onContentFocused = onContentFocused,
            onClick = { button -> onCardClicked(categoryList, button, false) },
            onMutePressed = onMutePressed
        )
        is TileRowDefinition -> RowContent(
            navContentController = navContentController,
            rowDefinition = categoryList,
            firstContentTooltipOffset = firstContentTooltipOffset,
            hasHeader = hasHeader,
            categoryIndex = categoryIndex,
            hasSideNavigation = horizontalBuffer,
            onContentDisplayed = onContentDisplayed,
            shouldRequestFocus = shouldRequestFocus,
            onContentFocused = onContentFocused,
            onItemClicked = onCardClicked
        )
        is MarqueeDefinition -> MarqueeTile(
            definition = categoryList,
            hasSideNavigation = horizontalBuffer,
            onClick = { onCardClicked(categoryList, categoryList.content, false) }
        )
        is MoreContentRowDefinition -> Unit
    }
}
