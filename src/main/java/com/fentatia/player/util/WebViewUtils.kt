package com.fentatia.player.util

import android.webkit.WebView

/**
 * Answers whether the system WebView can be used for caption rendering.
 */
interface WebViewUtils {
    fun isWebViewEnabled(): Boolean
}

/**
 * The device's answer: the WebView is usable when its package is installed and enabled (it can be
 * disabled or missing on some TV devices).
 */
object WebUtils : WebViewUtils {
    override fun isWebViewEnabled(): Boolean =
        try {
            WebView.getCurrentWebViewPackage()?.applicationInfo?.enabled == true
        } catch (e: Exception) {
            false
        }
}
