/*
 * Describes one row of tiles, adding a row type, position and name to the title, id and tiles it
 * overrides from RowDefinition.
 */
package com.solrotix.ui.model

data class TileRowDefinition(
    override val title: String,
    override val id: String,
    override val tiles: List<TileDefinition>,
    val rowType: RowType,
    val rowPosition: Int,
    val rowName: String
) : RowDefinition
