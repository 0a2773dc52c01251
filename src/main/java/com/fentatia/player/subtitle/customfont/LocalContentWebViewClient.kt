/*
 * Lets a WebView serve requests from local content through a WebViewAssetLoader and logs any load
 * that fails.
 */
package com.fentatia.player.subtitle.customfont

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import timber.log.Timber

class LocalContentWebViewClient(private val assetLoader: WebViewAssetLoader) : WebViewClientCompat() {

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // The loader returns null for URLs it does not handle, which leaves the WebView to fetch
        // them itself.
        return assetLoader.shouldInterceptRequest(request.url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceErrorCompat
    ) {
        // The getters for code and description work only where the WebView reports these features.
        // Otherwise the error's string form is logged, so errorCode is either an Int or a String.
        val errorCode = if (WebViewFeature.isFeatureSupported(
                WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE
            )
        ) {
            error.errorCode
        } else {
            error.toString()
        }

        val errorDescription = if (WebViewFeature.isFeatureSupported(
                WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION
            )
        ) {
            error.description
        } else {
            error.toString()
        }
        Timber.e("WebSubtitleView error $errorCode $errorDescription , request was ${request.url}")
        // The error still goes to the base client after logging.
        super.onReceivedError(view, request, error)
    }
}
