/*
 * Builds the app's Compose navigation graph of three routes, keyed by the string constants below,
 * and opens on the content route. Each route renders its page with the shared NavContentController
 * and forwards the caller's callbacks unchanged. The search and settings routes clear the
 * controller's background data before drawing. Only the content page gets the tooltip offset,
 * sound state, focus and mute callbacks. Moving between routes is left to the supplied
 * NavHostController.
 */
package com.solrotix.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.NavHostController
import com.solrotix.search.SearchPage
import com.solrotix.settings.SettingsPage
import com.solrotix.ui.SIDE_NAVIGATION_PADDING_OVERRIDE
import com.solrotix.ui.ignoreHorizontalParentPadding
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.page.ContentPage
import com.solrotix.ui.page.NavContentController

/**
 * Route names for the destinations below; navigate calls on the same NavHostController must use
 * these exact strings to reach them.
 */
const val NAVIGATION_ID_SEARCH = "page/search"
const val NAVIGATION_ID_CONTENT = "page/content"
const val NAVIGATION_ID_SETTINGS = "page/settings"

/**
 * With no offset passed in, a state starting at Offset.Zero is remembered for this call site; only
 * the content route receives it.
 */
@Composable
fun NavigationController(
    navController: NavHostController,
    navContentController: NavContentController,
    firstContentTooltipOffset: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) },
    isSoundOn: MutableState<Boolean>,
    onContentDisplayed: (item: Any, isRowFirst: Boolean) -> Unit,
    onContentFocused: (item: Any) -> Unit,
    onMutePressed: () -> Boolean,
    onItemClicked: (row: RowDefinition?, item: Any?, isRowFirst: Boolean) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = NAVIGATION_ID_CONTENT,
        modifier = Modifier.ignoreHorizontalParentPadding(SIDE_NAVIGATION_PADDING_OVERRIDE),
        builder = {
            composable(
                route = NAVIGATION_ID_SEARCH,
            ) {
                // This call runs during composition, so it repeats whenever this destination
                // recomposes, not only when it is entered.
                navContentController.updateBackgroundData(null)
                SearchPage(
                    navContentController,
                    onContentDisplayed = onContentDisplayed,
                    onItemClicked = onItemClicked,
                )
            }
            composable(
                route = NAVIGATION_ID_SETTINGS,
            ) {
                navContentController.updateBackgroundData(null)
                SettingsPage(navContentController, onItemClicked)
            }
            composable(
                route = NAVIGATION_ID_CONTENT,
            ) {
                // Unlike the other two routes, this one leaves the background data as it is before
                // rendering.
                ContentPage(
               navContentController,
                    firstContentTooltipOffset,
                    isSoundOn,
                    onContentDisplayed = onContentDisplayed,
                    onContentFocused = onContentFocused,
                    onMutePressed = onMutePressed,
                    onItemClicked = onItemClicked
                )
            }
        })
}
