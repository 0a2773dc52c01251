/*
 * Hosts one transparent, non-interactive WebView with JavaScript enabled inside a FrameLayout, so
 * subtitles can be drawn as HTML over other content. The WebView is built during construction. Its
 * console output goes to Timber, and its page loads go through LocalContentWebViewClient, backed
 * by an asset loader for the app's assets and resources. isAvailable is false if creation threw or
 * after destroy. destroy removes the WebView, and onViewRemoved then destroys it and clears the
 * reference.
 */
package com.fentatia.player.subtitle

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.webkit.WebViewAssetLoader
import com.fentatia.player.subtitle.customfont.LocalContentWebViewClient
import kotlin.text.trimIndent
import timber.log.Timber

/**
 * Simple implementation of a [FrameLayout] that can render DSS-specific customized subtitles via
 * an underlying [WebView].
 */
class SubtitleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var captionStyle: CaptionStyleCompat? = null
    /**
     * Assigned in initializeWebView and set back to null in onViewRemoved, so callers should check
     * isAvailable before using it.
     */
    var webView: WebView? = null
    val isAvailable: Boolean
        get() = webView != null

    /**
     * The container is transparent and takes no clicks or focus, matching the settings applied to
     * the inner WebView.
     */
    init {
        setBackgroundColor(Color.TRANSPARENT)
        isClickable = false
        isLongClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        initializeWebView(context, attrs)
    }

    fun setStyle(defaultCaptionStyle: CaptionStyleCompat) {
        captionStyle = defaultCaptionStyle
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Only removing the tracked WebView triggers teardown. Clearing the field afterwards turns
        // later webView?. calls into no-ops.
        if (child == webView) {
            webView?.removeAllViews()
            webView?.destroy()
            webView = null
        }
    }

    /**
     * The actual teardown happens in onViewRemoved, which removeView triggers.
     */
    fun destroy() {
        removeView(webView)
    }

    private fun addWebViewClients() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // TIP and LOG both log at info level; any other level is not logged.
                when (consoleMessage.messageLevel()) {
                    ConsoleMessage.MessageLevel.TIP,
                    ConsoleMessage.MessageLevel.LOG -> Timber.i(getMessage(consoleMessage))
                    ConsoleMessage.MessageLevel.WARNING -> Timber.w(getMessage(consoleMessage))
                    ConsoleMessage.MessageLevel.ERROR -> Timber.e(getMessage(consoleMessage))
                    ConsoleMessage.MessageLevel.DEBUG -> Timber.d(getMessage(consoleMessage))
                    else -> { }
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // Paths under /assets/ are served from the app's assets and paths under /res/ from its
        // resources. The client is installed only when the WebView has a context.
        webView?.context?.let {
            val assetLoader = WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(it))
                .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(it))
                .build()

            webView?.webViewClient = LocalContentWebViewClient(assetLoader)
        }
    }

    private fun getMessage(consoleMessage: ConsoleMessage): String {
        return """
            WebSubtitleView level: ${consoleMessage.messageLevel().name}
                            message ${consoleMessage.message()}
                            line ${consoleMessage.lineNumber()} 
                            sourceId ${consoleMessage.sourceId()}
            """.trimIndent()
    }

    /**
     * Creates a WebView configured to render DSS-specific subtitle elements.
     *
     * Main features of this WebView:
     *  - No user interaction allowed.
     *  - Enforcing that JS is allowed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initializeWebView(context: Context, attrs: AttributeSet?) {
        try {
            // The WebView gets the application context with the passed context's configuration
            // applied. It therefore keeps that configuration without holding the passed context
            // itself.
            val localContext = context.applicationContext.createConfigurationContext(
                context.resources.configuration
            )
            webView = object : WebView(localContext, attrs) {
                init {
                    setBackgroundColor(Color.TRANSPARENT)
                    isClickable = false
                    isLongClickable = false
                    isFocusable = false
                    isFocusableInTouchMode = false
                    settings.javaScriptEnabled = true
                }

                /**
                 * Touch and click events are reported as unhandled so the view takes no user input.
                 */
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouchEvent(event: MotionEvent): Boolean {
                    super.onTouchEvent(event)
                    return false
                }

                override fun performClick(): Boolean {
                    super.performClick()
                    return false
                }
            }
            // Clients are installed before the view is added, and addWebViewClients needs webView
            // to be assigned already.
            addWebViewClients()
            addView(webView)
            webView?.visibility = View.VISIBLE
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so the layout is still created, possibly
            // without a usable WebView.
            Timber.e(e, "Failed to initialize subtitle web-view")
        }
    }
}
