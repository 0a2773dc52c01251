/*
 * Immutable value with generated equality describing one side navigation entry, flagged when it is
 * the default landing page.
 */
package com.solrotix.configuration.feature

data class SideNavigationItem(
    val id: String,
    val title: String,
    val pageUrl: String,
    val icon: String,
    val indicatorColor: String,
    val defaultLandingPage: Boolean
) {
}
