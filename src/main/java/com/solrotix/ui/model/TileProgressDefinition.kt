/*
 * Holds a tile's progress amount together with its duration as text.
 */
package com.solrotix.ui.model

data class TileProgressDefinition(
    val progressPercent: Float,
    val progressDuration: String
)
