/*
 * Returns a darkened ARGB_8888 copy and leaves the receiver bitmap untouched.
 */
package com.solrotix.androidtv.ui.extension

import android.graphics.Bitmap
import android.graphics.Canvas

fun Bitmap.dim(percent: Float = 1F): Bitmap {
    val dimmed = copy(Bitmap.Config.ARGB_8888, true)

    Canvas(dimmed).also { canvas ->
        canvas.drawARGB((ALPHA_MAX * percent).toInt(), 0, 0, 0)
    }

    return dimmed!!
}

private const val ALPHA_MAX = 255
