/*
 * Immutable bundle tying bucket content to its tile type, identifier, accessibility text and UI
 * layout.
 */
package com.solrotix.ui.model

import com.solrotix.data.page.model.BaseBucketContent

data class TileDefinition(
    val id: String,
    val type: TileType,
    val accessibilityString: String,
    val content: BaseBucketContent,
    val uiDefinition: TileUiDefinition
)
