/*
 * Pairs the page to start on with the default page.
 */
package com.solrotix.ui.navigation

import com.solrotix.ui.model.PageDefinition

data class NavigationReadyData(
    val startingPage: PageDefinition,
    val defaultPage: PageDefinition
)
