package com.solrotix.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * A data class to hold information for a navigation bar button for a page.
 *
 * @property id A unique identifier.
 * @property title The title displayed on the navigation button.
 * @property indicatorColor Color of the indicator.
 * @property iconDrawableRes The icon to be displayed in the navigation button.
 * @property selectedIconDrawableRes The icon to be displayed in the navigation button when selected.
 * @property pageUrl The page to load.
 */
data class PageDefinition(
    val id: String,
    val title: String,
    val indicatorColor: Color,
    @DrawableRes val iconDrawableRes: Int,
    @DrawableRes val selectedIconDrawableRes: Int,
    val pageUrl: String
)

/**
 * Any ID that is not search or settings counts as page content, including an empty string.
 */
fun String.isPageContent(): Boolean = !isSearchPage() && !isSettingsPage()

private const val SEARCH_ID = "search"

/**
 * Case-insensitive, so "Search" and "SEARCH" also match.
 */
fun String.isSearchPage(): Boolean = SEARCH_ID.equals(this, true)

private const val SETTINGS_ID = "settings"

fun String.isSettingsPage(): Boolean = SETTINGS_ID.equals(this, true)
