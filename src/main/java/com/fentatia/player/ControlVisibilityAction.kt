/*
 * Models control visibility requests as a closed set: three global singletons, three layer actions
 * keyed by an integer layer id, and a lock event carrying a string id.
 */
package com.fentatia.player

/**
 *  Union type representing actions that can be taken on the control visibility state
 */
sealed class ControlVisibilityAction {
    object ShowAll : ControlVisibilityAction()
    object HideAll : ControlVisibilityAction()
    object ShowAllSticky : ControlVisibilityAction()

    sealed class LayerVisibilityAction: ControlVisibilityAction() {
        abstract val layerId: Int

        data class ShowLayer(override val layerId: Int): LayerVisibilityAction()
        data class HideLayer(override val layerId: Int): LayerVisibilityAction()
        data class SyncLayerWithControls(override val layerId: Int): LayerVisibilityAction()
    }

    /**
     * JvmOverloads lets Java callers omit controlsVisibility, which then defaults to null.
     */
    data class ControlLockEvent @JvmOverloads constructor(
        val id: String,
        val locked: Boolean,
        val controlsVisibility: Boolean? = null
    ): ControlVisibilityAction()
}
