/*
 * Chooses and drives one of two subtitle renderers: a custom web view that draws cues through
 * JavaScript, or a Media3 SubtitleView in canvas or web mode. The renderer is picked once at
 * construction from the renderer type and the availability of each view; on the JavaScript path
 * the SubtitleView is hidden and the renderer page is loaded. After onCreate, each selected-track
 * update switches visibility, reports the active renderer and, when custom fonts are configured,
 * restyles captions. Each cue update is serialized to JSON and passed with captionStyle to
 * renderCues in the page. captionStyle, the set of injected font names and the padding-override
 * flag are shared between these paths, and onDestroy tears the web view down.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.SubtitleView
import com.fentatia.player.PlayerEvents
import com.fentatia.player.subtitle.DSSCue
import com.fentatia.player.subtitle.SubtitleWebView
import com.fentatia.player.subtitle.TextRendererType
import com.fentatia.player.subtitle.UserCaptionSettings
import com.fentatia.player.subtitle.customfont.CustomFontConfiguration
import com.fentatia.player.subtitle.customfont.FontResource
import com.fentatia.player.subtitle.mappers.DSSCueListAdapterProvider
import com.fentatia.player.tracks.SubtitleTrack
import com.fentatia.player.util.WebUtils
import com.fentatia.player.util.WebViewUtils
import com.fentatia.player.util.captioningManager
import com.squareup.moshi.JsonAdapter
import timber.log.Timber

class SubtitleRendererLifecycleObserver(
    private val webSubtitleView: SubtitleWebView?,
    private val subtitleView: SubtitleView?,
    private val defaultCaptionStyle: CaptionStyleCompat,
    private val customFontConfigurations: List<CustomFontConfiguration>,
    private val userCaptionSettings: UserCaptionSettings,
    private val textRendererType: TextRendererType,
    private val tracksLiveData: MutableLiveData<List<SubtitleTrack>>,
    private val cueLiveData: MutableLiveData<List<DSSCue>>,
    private val events: PlayerEvents,
    private val disabledVTTCssOverrideLanguages: List<String> = emptyList(),
    private val dssCueListAdapterProvider: DSSCueListAdapterProvider = DSSCueListAdapterProvider(),
    private val fontResource: FontResource = FontResource(),
    webViewUtils: WebViewUtils = WebUtils
) : DefaultLifecycleObserver {

    /**
     * Fixed at construction, so later changes in WebView enablement are not seen. Web mode for the
     * Media3 view needs EXO_WEB and an enabled system WebView.
     */
    private val shouldUseExoWebView = textRendererType == TextRendererType.EXO_WEB && webViewUtils.isWebViewEnabled()
    /**
     * A null web view gives false, which sends every track to the Media3 view.
     */
    private val shouldUseDSSWebView = textRendererType.isDssJsRenderer && webSubtitleView?.isAvailable == true

    /**
     * JSON object text passed as the second renderCues argument; the empty object lets cues render
     * before any style is computed.
     */
    var captionStyle: String = "{}"
    /**
     * True while the last padding rules written to the stylesheet are the override set, false
     * after a reset, so rules are only inserted when the state flips.
     */
    internal var isPaddingCssOverrideApplied: Boolean = false
    var fontNamesAddedToCSS: MutableSet<String> = linkedSetOf()

    init {
        Timber.d("TextRendererType: ${textRendererType}, Android WebView availability: ${webViewUtils.isWebViewEnabled()}, " +
            "DSS WebView availability: ${webSubtitleView?.isAvailable}"
        )
        // Must stay after the flag properties above, because initializers and init blocks run in
        // declaration order and initialize reads both flags.
        initialize()
    }

    private fun initialize() {
        if (shouldUseDSSWebView) {
            setUp()
        } else {
            // Without the JavaScript renderer, only the Media3 view's canvas or web mode is set
            // here.
            subtitleView?.shouldUseWebViewRenderer(shouldUseExoWebView)
        }
    }

    @SuppressLint("CheckResult")
    private fun setUp() {
        viewSetUp()
        // Fetches the cue adapter during setup; the returned value is ignored, which the
        // CheckResult suppression covers.
        getDSSCueListAdapter()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Bound to the owner, so observers stop at destroy, and LiveData hands an already-set
        // track list to a newly active observer.
        tracksLiveData.observe(owner, Observer {
            onSelectedTracksChanged(subtitleTracks = it)
            // With no custom fonts, track changes only switch renderer and padding, and
            // captionStyle keeps the value set in viewSetUp.
            if (customFontConfigurations.isNotEmpty()) {
                updateCaptionStyle(it)
            }
        })

        cueLiveData.observe(owner, Observer {
            // Cues are always sent to the web view even while the Media3 view is the visible one;
            // with no web view nothing is evaluated.
            onDSSSubtitleCue(cues = it)
        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Observers need no removal here because they are tied to the same owner.
        if (webSubtitleView?.isAvailable == true) {
            webSubtitleView.destroy()
        }
    }

    private fun viewSetUp() {
        subtitleView?.isVisible = false
        webSubtitleView?.let {
            if (it.isAvailable) {
                it.isVisible = true
                // Initial style without any font names; replaced by updateCaptionStyleState once
                // tracks with a matching font configuration arrive.
                captionStyle = userCaptionSettings.getCaptionStyle(it.context)
                // Loads the page that defines renderCues and owns the first stylesheet that later
                // CSS rules are inserted into.
                it.webView?.loadUrl(SUB_URL)
            }
        }
    }

    private fun onSelectedTracksChanged(subtitleTracks: List<SubtitleTrack>) {
        // The JavaScript renderer is shown only when some selected track is VTT; any other
        // selection falls back to the Media3 view even if the web view is available.
        if (subtitleTracks.vttSelected() && shouldUseDSSWebView) {
            determineSubtitleTextPadding(subtitleTracks)
            webSubtitleView?.isVisible = true
            subtitleView?.isVisible = false
            events.analyticsEvents().textRendererChanged(textRendererType)
        } else {
            webSubtitleView?.isVisible = false
            subtitleView?.isVisible = true
            // Reported type reflects the actual Media3 mode: EXO_CANVAS when web rendering is off,
            // whatever type was configured.
            subtitleView?.shouldUseWebViewRenderer(shouldUseExoWebView)
            if (shouldUseExoWebView) {
                events.analyticsEvents().textRendererChanged(textRendererType)
            } else {
                events.analyticsEvents().textRendererChanged(TextRendererType.EXO_CANVAS)
            }
        }
    }

    private fun updateCaptionStyle(subtitleTracks: List<SubtitleTrack>) {
        // An empty list skips restyling. Only the first track's language drives styling, and a
        // null language skips restyling.
        val subtitleLanguageCode = subtitleTracks.firstOrNull()?.languageCode ?: return
        when {
            // On the JavaScript path fonts are injected into the page stylesheet; otherwise a
            // Typeface is set on the Media3 view directly.
            shouldUseDSSWebView && subtitleTracks.vttSelected() -> updateVTTCaptionsForDSSRenderer(
                subtitleTracks,
                subtitleLanguageCode
            )
            else -> updateExoCanvas(subtitleTracks)
        }
    }

    private fun updateVTTCaptionsForDSSRenderer(subtitleTracks: List<SubtitleTrack>, subtitleLanguageCode: String) {
        val subtitleWebView = webSubtitleView ?: return
        if (!subtitleWebView.isAvailable) return
        // Example: tracks en and fr with configs en→FontA and *→FontB give rules for FontA and
        // FontB; the same selection again gives none, since both names are now recorded.
        val cssRules = generateMissingCSSRules(
            selectedTracks = subtitleTracks,
            customFontConfigurations = customFontConfigurations
        )

        if (cssRules.isNotEmpty()) {
            Timber.tag(CSS_RULES_TAG).d("Track selection changed with matching configuration.")
        }
        applyCssRules(subtitleWebView, cssRules)
        // Runs even when no new rules were produced, because the language and so the chosen font
        // may have changed.
        updateCaptionStyleState(subtitleWebView.context, subtitleLanguageCode)
    }

    private fun applyCssRules(subtitleWebView: SubtitleWebView, cssRules: List<String>) {
        if (cssRules.isNotEmpty()) {
            // Each entry is an insertRule statement, so joining with spaces forms the function
            // body in which sheet is bound to the page's first stylesheet.
            val completeCSSRuleList = cssRules.joinToString(" ")
            Timber.tag(CSS_RULES_TAG).d("Applying CSS Rules=$completeCSSRuleList")
            subtitleWebView.webView?.evaluateJavascript(
                "javascript:(function() {var sheet = window.document.styleSheets[0];$completeCSSRuleList})()"
            ) {
                Timber.tag(CSS_RULES_TAG).i("Javascript callback returned for completeCSSRuleList: $it")
            }
        }
    }

    private fun updateExoCanvas(subtitleTracks: List<SubtitleTrack>) = subtitleView?.run {
        // Non-empty with a non-null language here, since updateCaptionStyle returned early
        // otherwise.
        val subtitleLanguageCode = subtitleTracks[0].languageCode

        // applyConfig returns Unit, so setDefaultStyle runs only when no configuration matches or
        // the language has a DEFAULT_FONT entry; if applyConfig finds no font resource, the view
        // keeps its previous style.
        subtitleLanguageCode
            .matchingConfiguration()
            ?.takeIf { it.notDefault(subtitleLanguageCode) }
            ?.let { applyConfig(it) }
            ?: setDefaultStyle()
    }

    private fun SubtitleView.setDefaultStyle() {
        fun startOnUserSettings() {
            Timber.d("updateExoCanvas for user style")
            // With system captioning on, embedded styles and sizes are ignored and the user's
            // system style and text size apply.
            setApplyEmbeddedStyles(false)
            setApplyEmbeddedFontSizes(false)
            setUserDefaultStyle()
            setUserDefaultTextSize()
        }

        fun startOnEmbeddedSettings() {
            Timber.d("updateExoCanvas for default style")
            // With system captioning off, the subtitle file's own styling is applied over the
            // constructor's default style.
            setApplyEmbeddedStyles(true)
            setApplyEmbeddedFontSizes(true)
            setStyle(defaultCaptionStyle)
        }

        if (context.captioningManager().isEnabled) {
            startOnUserSettings()
        } else {
            startOnEmbeddedSettings()
        }
    }

    private fun SubtitleView.applyConfig(config: CustomFontConfiguration) {
        val identifier = fontResource.getIdentifier(context, config.fontName)
        // An identifier of 0 means no font resource was found, and the view is left unchanged.
        if (identifier == 0) return

        val userStyle = userCaptionSettings.getCaptionStyleCompat(context)
        val typeface = fontResource.getTypefaceForResId(context, identifier, config)
        // Taken from the configuration in both branches below; embedded font sizes are not touched
        // here.
        setApplyEmbeddedStyles(config.applyEmbeddedStyles)

        fun startOnUserSettings() {
            setStyle(userStyle)
        }

        fun startOnEmbeddedSettings() {
            setStyle(
                CaptionStyleCompat(
                    userStyle.foregroundColor,
                    userStyle.backgroundColor,
                    userStyle.windowColor,
                    userStyle.edgeType,
                    userStyle.edgeColor,
                    typeface)
                    .also {
                        Timber.d("updateExoCanvas for $config")
                    }
            )
        }

        // True when the user style has a typeface other than Typeface.DEFAULT; a null typeface
        // counts as not set. Example: a user-chosen monospace face keeps the user style and
        // ignores the custom font.
        val fontTypefaceAlreadySet: Boolean = (userStyle.typeface?.equals(Typeface.DEFAULT) ?: true).not()

        // The custom font is used only when the user picked no typeface and a Typeface was loaded;
        // colors and edges come from the user style either way.
        if (fontTypefaceAlreadySet
            || typeface == null) startOnUserSettings()
        else startOnEmbeddedSettings()
    }

    private fun updateCaptionStyleState(context: Context, subtitleLanguageCode: String) {
        // Mirrors updateExoCanvas: a matching non-default configuration passes its embedded-styles
        // flag and font name, otherwise no font name and embedded styles only while system
        // captioning is off.
        subtitleLanguageCode.matchingConfiguration()
            ?.takeIf { it.notDefault(subtitleLanguageCode) }
            ?.run {
                captionStyle = userCaptionSettings.getCaptionStyle(
                    context,
                    fontNamesAddedToCSS,
                    applyEmbeddedStyles,
                    fontName
                )
            }
            ?: run {
                captionStyle = userCaptionSettings.getCaptionStyle(
                    context,
                    fontNamesAddedToCSS,
                    !context.captioningManager().isEnabled,
                    null
                )
            }
    }

    // The last configuration for the language (or for all languages via "*") wins
    private fun String?.matchingConfiguration() = customFontConfigurations.lastOrNull {
        // A "*" entry also matches a null language. Example: configs fr→A, *→B, fr→C give C for fr
        // and B for de.
        it.language == this || it.language == "*"
    }

    /**
     * The receiver is not used; the result depends only on the language, and an entry with
     * language "*" never counts as a DEFAULT_FONT entry here.
     */
    private fun CustomFontConfiguration.notDefault(subtitleLanguageCode: String?) = customFontConfigurations
        .none { it.fontFilePath == "DEFAULT_FONT" && it.language == subtitleLanguageCode }

    /**
     * Builds @font-face rules for the configured fonts matching the selected tracks that
     * have not been added to the CSS definition yet, and records them as added.
     */
    private fun generateMissingCSSRules(
        selectedTracks: List<SubtitleTrack>?,
        customFontConfigurations: List<CustomFontConfiguration>
    ): List<String> {
        val styleList = mutableListOf<String>()
        selectedTracks
            ?.filter { it.languageCode != null }
            ?.forEach { trackItem ->
                customFontConfigurations.forEach addingFontResourceToCssDefinition@{ customFontConfiguration ->
                    val fontName = customFontConfiguration.fontName
                    if ((customFontConfiguration.language == trackItem.languageCode
                        || customFontConfiguration.language == "*")
                        && customFontConfiguration.fontFilePath != "DEFAULT_FONT"
                        && fontMissingFromCSSDefinition(fontName)
                        ) {
                        styleList.add(getCssRule(customFontConfiguration))
                        // Recorded at once, so a font matched again by another track or
                        // configuration in the same pass is not emitted twice.
                        fontNamesAddedToCSS.add(fontName)
                    }
                }
            }
        return styleList
    }

    private fun fontMissingFromCSSDefinition(fontName: String): Boolean = fontName !in fontNamesAddedToCSS

    private fun getCssRule(customFontConfiguration: CustomFontConfiguration): String {
        val fontFilePath = customFontConfiguration.fontFilePath
        return formatInsertCssRuleMethod(
            rule = "@font-face { font-family: ${customFontConfiguration.fontName}; src: url('$fontFilePath') }"
        )
    }

    private fun List<SubtitleTrack>.vttSelected(): Boolean {
        // A null mime type counts as not VTT.
        return this.any { track -> track.mimeType?.let { SubtitleTrack.isVTT(it) } ?: false }
    }

    /**
     * Index cssRules.length appends, so a later rule with the same selector and importance wins
     * over an earlier one.
     */
    private fun formatInsertCssRuleMethod(rule: String) = "sheet.insertRule(\"$rule\", sheet.cssRules.length);"

    private fun onDSSSubtitleCue(cues: List<DSSCue>?) {
        val listCue = getDSSCueListAdapter().toJson(cues)
        Timber.d("onDSSSubtitleCue $listCue CAPTION_STYLE: $captionStyle")
        // The JSON and captionStyle are inlined as JavaScript literals, so captionStyle must be a
        // valid expression such as a JSON object.
        webSubtitleView?.webView?.evaluateJavascript("javascript:renderCues($listCue, $captionStyle)") {
            Timber.i("Javascript callback returned: $it")
        }
    }

    private fun getDSSCueListAdapter(): JsonAdapter<List<DSSCue>> {
        return dssCueListAdapterProvider.adapter.value
    }

    private fun determineSubtitleTextPadding(subtitleTracks: List<SubtitleTrack>) {
        // Reached only after vttSelected returned true, so the list is non-empty; a null language
        // leaves padding unchanged.
        val languageCode = subtitleTracks[0].languageCode
        languageCode?.let {
            when {
                // Example: with ja disabled, selecting en inserts the override, then ja resets it,
                // then en inserts it again; two enabled languages in a row change nothing.
                isPaddingCssOverrideApplied.not() && isCssPaddingOverrideEnabledFor(it) -> insertCssRulesForSubtitlesPadding()
                isPaddingCssOverrideApplied && isCssPaddingOverrideEnabledFor(it).not() -> resetCssRulesForSubtitlesPadding()
                else -> Timber.tag(CSS_RULES_TAG).d("Nothing has changed for languageCode=$languageCode")
            }
        }
    }

    private fun parentPadding(padding: String) =
        formatInsertCssRuleMethod(".dss-subtitle-renderer-cue-window { padding: $padding !important; }")

    private fun subtitleTextPadding(padding: String) =
        formatInsertCssRuleMethod("span.dss-subtitle-renderer-line { padding-left: $padding; padding-right: $padding }")

    private fun subtitleItalicTextPadding(padding: String) =
        formatInsertCssRuleMethod("span.dss-subtitle-renderer-line i { padding-left: $padding; padding-right: $padding }")

    private fun insertCssRulesForSubtitlesPadding() {
        val subtitleWebView = webSubtitleView ?: return
        if (!subtitleWebView.isAvailable) return

        Timber.tag(CSS_RULES_TAG).d("Inserting CSS Rules for subtitles text padding")
        val pngSubsPaddingCSSRules = listOf(
            parentPadding(padding = NO_PADDING),
            subtitleTextPadding(padding = SUBTITLE_TEXT_PADDING),
            subtitleItalicTextPadding(padding = SUBTITLE_TEXT_PADDING)
        )
        applyCssRules(subtitleWebView, pngSubsPaddingCSSRules)
        // Set as soon as the script is sent, without waiting for the callback.
        isPaddingCssOverrideApplied = true
    }

    private fun resetCssRulesForSubtitlesPadding() {
        val subtitleWebView = webSubtitleView ?: return
        if (!subtitleWebView.isAvailable) return

        Timber.tag(CSS_RULES_TAG).d("Resetting CSS Rules for subtitles text padding")
        val pngSubsPaddingCSSRules = listOf(
            parentPadding(padding = SUBTITLE_TEXT_PADDING),
            subtitleTextPadding(padding = NO_PADDING),
            subtitleItalicTextPadding(padding = NO_PADDING)
        )
        // Earlier rules are not removed; these appended rules override them by coming later in the
        // sheet.
        applyCssRules(subtitleWebView, pngSubsPaddingCSSRules)
        isPaddingCssOverrideApplied = false
    }

    private fun isCssPaddingOverrideEnabledFor(languageCode: String): Boolean {
        // Exact string match, so a language must be listed in the same form as the track's code.
        val wasCssPaddingOverrideDisabledForLanguage = disabledVTTCssOverrideLanguages.contains(languageCode)
        return wasCssPaddingOverrideDisabledForLanguage.not()
    }

    fun SubtitleView.shouldUseWebViewRenderer(useWebView: Boolean) {
        // Declared as a member extension, so it can only be called where this observer is in
        // scope.
        if (useWebView) setViewType(SubtitleView.VIEW_TYPE_WEB) else setViewType(SubtitleView.VIEW_TYPE_CANVAS)
    }

    companion object {
        private const val SUB_URL = "https://appassets.androidplatform.net/assets/DSSHLSSubtitleRenderer.html"
        private const val NO_PADDING = "0"
        private const val SUBTITLE_TEXT_PADDING = "0.5rem"
        private const val CSS_RULES_TAG = "CssRules"
    }
}
