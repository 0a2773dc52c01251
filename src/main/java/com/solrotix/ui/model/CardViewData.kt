package com.solrotix.ui.model

import androidx.compose.ui.unit.Dp

/**
 * Card size in dp, plus the drawable resource shown as a placeholder.
 */
data class CardViewData(
    val width: Dp,
    val height: Dp,
    val placeholderDrawable: Int
)
