/*
 * Gathers what one tile needs for display: card data, titles and image URL are required, while the
 * optional parts default to null; only moreContentDefinition is var and can be replaced after
 * construction.
 */
package com.solrotix.ui.model

data class TileUiDefinition(
    val cardViewData: CardViewData,
    val titleDefinition: TileTitleDefinition,
    val imageUrl: String,
    val scoreCardDefinition: ScoreCardDefinition? = null,
    val livePillDefinition: LivePillDefinition? = null,
    val progressDefinition: TileProgressDefinition? = null,
    var moreContentDefinition: MoreContentDefinition? = null,
)
