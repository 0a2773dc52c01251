package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class PlayerEventsBinderBind11(private val bindings: Bindings) : (Long) -> Unit {
    /**
     * Passes the Long through unchanged; no unit conversion or range check happens here.
     */
    override fun invoke(time: Long) {
        bindings.onMaxTimeChanged(time)
    }
}
