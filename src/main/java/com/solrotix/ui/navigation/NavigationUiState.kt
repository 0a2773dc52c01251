/*
 * Page list, empty by default, plus optional provider name and logo URL.
 */
package com.solrotix.ui.navigation

import com.solrotix.ui.model.PageDefinition

data class NavigationUiState(
    val pageDefinitions: List<PageDefinition> = emptyList(),
    val providerLogoUrl: String? = null,
    val providerName: String? = null
)
