@file:JvmName("NavContentControllerKt")

package com.solrotix.ui.page

import androidx.compose.ui.focus.FocusRequester

/**
 * Updates the controller state based on the tile's focus state.
 *
 * @param focusRequester The FocusRequester of the focused tile.
 * @param categoryIndex The index of the category containing the tile.
 * @param tileIndex The index of the tile within its category.
 */
fun NavContentController.onTileFocus(
    focusRequester: FocusRequester,
    categoryIndex: Int,
    tileIndex: Int
) {
    // Only a tile at index 0 replaces this, so it holds the first tile of the category last
    // focused at index 0.
    if (tileIndex == 0) firstTileFocusRequester = focusRequester
    shouldBlurBackground = true
    currentlySelectedTile.intValue = tileIndex
    currentlySelectedCategory = categoryIndex
    currentContentFocusRequester = focusRequester
}
