package com.fentatia.player.ui

import kotlin.math.max
import kotlin.math.min

/**
 * Works out how much a video must be scaled so that its active picture (the part inside any black
 * bars, of ratio activeAspectRatio) fits or fills the view rather than the whole frame. All
 * ratios are width / height; the result is a factor of at least 1 applied to the size
 * ActiveAspectRatioFrameLayout has already computed.
 */
class ActiveAspectRatioScaler {

    /**
     * For RESIZE_MODE_FIT: the video was fitted inside the view. Returns the factor that makes the
     * active picture as large as possible while it still fits inside the view.
     */
    fun getFitScale(videoAspectRatio: Float, viewAspectRatio: Float, activeAspectRatio: Float): Float {
        // Sizes in units of the view height: the view is viewAspectRatio x 1.
        val (videoWidth, videoHeight) = if (videoAspectRatio >= viewAspectRatio) {
            viewAspectRatio to viewAspectRatio / videoAspectRatio
        } else {
            videoAspectRatio to 1f
        }
        val (activeWidth, activeHeight) = activeSize(videoWidth, videoHeight, videoAspectRatio, activeAspectRatio)
        return min(viewAspectRatio / activeWidth, 1f / activeHeight).coerceAtLeast(1f)
    }

    /**
     * For RESIZE_MODE_ZOOM: the video was enlarged to cover the view. Returns the factor that makes
     * the active picture cover the view as well.
     */
    fun getZoomScale(videoAspectRatio: Float, viewAspectRatio: Float, activeAspectRatio: Float): Float {
        val (videoWidth, videoHeight) = if (videoAspectRatio >= viewAspectRatio) {
            videoAspectRatio to 1f
        } else {
            viewAspectRatio to viewAspectRatio / videoAspectRatio
        }
        val (activeWidth, activeHeight) = activeSize(videoWidth, videoHeight, videoAspectRatio, activeAspectRatio)
        return max(viewAspectRatio / activeWidth, 1f / activeHeight).coerceAtLeast(1f)
    }

    /**
     * A wider active picture is letterboxed (full width, less height); a narrower one is
     * pillarboxed (full height, less width).
     */
    private fun activeSize(videoWidth: Float, videoHeight: Float, videoAspectRatio: Float, activeAspectRatio: Float) =
        if (activeAspectRatio >= videoAspectRatio) {
            videoWidth to videoWidth / activeAspectRatio
        } else {
            videoHeight * activeAspectRatio to videoHeight
        }
}
