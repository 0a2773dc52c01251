package com.solrotix.ui.page

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared empty slot lambda so every use gets the same instance.
 */
object HeaderContentSingletons {
    // Empty content slot for the header carousel.
    internal val emptyCarouselIndicator: @Composable BoxScope.() -> Unit = {}
}
