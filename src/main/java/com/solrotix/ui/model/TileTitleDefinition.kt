/*
 * Holds the title and subtitle text shown for one tile.
 */
package com.solrotix.ui.model

data class TileTitleDefinition(
    val title: String,
    val subtitle: String
)
