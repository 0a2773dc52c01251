/*
 * Describes a progress bar: its view, progress within max, secondary progress and progress
 * drawable.
 */
package com.jalvivik.seekbar

import android.graphics.drawable.Drawable
import android.view.View

interface ProgressBarView {

    val view: View

    var progress: Int

    var max: Int

    fun setSecondaryProgress(value: Int)

    val progressDrawable: Drawable
}
