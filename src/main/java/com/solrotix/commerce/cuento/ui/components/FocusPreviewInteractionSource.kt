/*
 * Acts as an interaction source that reports focus. Each read of interactions builds a new state
 * flow holding one Focus interaction, so every collector immediately sees that single focus event.
 */
package com.solrotix.commerce.cuento.ui.components

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class FocusPreviewInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction>
        get() = MutableStateFlow(FocusInteraction.Focus()).asSharedFlow()

    override suspend fun emit(interaction: Interaction) {
        TODO("Not yet implemented")
    }

    override fun tryEmit(interaction: Interaction): Boolean {
        TODO("Not yet implemented")
    }
}
