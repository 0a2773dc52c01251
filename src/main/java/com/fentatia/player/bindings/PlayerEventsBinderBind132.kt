package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class PlayerEventsBinderBind132(private val bindings: Bindings) : (Long) -> Unit {
    /**
     * Passes the ad time through unchanged; no unit conversion or range check happens.
     */
    override fun invoke(time: Long) {
        bindings.onAdTimeChanged(time)
    }
}
