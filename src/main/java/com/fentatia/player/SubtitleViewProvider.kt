package com.fentatia.player

import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView

import com.fentatia.player.subtitle.SubtitleWebView

/**
 * Implemented by views that supply subtitle rendering; every member may return null.
 */
interface SubtitleViewProvider {

    fun subtitleView(): SubtitleView?

    fun webSubtitleView(): SubtitleWebView?

    fun defaultCaptionStyle(): CaptionStyleCompat?
}
