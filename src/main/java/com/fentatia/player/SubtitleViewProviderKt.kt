@file:JvmName("SubtitleViewProviderKt")

package com.fentatia.player

import android.view.View

import androidx.media3.ui.CaptionStyleCompat

/**
 * Falls back to DEFAULT when the view isn't a provider or supplies no style.
 */
internal fun View?.getSubtitleViewProviderCaptionStyleOrDefault(): CaptionStyleCompat {
    return if (this !is SubtitleViewProvider) {
        CaptionStyleCompat.DEFAULT
    } else {
        defaultCaptionStyle() ?: CaptionStyleCompat.DEFAULT
    }
}
