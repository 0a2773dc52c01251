package com.fentatia.player

/**
 * A view whose content can be zoomed and fitted to an aspect ratio.
 */
interface Scalable {
    /** Fits the content to [activeAspectRatio] (width / height). */
    fun setActiveAspectRatio(activeAspectRatio: Float)

    /** Fills the view with the content, cropping what does not fit (a pinch out). */
    fun zoomIn()

    /** Shows the whole content inside the view again (a pinch in). */
    fun zoomOut()
}
