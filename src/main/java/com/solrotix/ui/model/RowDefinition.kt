/*
 * Shared contract for page rows: an id, a title and tiles.
 */
package com.solrotix.ui.model

sealed interface RowDefinition {
    val id: String
    val title: String
    val tiles: List<TileDefinition>
}
