package com.solrotix.androidtv.page

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Sealed class representing the state of the page background
 */
sealed class BackgroundState {

    /**
     * Uninitialized state for the background.
     */
    object Uninitialized : BackgroundState()

    /**
     * State for when bitmap background images have been created.
     * @property normalBitmap The regular background bitmap
     * @property blurBitmap The blurred background bitmap
     */
    data class UsingBitmaps(
        val normalBitmap: Bitmap,
        val blurBitmap: Bitmap
    ) : BackgroundState()

    /**
     * State for when a fallback drawable is used as the background.
     * @property fallbackDrawable The drawable to use as the background.
     */
    data class UsingFallbackDrawable(val fallbackDrawable: Drawable) : BackgroundState()

    /**
     * Carries a fallback drawable like UsingFallbackDrawable, but as a separate type so observers
     * can tell the two cases apart.
     */
    data class ErrorUsingBitmaps(val fallbackDrawable: Drawable) : BackgroundState()

}
