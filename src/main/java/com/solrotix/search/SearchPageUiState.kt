/*
 * Immutable search screen state: result rows and a loading flag, both defaulting to empty.
 */
package com.solrotix.search

import com.solrotix.ui.model.RowDefinition

data class SearchPageUiState(
    val result: List<RowDefinition> = emptyList(),
    val isLoading: Boolean = false,
)
