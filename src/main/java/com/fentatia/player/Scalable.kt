package com.fentatia.player

/**
 * A view whose content can be zoomed and fitted to an aspect ratio.
 */
interface Scalable {
    /** Fits the content to [activeAspectRatio] (width / height). */
    fun setActiveAspectRatio(activeAspectRatio: Float)
}
