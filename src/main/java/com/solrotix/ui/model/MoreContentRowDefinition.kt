/*
 * A RowDefinition for more-content tiles, whose id defaults to empty.
 */
package com.solrotix.ui.model

data class MoreContentRowDefinition(
    override val title: String,
    override val id: String = "",
    override val tiles: List<TileDefinition>
) : RowDefinition
