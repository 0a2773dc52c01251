/*
 * Shows a Leanback guided step for closed-caption settings with three rows (display on/off, text
 * size and caption style), each expanding into radio-style sub-actions, beside a live preview text
 * inside a window layout. Stored values come from the SharedPreferences supplied by
 * CommonSettingsProvider and are copied into the mCurrent* fields, which drive both the rows'
 * checked states and the preview. Focusing a sub-action changes those fields and the preview at
 * once. Clicking one reconciles the fields with storage, updates row descriptions and enabled
 * states, rebinds the rows and writes every field back. Choosing the custom style also pushes
 * CaptionsGuidedStepCustomFragment, whose stored custom values this step reads on focus.
 */
package com.solrotix.settings.ui.captions

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects settingsProvider through the generated Hilt_CaptionsGuidedStepFragment base class,
 * so the lateinit property is only usable once the fragment is attached. Loggable supplies
 * loggingTag for the debug traces, which are printed only when isLoggableBuildType returns true.
 */
@AndroidEntryPoint
class CaptionsGuidedStepFragment : Hilt_CaptionsGuidedStepFragment(), Loggable {

    /**
     * Source of the SharedPreferences, every translated label and page reporting; reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    /**
     * Preview caption text found in the guidance layout by onViewCreated; the focus handlers
     * dereference it with !!, so they rely on the view having been created first.
     */
    var mPreview: TextView? = null
    /**
     * Same list object the fragment filled in onCreateActions; updateUi uses only its size to know
     * how many rows to rebind.
     */
    var guidedActions: List<GuidedAction> = emptyList()
    /**
     * The three top-level rows are kept so that click handling can change their descriptions and
     * enabled flags in place before updateUi rebinds them.
     */
    var mDisplayAction: GuidedAction? = null
    var mTextSize: GuidedAction? = null
    var mCaptionStyle: GuidedAction? = null
    /**
     * Container behind the preview text; its visibility follows the display setting and its
     * background shows the window color.
     */
    var mWindow: RelativeLayout? = null

    /**
     * GuidedAction ids are longs, so these ints are converted with toLong when built and compared
     * through action.id.toInt() in the handlers. Each top-level row owns a thousand-range, and a
     * check-set id groups its sub-actions so that checking one unchecks the others in that group.
     */
    val ACTION_ID_DISPLAY = 1000
    val SUBACTION_CHECKSET_DISPLAY = 1
    val SUBACTION_ID_DISPLAY_ON = 1001
    val SUBACTION_ID_DISPLAY_OFF = 1002

    val ACTION_ID_TEXT_SIZE = 2000
    val SUBACTION_CHECKSET_TEXT_SIZE = 2
    val SUBACTION_ID_TEXT_SIZE_V_SMALL = 2001
    val SUBACTION_ID_TEXT_SIZE_SMALL = 2002
    val SUBACTION_ID_TEXT_SIZE_NORMAL = 2003
    val SUBACTION_ID_TEXT_SIZE_LARGE = 2004
    val SUBACTION_ID_TEXT_SIZE_V_LARGE = 2005

    private val ACTION_ID_STYLE = 3000
    private val SUBACTION_CHECKSET_STYLE = 3
    private val SUBACTION_ID_STYLE_W_ON_B = 3001
    private val SUBACTION_ID_STYLE_B_ON_W = 3002
    private val SUBACTION_ID_STYLE_Y_ON_B = 3003
    private val SUBACTION_ID_STYLE_Y_ON_BLUE = 3004
    private val SUBACTION_ID_STYLE_CUSTOM = 3005

    /**
     * Working copy of the caption settings. Color hex strings are six digits RRGGBB without a
     * leading #, and opacity strings are two-digit alpha; the color getters join them as AARRGGBB.
     * These initial values last only until loadPreferences overwrites them from storage.
     */
    var mCurrentTextColorHex: String? = "FFFFFF"
    var mCurrentTextOpacityHex: String? = "FF"
    /**
     * Holds a translated edge label, not a key, so updateTextEdgePreview matches it against
     * translated strings; onCreate sets it to the translated none label.
     */
    var mCurrentEdgeType: String? = null
    var mCurrentEdgeColorHex: String? = "000000"
    var mCurrentShowBackground = true
    var mCurrentBgColorHex: String? = "000000"
    var mCurrentBgOpacityHex: String? = "FF"
    var mCurrentShowWindow = true
    var mCurrentWindowColorHex: String? = "FF0000"
    var mCurrentWindowOpacityHex: String? = "FF"
    /**
     * Matched by exact text in updateFontPreview; a name outside its list leaves the preview
     * typeface unchanged.
     */
    var mCurrentFontFamily: String? = "Default"
    var mCurrentDisplay = true
    /**
     * Caption size in scaled pixels; only 6, 12, 24, 36 and 48 have a label, a check mark and a
     * focus branch.
     */
    var mCurrentTextSize = 24
    /**
     * Translated name of the chosen preset or custom style, stored as-is and compared with freshly
     * translated labels to pick the checked style.
     */
    var mCurrentStyleName: String? = null

    /**
     * Resolved on first access and cached by lazy, so the provider is asked once per fragment
     * instance; the !! in the readers and in savePreferences throws NullPointerException if it
     * returned null.
     */
    val sharedPreferences: SharedPreferences? by lazy { settingsProvider.getSharedPreferences() }

    /**
     * The storage readers here take the preferences as a parameter, so they can be called without
     * an instance of this fragment.
     */
    companion object {

        /**
         * Translation keys handed to settingsProvider.translateString; the translated results, not
         * these keys, appear in rows and are stored for style and edge type.
         */
        private const val TEXT_SIZE = "ott.captions.text_size"
        private const val TEXT_SIZE_NORMAL = "ott.captions.text_size.normal"
        private const val TEXT_SIZE_SMALL = "ott.captions.text_size.small"
        private const val TEXT_SIZE_LARGE = "ott.captions.text_size.large"
        private const val TEXT_SIZE_VS = "ott.captions.text_size.vs"
        private const val TEXT_SIZE_VL = "ott.captions.text_size.vl"
        private const val CAPTION_STYLE = "ott.captions.caption_style"

        private const val STYLE_WHITE_ON_BLACK = "ott.captions.style.white_on_black"
        private const val STYLE_YELLOW_ON_BLACK = "ott.captions.style.yellow_on_black"
        private const val STYLE_YELLOW_ON_BLUE = "ott.captions.style.yellow_on_blue"
        private const val STYLE_BLACK_ON_WHITE = "ott.captions.style.black_on_white"
        private const val STYLE_CUSTOM = "ott.captions.style.custom"

        private const val CAPTIONS_DISPLAY = "ott.captions.display"
        private const val CAPTIONS_DISPLAY_ON = "ott.captions.display_on"
        private const val CAPTIONS_DISPLAY_OFF = "ott.captions.display_off"

        /**
         * Edge type labels; their translated forms are both written under KEY_EDGE_TYPE and
         * matched in updateTextEdgePreview.
         */
        private const val EDGE_TYPE_NONE = "ott.captions.edge_type.none"
        private const val EDGE_TYPE_DROP_SHADOW = "ott.captions.edge_type.drop_shadow"
        private const val EDGE_TYPE_OUTLINE = "ott.captions.edge_type.outline"
        private const val EDGE_TYPE_RAISED = "ott.captions.edge_type.raised"
        private const val EDGE_TYPE_DEPRESSED = "ott.captions.edge_type.depressed"

        /**
         * Labels for the display sub-actions and, after translation, the display row description.
         */
        private const val YES_LABEL = "ott.yes.label"
        private const val NO_LABEL = "ott.no.label"
        private const val CAPTIONS_TITLE = "ott.closed_captions"

        /**
         * Page name reported through settingsProvider.displayPage in onCreate.
         */
        private const val PAGE_NAME_CAPTIONS_FRAGMENT = "Captions Fragment"

        /**
         * SharedPreferences keys shared by the readers below, loadPreferences and savePreferences;
         * renaming one orphans values already written under the old name.
         */
        const val KEY_DISPLAY = "cc_display"
        const val KEY_TEXT_SIZE = "cc_text_size"
        const val KEY_FONT_FAMILY = "cc_font_family"
        const val KEY_TEXT_COLOR_HEX = "cc_text_color"
        const val KEY_TEXT_OPACITY_HEX = "cc_text_opacity"
        const val KEY_EDGE_TYPE = "cc_edge_type"
        const val KEY_EDGE_COLOR_HEX = "cc_edge_color"
        const val KEY_SHOW_BACKGROUND = "cc_show_bg"
        const val KEY_BG_COLOR_HEX = "cc_bg_color"
        const val KEY_BG_OPACITY_HEX = "cc_bg_opacity"
        const val KEY_SHOW_WINDOW = "cc_show_window"
        const val KEY_WINDOW_COLOR_HEX = "cc_window_color"
        const val KEY_WINDOW_OPACITY_HEX = "cc_window_opacity"
        const val KEY_STYLE_NAME = "cc_style"

        /**
         * Each reader returns the stored value, or its own fallback when the key is absent. These
         * fallbacks do not always match the field initializers: an empty store yields display
         * false, edge color FFFFFF, show-window false, window color 000000 and window opacity 00.
         * A first run therefore starts with captions off and a fully transparent window, since 00
         * plus 000000 parses as #00000000.
         */
        fun getStoredDisplay(prefs: SharedPreferences?): Boolean {
            return prefs!!.getBoolean(KEY_DISPLAY, false)
        }

        /**
         * JvmStatic also exposes this reader to Java callers as a static method of the fragment
         * class.
         */
        @JvmStatic
        fun getStoredTextSize(prefs: SharedPreferences?): Int {
            return prefs!!.getInt(KEY_TEXT_SIZE, 24)
        }

        fun getStoredFontFamily(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_FONT_FAMILY, "Default")
        }

        fun getStoredTextColorHex(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_TEXT_COLOR_HEX, "FFFFFF")
        }

        fun getStoredTextOpacityHex(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_TEXT_OPACITY_HEX, "FF")
        }

        /**
         * The fallback is passed in because the usual default is a translated label that needs
         * settingsProvider, which the companion cannot reach.
         */
        fun getStoredEdgeType(prefs: SharedPreferences?, defaultString: String?): String? {
            return prefs!!.getString(KEY_EDGE_TYPE, defaultString)
        }

        fun getStoredEdgeColorhex(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_EDGE_COLOR_HEX, "FFFFFF")
        }

        fun getStoredShowBackground(prefs: SharedPreferences?): Boolean {
            return prefs!!.getBoolean(KEY_SHOW_BACKGROUND, true)
        }

        fun getStoredBackgroundColorHex(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_BG_COLOR_HEX, "000000")
        }

        fun getStoredBackgroundOpacityHex(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_BG_OPACITY_HEX, "FF")
        }

        fun getStoredShowWindow(prefs: SharedPreferences?): Boolean {
            return prefs!!.getBoolean(KEY_SHOW_WINDOW, false)
        }

        fun getStoredWindowColorHex(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_WINDOW_COLOR_HEX, "000000")
        }

        fun getStoredWindowOpacityHex(prefs: SharedPreferences?): String? {
            return prefs!!.getString(KEY_WINDOW_OPACITY_HEX, "00")
        }
    }

    /**
     * Falls back to the translated white-on-black label; unlike the companion readers it needs the
     * injected provider, so it lives on the instance.
     */
    private fun getStoredStyleName(prefs: SharedPreferences?) = prefs!!.getString(
            KEY_STYLE_NAME,
            settingsProvider.translateString(STYLE_WHITE_ON_BLACK)
    )

    /**
     * Each getter builds a # string for Color.parseColor. Opacity FF plus color 000000 gives
     * #FF000000, opaque black, and opacity 80 with FFFF00 gives #80FFFF00, half-transparent
     * yellow. parseColor throws IllegalArgumentException unless the result is six or eight hex
     * digits, so both parts must be set and well formed.
     */
    private fun getBackgroundColor() = Color.parseColor("#" + mCurrentBgOpacityHex + mCurrentBgColorHex)
    private fun getWindowColor() = Color.parseColor("#" + mCurrentWindowOpacityHex + mCurrentWindowColorHex)
    private fun getTextColor() = Color.parseColor("#" + mCurrentTextOpacityHex + mCurrentTextColorHex)
    /**
     * Edge color carries no opacity part, so its six digits parse as fully opaque.
     */
    private fun getEdgeColor() = Color.parseColor("#" + mCurrentEdgeColorHex)
    /**
     * Fully transparent black, used whenever the background or window is switched off.
     */
    private fun getTransparentColor() = Color.parseColor("#00000000")

    /**
     * Maps the current size to its translated label for the text-size row description; these sizes
     * must stay in step with the checked tests in buildTextSizeAction and with the focus branches.
     */
    private fun getTextSizeName(): String {

        if (mCurrentTextSize == 6) {
            return settingsProvider.translateString(TEXT_SIZE_VS)
        } else if (mCurrentTextSize == 12) {
            return settingsProvider.translateString(TEXT_SIZE_SMALL)
        } else if (mCurrentTextSize == 24) {
            return settingsProvider.translateString(TEXT_SIZE_NORMAL)
        } else if (mCurrentTextSize == 36) {
            return settingsProvider.translateString(TEXT_SIZE_LARGE)
        } else if (mCurrentTextSize == 48) {
            return settingsProvider.translateString(TEXT_SIZE_VL)
        }

        // Any other size, such as 18 written elsewhere, gives an empty description rather than
        // failing.
        return ""
    }

    /**
     * Applies mCurrentFontFamily to the preview by exact, case-sensitive name. Seven names load a
     * font file from the activity's assets on every call, Default uses the system default, and the
     * condensed entry asks the system for the sans-serif-condensed family. A null family does
     * nothing and an unknown name leaves the typeface as it was. requireActivity throws if the
     * fragment is detached, and createFromAsset throws if the asset file is absent.
     */
    private fun updateFontPreview() {
        mCurrentFontFamily?.let {
            if (it == "Default") {
                mPreview!!.setTypeface(Typeface.DEFAULT)
            } else if (it == "Sans-serif") {
                mPreview!!.let {
                    it.setTypeface(
                            Typeface
                                    .createFromAsset(
                                            requireActivity().assets,
                                            "screen_sans.ttf"
                                    )
                    )
                }
            } else if (it == "Sans-serif condensed") {
                mPreview!!.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL))
            } else if (it == "Sans-serif monospace") {
                // Loads the same asset file as the Sans-serif branch.
                mPreview!!.let {
                    it.setTypeface(
                            Typeface
                                    .createFromAsset(
                                            requireActivity().assets,
                                            "screen_sans.ttf"
                                    )
                    )
                }
            } else if (it == "Serif") {
                mPreview!!.let {
                    it.setTypeface(
                            Typeface
                                    .createFromAsset(
                                            requireActivity().assets,
                                            "screen_serif.ttf"
                                    )
                    )
                }
            } else if (it == "Serif monospace") {
                mPreview!!.let {
                    it.setTypeface(
                            Typeface
                                    .createFromAsset(
                                            requireActivity().assets,
                                            "screen_serif_mono.ttf"
                                    )
                    )
                }
            } else if (it == "Casual") {
                mPreview!!.let {
                    it.setTypeface(
                            Typeface
                                    .createFromAsset(
                                            requireActivity().assets,
                                            "ashley_script_mt_alt.ttf"
                                    )
                    )
                }
            } else if (it == "Cursive") {
                mPreview!!.let {
                    it.setTypeface(
                            Typeface
                                    .createFromAsset(
                                            requireActivity().assets,
                                            "floridian_script_alt.ttf"
                                    )
                    )
                }
            } else if (it == "Small capitals") {
                mPreview!!.let {
                    it.setTypeface(
                            Typeface
                                    .createFromAsset(
                                            requireActivity().assets,
                                            "plate_gothic.ttf"
                                    )
                    )
                }
            }
        }
    }

    /**
     * Draws the edge as a TextView shadow layer, setShadowLayer(radius, dx, dy, color), where the
     * offsets shift the blurred copy of the text. Outline centres it, drop shadow moves it left
     * and down, raised moves it right and down, and depressed moves it left and up. The branch
     * conditions are translated at call time and tried in order, and a value matching none of them
     * leaves the previous shadow in place.
     */
    private fun updateTextEdgePreview() {
        when (mCurrentEdgeType) {
            // Radius zero removes the shadow layer entirely.
            settingsProvider.translateString(EDGE_TYPE_NONE) ->
                mPreview?.setShadowLayer(0f, 0f, 0f, 0)

            // With no offset, a 5-pixel blur spreads evenly around each glyph in the edge color.
            settingsProvider.translateString(EDGE_TYPE_OUTLINE) ->
                mPreview?.setShadowLayer(5f, 0f, 0f, getEdgeColor())

            settingsProvider.translateString(EDGE_TYPE_DROP_SHADOW) ->
                mPreview?.setShadowLayer(10f, -2f, 2f, getEdgeColor())


            settingsProvider.translateString(EDGE_TYPE_RAISED) ->
                mPreview?.setShadowLayer(5f, 2f, 2f, getEdgeColor())

            settingsProvider.translateString(EDGE_TYPE_DEPRESSED) ->
                mPreview?.setShadowLayer(5f, -2f, -2f, getEdgeColor())
        }
    }

    /**
     * Copies every stored setting into the working fields, overwriting anything set by focus. It
     * runs when the actions are created, when the view is created and during sub-action clicks,
     * where it discards focus-only changes in other groups.
     */
    private fun loadPreferences() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "loadPreferences")
        }

        mCurrentDisplay = getStoredDisplay(sharedPreferences)
        mCurrentTextSize = getStoredTextSize(sharedPreferences)
        mCurrentFontFamily = getStoredFontFamily(sharedPreferences)

        mCurrentTextColorHex = getStoredTextColorHex(sharedPreferences)
        mCurrentTextOpacityHex = getStoredTextOpacityHex(sharedPreferences)
        // The fallback edge type is the translated none label, matching a branch that
        // updateTextEdgePreview recognizes.
        mCurrentEdgeType = getStoredEdgeType(
                sharedPreferences,
            settingsProvider.translateString(EDGE_TYPE_NONE)
        )
        mCurrentEdgeColorHex = getStoredEdgeColorhex(sharedPreferences)
        mCurrentShowBackground = getStoredShowBackground(sharedPreferences)
        mCurrentBgColorHex = getStoredBackgroundColorHex(sharedPreferences)
        mCurrentBgOpacityHex = getStoredBackgroundOpacityHex(sharedPreferences)
        mCurrentShowWindow = getStoredShowWindow(sharedPreferences)
        mCurrentWindowColorHex = getStoredWindowColorHex(sharedPreferences)
        mCurrentWindowOpacityHex = getStoredWindowOpacityHex(sharedPreferences)
        mCurrentStyleName = getStoredStyleName(sharedPreferences)
    }

    /**
     * Writes all working fields in one editor batch. apply updates the in-memory preferences at
     * once and writes to disk in the background, so later reads in this process see the new values
     * immediately. A null string value removes its key, so the next read returns that reader's
     * fallback.
     */
    private fun savePreferences() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "savePreferences")
        }
        sharedPreferences!!
                .edit()
                .putBoolean(KEY_DISPLAY, mCurrentDisplay)
                .putInt(KEY_TEXT_SIZE, mCurrentTextSize)
                .putString(KEY_FONT_FAMILY, mCurrentFontFamily)
                .putString(KEY_TEXT_COLOR_HEX, mCurrentTextColorHex)
                .putString(KEY_TEXT_OPACITY_HEX, mCurrentTextOpacityHex)
                .putString(KEY_EDGE_TYPE, mCurrentEdgeType)
                .putString(KEY_EDGE_COLOR_HEX, mCurrentEdgeColorHex)
                .putBoolean(KEY_SHOW_BACKGROUND, mCurrentShowBackground)
                .putString(KEY_BG_COLOR_HEX, mCurrentBgColorHex)
                .putString(KEY_BG_OPACITY_HEX, mCurrentBgOpacityHex)
                .putBoolean(KEY_SHOW_WINDOW, mCurrentShowWindow)
                .putString(KEY_WINDOW_COLOR_HEX, mCurrentWindowColorHex)
                .putString(KEY_WINDOW_OPACITY_HEX, mCurrentWindowOpacityHex)
                .putString(KEY_STYLE_NAME, mCurrentStyleName)
                .apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // settingsProvider is injected before onCreate runs, so translated defaults can be
        // computed from here onward but not in the field initializers.
        mCurrentEdgeType = settingsProvider.translateString(EDGE_TYPE_NONE)
        mCurrentStyleName = settingsProvider.translateString(STYLE_WHITE_ON_BLACK)
        // Reports this page by name to the provider each time the fragment is created.
        settingsProvider.displayPage(PAGE_NAME_CAPTIONS_FRAGMENT)
    }

    /**
     * Builds the three rows from freshly loaded preferences. Their insertion order fixes the
     * positions 0, 1 and 2 that updateUi notifies, and each build method must assign its field
     * before the !! below reads it.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateActions")
        }
        loadPreferences()
        buildDisplayAction()
        actions.add(mDisplayAction!!)
        buildTextSizeAction()
        actions.add(mTextSize!!)
        buildCaptionStyleAction()
        actions.add(mCaptionStyle!!)
        // Keeping the reference lets updateUi count the rows later.
        guidedActions = actions
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateGuidance")
        }

        // Title, description and breadcrumb are empty and no icon is given, because the guidance
        // area is taken over by the preview layout from onCreateGuidanceStylist.
        return GuidanceStylist.Guidance("", "", "", null)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateGuidanceStylist")
        }

        return object : GuidanceStylist() {
            /**
             * Inflates guidance_caption for the guidance side; onViewCreated looks up
             * caption_preview, caption_preview_window and accessible_title, so those ids must
             * exist in the fragment's views.
             */
            override fun onProvideLayoutId() = R.layout.guidance_caption
        }
    }

    /**
     * Builds the on/off row. Both sub-actions share one check set, so exactly one is checked
     * according to mCurrentDisplay, and the parent description repeats the chosen answer as the
     * translated Yes or No.
     */
    private fun buildDisplayAction() {

        val subActions = ArrayList<GuidedAction>()

        val displayOn = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_DISPLAY_ON.toLong())
                .title(settingsProvider.translateString(YES_LABEL))
                .description(settingsProvider.translateString(CAPTIONS_DISPLAY_ON))
                .checked(mCurrentDisplay)
                .checkSetId(SUBACTION_CHECKSET_DISPLAY)
                .build()
        subActions.add(displayOn)

        val displayOff = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_DISPLAY_OFF.toLong())
                .title(settingsProvider.translateString(NO_LABEL))
                .description(settingsProvider.translateString(CAPTIONS_DISPLAY_OFF))
                .checked(!mCurrentDisplay)
                .checkSetId(SUBACTION_CHECKSET_DISPLAY)
                .build()
        subActions.add(displayOff)

        mDisplayAction = GuidedAction.Builder(activity)
                .id(ACTION_ID_DISPLAY.toLong())
                .checked(true)
                .title(settingsProvider.translateString(CAPTIONS_DISPLAY))
                .subActions(subActions)
                .description(if (mCurrentDisplay) {
                    settingsProvider.translateString(YES_LABEL)
                } else {
                    settingsProvider.translateString(NO_LABEL)
                })
                .hasNext(false)
                .build()
    }

    /**
     * Asks the fragment to rebind every row by index so that changed descriptions and enabled
     * flags on the stored GuidedAction objects become visible; without it the list keeps showing
     * the old text.
     */
    private fun updateUi() {
        val numberOfActions = guidedActions.size
        for (i in 0 until numberOfActions) {
            notifyActionChanged(i)
        }
    }

    /**
     * Builds the text-size row with one sub-action per supported size in a single check set. A
     * stored size outside the five leaves no sub-action checked and the description empty.
     */
    private fun buildTextSizeAction() {

        val textSubActions = ArrayList<GuidedAction>()

        val textSizeVs = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_TEXT_SIZE_V_SMALL.toLong())
                .title(settingsProvider.translateString(TEXT_SIZE_VS))
                .checked(mCurrentTextSize == 6)
                .checkSetId(SUBACTION_CHECKSET_TEXT_SIZE)
                .build()
        textSubActions.add(textSizeVs)

        val textSizeSmall = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_TEXT_SIZE_SMALL.toLong())
                .title(settingsProvider.translateString(TEXT_SIZE_SMALL))
                .checked(mCurrentTextSize == 12)
                .checkSetId(SUBACTION_CHECKSET_TEXT_SIZE)
                .build()
        textSubActions.add(textSizeSmall)

        val textSizeNormal = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_TEXT_SIZE_NORMAL.toLong())
                .title(settingsProvider.translateString(TEXT_SIZE_NORMAL))
                .checked(mCurrentTextSize == 24)
                .checkSetId(SUBACTION_CHECKSET_TEXT_SIZE)
                .build()
        textSubActions.add(textSizeNormal)

        val textSizeLarge = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_TEXT_SIZE_LARGE.toLong())
                .title(settingsProvider.translateString(TEXT_SIZE_LARGE))
                .checked(mCurrentTextSize == 36)
                .checkSetId(SUBACTION_CHECKSET_TEXT_SIZE)
                .build()
        textSubActions.add(textSizeLarge)

        val textSizeVl = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_TEXT_SIZE_V_LARGE.toLong())
                .title(settingsProvider.translateString(TEXT_SIZE_VL))
                .checked(mCurrentTextSize == 48)
                .checkSetId(SUBACTION_CHECKSET_TEXT_SIZE)
                .build()
        textSubActions.add(textSizeVl)

        // The description comes from getTextSizeName and so reflects the size loaded just before;
        // the row is disabled while captions are stored off.
        mTextSize = GuidedAction.Builder(activity)
                .id(ACTION_ID_TEXT_SIZE.toLong())
                .title(settingsProvider.translateString(TEXT_SIZE))
                .subActions(textSubActions)
                .description(getTextSizeName())
                .hasNext(false)
                .enabled(mCurrentDisplay)
                .build()
    }

    /**
     * Builds the style row. Each option is checked when its freshly translated label equals
     * mCurrentStyleName, so a style stored under a label from another translation checks nothing
     * while still appearing as the description.
     */
    private fun buildCaptionStyleAction() {

        val styleSubActions = ArrayList<GuidedAction>()

        val styleWonB = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_STYLE_W_ON_B.toLong())
                .title(settingsProvider.translateString(STYLE_WHITE_ON_BLACK))
                .checked(mCurrentStyleName == settingsProvider
                        .translateString(STYLE_WHITE_ON_BLACK))
                .checkSetId(SUBACTION_CHECKSET_STYLE)
                .build()
        styleSubActions.add(styleWonB)

        val styleBonW = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_STYLE_B_ON_W.toLong())
                .title(settingsProvider.translateString(STYLE_BLACK_ON_WHITE))
                .checked(mCurrentStyleName == settingsProvider
                        .translateString(STYLE_BLACK_ON_WHITE))
                .checkSetId(SUBACTION_CHECKSET_STYLE)
                .build()
        styleSubActions.add(styleBonW)

        val styleYonB = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_STYLE_Y_ON_B.toLong())
                .title(settingsProvider.translateString(STYLE_YELLOW_ON_BLACK))
                .checked(mCurrentStyleName == settingsProvider
                        .translateString(STYLE_YELLOW_ON_BLACK))
                .checkSetId(SUBACTION_CHECKSET_STYLE)
                .build()
        styleSubActions.add(styleYonB)

        val styleYellowonBlue = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_STYLE_Y_ON_BLUE.toLong())
                .title(settingsProvider.translateString(STYLE_YELLOW_ON_BLUE))
                .checked(mCurrentStyleName == settingsProvider
                        .translateString(STYLE_YELLOW_ON_BLUE))
                .checkSetId(SUBACTION_CHECKSET_STYLE)
                .build()
        styleSubActions.add(styleYellowonBlue)

        // Marked hasNext because clicking it pushes the custom editing step in
        // onSubGuidedActionClicked.
        val styleCustom = GuidedAction.Builder(activity)
                .id(SUBACTION_ID_STYLE_CUSTOM.toLong())
                .title(settingsProvider.translateString(STYLE_CUSTOM))
                .hasNext(true)
                .checked(mCurrentStyleName == settingsProvider.translateString(STYLE_CUSTOM))
                .checkSetId(SUBACTION_CHECKSET_STYLE)
                .build()
        styleSubActions.add(styleCustom)

        // The style and size rows share enabled(mCurrentDisplay), so both start disabled when the
        // display setting is stored off.
        mCaptionStyle = GuidedAction.Builder(activity)
                .id(ACTION_ID_STYLE.toLong())
                .title(settingsProvider.translateString(CAPTION_STYLE))
                .subActions(styleSubActions)
                .description(mCurrentStyleName)
                .hasNext(false)
                .enabled(mCurrentDisplay)
                .build()
    }

    /**
     * Runs after the actions exist and reloads preferences before applying them to the preview, so
     * the preview starts from storage rather than from whatever the fields held.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onViewCreated")
        }
        loadPreferences()

        // Casting with as throws if either id is missing from the view hierarchy or belongs to
        // another view type.
        mPreview = view.findViewById(R.id.caption_preview) as TextView
        mWindow = view.findViewById(R.id.caption_preview_window) as RelativeLayout

        // INVISIBLE hides the preview window but keeps its space, so the layout does not shift
        // when display is toggled.
        if (!mCurrentDisplay) {
            mWindow!!.visibility = View.INVISIBLE
        }

        // TextView.setTextSize with a float uses scaled pixels, so 24 here means 24sp.
        mPreview!!.textSize = mCurrentTextSize.toFloat()

        // Font and edge previews read the fields that loadPreferences just filled.
        updateFontPreview()
        updateTextEdgePreview()

        mPreview!!.setTextColor(getTextColor())
        // A switched-off background or window is painted transparent rather than removed, and its
        // stored color stays in the fields for when it is switched back on.
        if (mCurrentShowBackground) {
            mPreview!!.setBackgroundColor(getBackgroundColor())
        } else {
            mPreview!!.setBackgroundColor(getTransparentColor())
        }
        if (mCurrentShowWindow) {
            mWindow!!.setBackgroundColor(getWindowColor())
        } else {
            mWindow!!.setBackgroundColor(getTransparentColor())
        }

        // When AccessibilityUtils.isVoiceViewEnabled is true, the accessible_title view gets the
        // translated captions title formatted through R.string.title_description.
        if (AccessibilityUtils.isVoiceViewEnabled(requireContext())) {
            val accessibleTitle = view.findViewById(R.id.accessible_title) as TextView
            accessibleTitle.text = getString(
                    R.string.title_description,
                settingsProvider.translateString(CAPTIONS_TITLE)
            )
        }
    }

    /**
     * Supplies this step's own theme resource in place of the default guided-step theme.
     */
    override fun onProvideTheme(): Int {
        return R.style.Theme_ESPN_Leanback_GuidedStep_Caption
    }

    /**
     * Changing focus alone updates both the preview and the in-memory fields, without a click.
     * Nothing is written here; a sub-action click keeps only its own group's focused values and
     * reloads the other groups from storage before savePreferences runs.
     */
    override fun onGuidedActionFocused(action: GuidedAction) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onGuidedActionFocused")
        }
        // Ids are compared as ints; focus on a top-level row or on any unlisted id matches no
        // branch and changes nothing.
        when (action.id.toInt()) {
            // Presets paint the preview with literal colors and fixed values, so the preview does
            // not depend on the getters. They set window opacity to 00 and hide the window but
            // leave the window color and edge color fields untouched, so those keep their previous
            // values.
            SUBACTION_ID_STYLE_W_ON_B -> {
                mPreview!!.typeface = Typeface.DEFAULT
                mWindow!!.setBackgroundColor(getTransparentColor())
                mPreview!!.setShadowLayer(0f, 0f, 0f, 0)
                mPreview!!.setTextColor(Color.parseColor("#FFFFFF"))
                mPreview!!.setBackgroundColor(Color.parseColor("#000000"))

                mCurrentStyleName = settingsProvider.translateString(STYLE_WHITE_ON_BLACK)
                mCurrentFontFamily = "Default"
                mCurrentTextColorHex = "FFFFFF"
                mCurrentTextOpacityHex = "FF"
                mCurrentEdgeType = settingsProvider.translateString(EDGE_TYPE_NONE)
                mCurrentShowBackground = true
                mCurrentBgColorHex = "000000"
                mCurrentBgOpacityHex = "FF"
                mCurrentWindowOpacityHex = "00"
                mCurrentShowWindow = false
            }

            SUBACTION_ID_STYLE_B_ON_W -> {
                mPreview!!.typeface = Typeface.DEFAULT
                mWindow!!.setBackgroundColor(getTransparentColor())
                mPreview!!.setShadowLayer(0f, 0f, 0f, 0)
                mPreview!!.setTextColor(Color.parseColor("#000000"))
                mPreview!!.setBackgroundColor(Color.parseColor("#FFFFFF"))

                mCurrentStyleName = settingsProvider.translateString(STYLE_BLACK_ON_WHITE)
                mCurrentFontFamily = "Default"
                mCurrentTextColorHex = "000000"
                mCurrentTextOpacityHex = "FF"
                mCurrentEdgeType = settingsProvider.translateString(EDGE_TYPE_NONE)
                mCurrentShowBackground = true
                mCurrentBgColorHex = "FFFFFF"
                mCurrentBgOpacityHex = "FF"
                mCurrentWindowOpacityHex = "00"
                mCurrentShowWindow = false
            }

            SUBACTION_ID_STYLE_Y_ON_B -> {
                mPreview!!.typeface = Typeface.DEFAULT
                mWindow!!.setBackgroundColor(getTransparentColor())
                mPreview!!.setShadowLayer(0f, 0f, 0f, 0)
                mPreview!!.setTextColor(Color.parseColor("#FFFF00"))
                mPreview!!.setBackgroundColor(Color.parseColor("#000000"))

                mCurrentStyleName = settingsProvider.translateString(STYLE_YELLOW_ON_BLACK)
                mCurrentFontFamily = "Default"
                mCurrentTextColorHex = "FFFF00"
                mCurrentTextOpacityHex = "FF"
                mCurrentEdgeType = settingsProvider.translateString(EDGE_TYPE_NONE)
                mCurrentShowBackground = true
                mCurrentBgColorHex = "000000"
                mCurrentBgOpacityHex = "FF"
                mCurrentWindowOpacityHex = "00"
                mCurrentShowWindow = false
            }

            SUBACTION_ID_STYLE_Y_ON_BLUE -> {
                mPreview!!.typeface = Typeface.DEFAULT
                mWindow!!.setBackgroundColor(getTransparentColor())
                mPreview!!.setShadowLayer(0f, 0f, 0f, 0)
                mPreview!!.setTextColor(Color.parseColor("#FFFF00"))
                mPreview!!.setBackgroundColor(Color.parseColor("#0000FF"))

                mCurrentStyleName = settingsProvider.translateString(STYLE_YELLOW_ON_BLUE)
                mCurrentFontFamily = "Default"
                mCurrentTextColorHex = "FFFF00"
                mCurrentTextOpacityHex = "FF"
                mCurrentEdgeType = settingsProvider.translateString(EDGE_TYPE_NONE)
                mCurrentShowBackground = true
                mCurrentBgColorHex = "0000FF"
                mCurrentBgOpacityHex = "FF"
                mCurrentWindowOpacityHex = "00"
                mCurrentShowWindow = false
            }

            // Custom focus reads each group of values from the custom step's stored settings and
            // only then refreshes the matching part of the preview: text color after its hex and
            // opacity, font and edge after the edge fields, background and window after theirs.
            // Moving a preview call above its assignments would paint stale values from the
            // previous style.
            SUBACTION_ID_STYLE_CUSTOM -> {
                mCurrentStyleName = settingsProvider.translateString(STYLE_CUSTOM)
                mCurrentFontFamily =
                        CaptionsGuidedStepCustomFragment.getStoredCustomFontFamily(sharedPreferences)
                mCurrentTextColorHex =
                        CaptionsGuidedStepCustomFragment.getStoredCustomTextColorHex(sharedPreferences)
                mCurrentTextOpacityHex =
                        CaptionsGuidedStepCustomFragment.getStoredCustomTextOpacityHex(sharedPreferences)

                mPreview!!.let {
                    it.setTextColor(getTextColor())
                }
                // Edge type falls back to the translated none label, as in loadPreferences.
                mCurrentEdgeType = CaptionsGuidedStepCustomFragment.getStoredCustomEdgeType(
                    sharedPreferences,
                    settingsProvider.translateString(EDGE_TYPE_NONE)
                )
                mCurrentEdgeColorHex =
                        CaptionsGuidedStepCustomFragment.getStoredCustomEdgeColorhex(sharedPreferences)
                updateFontPreview()
                updateTextEdgePreview()

                mCurrentShowBackground =
                        CaptionsGuidedStepCustomFragment.getStoredCustomShowBackground(sharedPreferences)
                mCurrentBgColorHex =
                        CaptionsGuidedStepCustomFragment.getStoredCustomBackgroundColorHex(sharedPreferences)
                mCurrentBgOpacityHex =
                        CaptionsGuidedStepCustomFragment.getStoredCustomBackgroundOpacityHex(sharedPreferences)
                if (mCurrentShowBackground) {
                    mPreview!!.setBackgroundColor(getBackgroundColor())
                } else {
                    mPreview!!.setBackgroundColor(getTransparentColor())
                }

                mCurrentShowWindow =
                        CaptionsGuidedStepCustomFragment.getStoredCustomShowWindow(sharedPreferences)
                mCurrentWindowColorHex =
                        CaptionsGuidedStepCustomFragment.getStoredCustomWindowColorHex(sharedPreferences)
                mCurrentWindowOpacityHex =
                        CaptionsGuidedStepCustomFragment.getStoredCustomWindowOpacityHex(sharedPreferences)
                if (mCurrentShowWindow) {
                    mWindow!!.setBackgroundColor(getWindowColor())
                } else {
                    mWindow!!.setBackgroundColor(getTransparentColor())
                }
            }

            // Size focus sets the field and the preview together in sp; the values must match
            // those checked in buildTextSizeAction and named in getTextSizeName.
            SUBACTION_ID_TEXT_SIZE_V_SMALL -> {
                mCurrentTextSize = 6
                mPreview!!.textSize = 6f
            }

            SUBACTION_ID_TEXT_SIZE_SMALL -> {
                mCurrentTextSize = 12
                mPreview!!.textSize = 12f
            }

            SUBACTION_ID_TEXT_SIZE_NORMAL -> {
                mCurrentTextSize = 24
                mPreview!!.textSize = 24f
            }

            SUBACTION_ID_TEXT_SIZE_LARGE -> {
                mCurrentTextSize = 36
                mPreview!!.textSize = 36f
            }

            SUBACTION_ID_TEXT_SIZE_V_LARGE -> {
                mCurrentTextSize = 48
                mPreview!!.textSize = 48f
            }

            // Only the preview window's visibility follows focus; the other rows are enabled or
            // disabled later, on click.
            SUBACTION_ID_DISPLAY_OFF -> {
                mCurrentDisplay = false
                mWindow!!.visibility = View.INVISIBLE
            }

            SUBACTION_ID_DISPLAY_ON -> {
                mCurrentDisplay = true
                mWindow!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Completes a sub-action choice. It keeps the clicked group's focused values, restores the
     * others, refreshes row text and enabled state, opens the custom step when needed, rebinds the
     * rows and saves. Returning true tells Leanback the choice is done, which collapses the
     * sub-action list.
     */
    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onSubGuidedActionClicked")
        }
        // Values set by focus in other groups were never clicked, so take them from storage.
        val focusedDisplay = mCurrentDisplay
        val focusedTextSize = mCurrentTextSize
        // Example: focus Large (36) in the size list, then move to the style list and click Yellow
        // on Blue while 24 is stored. The style branch restores size 24 from storage and keeps the
        // yellow-on-blue fields set by focus, so 24 and the new style are saved.
        when (action.id.toInt()) {
            SUBACTION_ID_STYLE_W_ON_B, SUBACTION_ID_STYLE_B_ON_W, SUBACTION_ID_STYLE_Y_ON_B,
            SUBACTION_ID_STYLE_Y_ON_BLUE, SUBACTION_ID_STYLE_CUSTOM -> {
                mCurrentDisplay = getStoredDisplay(sharedPreferences)
                mCurrentTextSize = getStoredTextSize(sharedPreferences)
            }

            // Reloading everything also discards style fields left by focusing a preset without
            // clicking it; only the focused display answer survives.
            SUBACTION_ID_DISPLAY_ON, SUBACTION_ID_DISPLAY_OFF -> {
                loadPreferences()
                mCurrentDisplay = focusedDisplay
            }

            else -> {
                // Reached by the five text-size ids, the only remaining sub-actions; everything
                // except the focused size comes back from storage.
                loadPreferences()
                mCurrentTextSize = focusedTextSize
            }
        }
        // Display choices enable or disable the other two rows, matching the enabled flags used
        // when those rows were built.
        if (action.id == SUBACTION_ID_DISPLAY_OFF.toLong()) {
            mDisplayAction?.description = settingsProvider.translateString(NO_LABEL)
            mTextSize?.isEnabled = false
            mCaptionStyle?.isEnabled = false
        } else if (action.id == SUBACTION_ID_DISPLAY_ON.toLong()) {
            mDisplayAction?.description = settingsProvider.translateString(YES_LABEL)
            mTextSize?.isEnabled = true
            mCaptionStyle?.isEnabled = true
        } else if (action.id == SUBACTION_ID_TEXT_SIZE_V_SMALL.toLong()) {
            mTextSize?.description = settingsProvider.translateString(TEXT_SIZE_VS)
        } else if (action.id == SUBACTION_ID_TEXT_SIZE_SMALL.toLong()) {
            mTextSize?.description = settingsProvider.translateString(TEXT_SIZE_SMALL)
        } else if (action.id == SUBACTION_ID_TEXT_SIZE_NORMAL.toLong()) {
            mTextSize?.description = settingsProvider.translateString(TEXT_SIZE_NORMAL)
        } else if (action.id == SUBACTION_ID_TEXT_SIZE_LARGE.toLong()) {
            mTextSize?.description = settingsProvider.translateString(TEXT_SIZE_LARGE)
        } else if (action.id == SUBACTION_ID_TEXT_SIZE_V_LARGE.toLong()) {
            mTextSize?.description = settingsProvider.translateString(TEXT_SIZE_VL)
        } else if (action.id == SUBACTION_ID_STYLE_B_ON_W.toLong()) {
            mCaptionStyle?.description = settingsProvider
                    .translateString(STYLE_BLACK_ON_WHITE)
        } else if (action.id == SUBACTION_ID_STYLE_W_ON_B.toLong()) {
            mCaptionStyle?.description = settingsProvider
                    .translateString(STYLE_WHITE_ON_BLACK)
        } else if (action.id == SUBACTION_ID_STYLE_Y_ON_B.toLong()) {
            mCaptionStyle?.description = settingsProvider
                    .translateString(STYLE_YELLOW_ON_BLACK)
        } else if (action.id == SUBACTION_ID_STYLE_Y_ON_BLUE.toLong()) {
            mCaptionStyle?.description = settingsProvider
                    .translateString(STYLE_YELLOW_ON_BLUE)
        } else if (action.id == SUBACTION_ID_STYLE_CUSTOM.toLong()) {
            mCaptionStyle?.description = settingsProvider
                    .translateString(STYLE_CUSTOM)
            // Pushes the custom editing step onto this fragment's manager; requireFragmentManager
            // throws if the fragment is not attached to one, and the rebind and save below still
            // run before this method returns.
            val fm = requireFragmentManager()
            GuidedStepSupportFragment.add(fm, CaptionsGuidedStepCustomFragment())
        }

        updateUi()
        // Every click rewrites all fields, including those just restored from storage, so
        // unchanged settings are written back with their stored values.
        savePreferences()
        return true
    }
}
