package com.fentatia.player.bindings

import com.fentatia.player.PlayerClickEvents

@Suppress("RemoveExplicitTypeArguments")
internal class OnUiTouched(private val bindings: Bindings) : (PlayerClickEvents.UiTouchedOrigin) -> Unit {
    /**
     * The origin argument is ignored; every touch origin triggers the same onUiTouched call.
     */
    override fun invoke(origin: PlayerClickEvents.UiTouchedOrigin) {
        bindings.onUiTouched()
    }
}
