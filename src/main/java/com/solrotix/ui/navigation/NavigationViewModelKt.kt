package com.solrotix.ui.navigation

import androidx.compose.ui.graphics.Color
import com.solrotix.configuration.feature.SideNavigationItem
import com.solrotix.ui.R
import com.solrotix.ui.theme.Red_40
import com.solrotix.ui.theme.Yellow_60

/**
 * Only "yellow", in any letter case, gives Yellow_60; every other value gives Red_40.
 */
internal fun getIndicatorColor(page: SideNavigationItem): Color = if ("yellow".equals(page.indicatorColor, true)) Yellow_60 else Red_40

/**
 * Returns (normal, selected) icons. Keys are case-sensitive, and unknown keys get the same icons
 * as "browse".
 */
internal fun getIcons(page: SideNavigationItem): Pair<Int, Int> = when (page.icon) {
    "browse" -> Pair(R.drawable.icon_content, R.drawable.icon_content_fill)
    "originals" -> Pair(R.drawable.icon_originals, R.drawable.icon_originals_fill)
    "espnplus" -> Pair(R.drawable.icon_espn_plus, R.drawable.icon_espn_plus_fill)
    "home" -> Pair(R.drawable.icon_home, R.drawable.icon_home_fill)
    "search" -> Pair(R.drawable.icon_search, R.drawable.icon_search_fill)
    "settings" -> Pair(R.drawable.icon_settings, R.drawable.icon_settings_fill)
    else -> Pair(R.drawable.icon_content, R.drawable.icon_content_fill)
}
