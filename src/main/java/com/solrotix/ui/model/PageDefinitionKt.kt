@file:JvmName("PageDefinitionKt")

package com.solrotix.ui.model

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
