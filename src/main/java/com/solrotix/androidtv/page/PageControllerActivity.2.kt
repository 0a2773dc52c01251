package com.solrotix.androidtv.page

import androidx.navigation.NavController
import com.solrotix.ui.model.isSearchPage
import com.solrotix.ui.model.isSettingsPage

private const val ESPNPLUS_TAB_ID = "espnplus"

private fun NavController.navigateToPage(pageId: String) {
    // Pops the current destination first, so the new page replaces it instead of stacking on top.
    popBackStack()

    val route = when {
        pageId.isSettingsPage() -> "page/settings"
        pageId.isSearchPage() -> "page/search"
        else -> "page/content"
    }
    navigate(route)
}
