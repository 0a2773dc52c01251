package com.jalvivik.seekbar.decorators.markers

import android.graphics.drawable.Drawable

/**
 * Provides the point and span [Drawable]s to highlight the markers.
 */
interface SeekBarDrawableProvider {

    /**
     * The graphical point marker used to highlight the marker.
     */
    val adPointDrawable: Drawable

    /**
     * The graphical span marker used to highlight the marker.
     */
    val adSpanDrawable: Drawable
}
