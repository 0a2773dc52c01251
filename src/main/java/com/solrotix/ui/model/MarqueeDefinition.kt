/*
 * Carries a marquee row's images, texts and InlineHeader content as a RowDefinition.
 */
package com.solrotix.ui.model

import androidx.compose.ui.graphics.Color

import com.solrotix.data.page.model.InlineHeader

/**
 * Tiles default to empty and the focused button colour to white, so callers need only pass the
 * remaining fields.
 */
data class MarqueeDefinition(
    override val id: String,
    override val title: String,
    override val tiles: List<TileDefinition> = listOf(),
    val rowName: String,
    val backgroundUrl: String,
    val logoUrl: String,
    val description: String,
    val subText: String,
    val buttonText: String,
    val content: InlineHeader,
    val buttonFocusedColor: Color = Color.White
) : RowDefinition
