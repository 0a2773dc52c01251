/*
 * Declares a source of subtitle views and a default caption style, plus a view extension that
 * resolves that style.
 */
package com.fentatia.player

import android.view.View
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

import com.fentatia.player.subtitle.SubtitleWebView

interface SubtitleViewProvider {

    fun subtitleView(): SubtitleView?

    fun webSubtitleView(): SubtitleWebView?

    fun defaultCaptionStyle(): CaptionStyleCompat?
}

/**
 * A null receiver fails the is-check, so it also gets DEFAULT.
 */
internal fun View?.getSubtitleViewProviderCaptionStyleOrDefault(): CaptionStyleCompat {
    return if (this !is SubtitleViewProvider) {
        CaptionStyleCompat.DEFAULT
    } else {
        defaultCaptionStyle() ?: CaptionStyleCompat.DEFAULT
    }
}
