/*
 * Lets the user build a custom caption style on a leanback guided-step screen and previews it live
 * on a caption text view and the window behind it. Eleven top-level actions each open a radio
 * group of sub-actions. The working values live in the current* fields: they are loaded from
 * shared preferences before the actions are built and painted onto the preview in onViewCreated.
 * Focusing a sub-action only changes its field and repaints. Clicking one updates the parent row,
 * refreshes the rows, reloads the fields, reapplies the choice and writes every field back.
 * Colours are RRGGBB hex and opacities are alpha hex, joined into #AARRGGBB for Color.parseColor.
 */
package com.solrotix.settings.ui.captions

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.SharedPreferences
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import javax.inject.Inject

/**
 * The Hilt base class performs field injection when the fragment attaches, so settingsProvider is
 * ready by onCreate. Loggable supplies the loggingTag that every debug line in this class reads
 * before printing.
 */
class CaptionsGuidedStepCustomFragment : Hilt_CaptionsGuidedStepCustomFragment(), Loggable {

    /**
     * The only outside dependency here: it supplies the shared preferences read and written below,
     * translates every label key in the companion object, and receives the page name. Being
     * lateinit, any use before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    /**
     * Holds the same list object that leanback handed to onCreateActions, so its indices match the
     * on-screen row positions used by updateUi. It starts empty, so updateUi does nothing if it is
     * called before the actions exist.
     */
    private var guidedActions: List<GuidedAction?> = listOf()

    /**
     * Each parent row is built by its build*Action method and kept here so that the click handler
     * can rewrite its description or enabled flag afterwards. All of them stay null until
     * onCreateActions runs, which is why every access uses ?.
     */
    private var fontFamily: GuidedAction? = null
    private var captionTextColor: GuidedAction? = null
    private var captionTextOpacity: GuidedAction? = null
    private var captionEdgeType: GuidedAction? = null
    private var captionEdgeColor: GuidedAction? = null
    private var captionShowBackground: GuidedAction? = null
    private var captionBackgroundColor: GuidedAction? = null
    private var captionBackgroundOpacity: GuidedAction? = null
    private var captionShowWindow: GuidedAction? = null
    private var captionWindowColor: GuidedAction? = null
    private var captionWindowOpacity: GuidedAction? = null
    /**
     * This is the caption text view that all font, colour, opacity and edge choices are painted
     * on. It is null until onViewCreated, so a focus event before that only updates the field and
     * skips the repaint.
     */
    private var preview: TextView? = null
    /**
     * The container behind the preview text, which receives only the window colour and opacity. It
     * is declared as ViewGroup, but onViewCreated casts the layout view to RelativeLayout, so the
     * layout must use that type.
     */
    private var window: ViewGroup? = null

    /**
     * The initial values below hold only until loadPreferences runs in onCreateActions. After
     * that, the stored values or the defaults in the getStoredCustom* helpers apply, and those
     * defaults can differ from these, for example the window colour and the show-window flag.
     */
    private var currentTextColorHex: String? = HEX_COLOR_WHITE
    private var currentTextOpacityHex: String? = HEX_OPACITY_100
    /**
     * Stores the translated label of an edge type, not an id. Building, matching and saving all
     * compare against settingsProvider.translateString output, so they only agree while that
     * method returns the same text for a key.
     */
    private var currentEdgeType: String? = null
    private var currentEdgeColorHex: String? = HEX_COLOR_BLACK
    private var currentShowBackground: Boolean = true
    private var currentBgColorHex: String? = HEX_COLOR_BLACK
    private var currentBgOpacityHex: String? = HEX_OPACITY_100
    private var currentShowWindow: Boolean = true
    private var currentWindowColorHex: String? = HEX_COLOR_RED
    private var currentWindowOpacityHex: String? = HEX_OPACITY_100
    /**
     * Stores the English title constant of the chosen family, such as "Serif". The same string is
     * persisted, matched in onViewCreated and shown as the parent description.
     */
    private var currentFontFamily: String? = SUBACTION_TITLE_FONT_FAM_DEFAULT
    /**
     * The size is read from storage through the sibling captions fragment and is only applied in
     * onViewCreated. TextView.setTextSize(float) treats the value as scaled pixels, so 24 means
     * 24sp.
     */
    private var currentTextSize: Int = 24

    /**
     * Returns the style resource that leanback applies to this guided step. The log call, like
     * every other one in the class, runs only when isLoggableBuildType() is true.
     */
    override fun onProvideTheme(): Int {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onProvideTheme")
        }
        return R.style.Theme_ESPN_Leanback_GuidedStep_Caption
    }

    /**
     * Reports this page name to the settings provider once the base fragment has been created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreate")
        }
        // The leanback base class calls onCreateActions from inside onCreate, so stored
        // preferences are loaded and the rows are built here, before the view exists.
        super.onCreate(savedInstanceState)
        settingsProvider.displayPage(PAGE_NAME_CAPTIONS_FRAGMENT)
    }
    /**
     * Loads the stored values first because every builder reads the current* fields to decide
     * which sub-action is checked, which description to show and whether a row is enabled. It then
     * appends the eleven parent rows in a fixed order.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction?>, savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateActions")
        }

        // This call must stay first. Without it, the builders would check and describe the initial
        // values of the fields instead of the stored ones.
        loadPreferences()

        // add the font family action
        buildFontFamilyAction()
        // The order of these adds sets each row's position, which is the index that
        // notifyActionChanged receives in updateUi. Reordering them changes the on-screen order
        // and nothing else in this class.
        actions.add(fontFamily)

        // add the text color action
        buildTextColorAction()
        actions.add(captionTextColor)

        // add the text opacity action
        buildTextOpacityAction()
        actions.add(captionTextOpacity)

        // add the edge type action
        buildEdgeTypeAction()
        // The edge-type row is added before the edge-colour row. buildEdgeColorAction disables
        // that row when currentEdgeType equals the translated "none" label.
        actions.add(captionEdgeType)

        // add the edge color action
        buildEdgeColorAction()
        actions.add(captionEdgeColor)

        // add the show background action
        buildShowBackgroundAction()
        // buildBackgroundColorAction and buildBackgroundOpacityAction both take their enabled flag
        // from currentShowBackground. The show-background row therefore controls the two rows that
        // follow it.
        actions.add(captionShowBackground)

        // add the background color action
        buildBackgroundColorAction()
        actions.add(captionBackgroundColor)

        // add the background opacity action
        buildBackgroundOpacityAction()
        actions.add(captionBackgroundOpacity)

        // add the show window action
        buildShowWindowAction()
        // The window colour and opacity rows that follow are enabled from currentShowWindow in the
        // same way that the background rows depend on currentShowBackground.
        actions.add(captionShowWindow)

        // add the window color action
        buildWindowColorAction()
        actions.add(captionWindowColor)

        // add the window opacity action
        buildWindowOpacityAction()
        actions.add(captionWindowOpacity)

        // save the actions
        guidedActions = actions
    }

    /**
     * Returns guidance with an empty title, description and breadcrumb and no icon drawable, so no
     * guidance text comes from this method.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateGuidance")
        }
        // All three texts are empty on purpose of the call below. Because they are declared as
        // non-null Strings, the Guidance constructor never receives null for them.
        val description: String = ""
        val title: String = ""
        val breadcrumb: String = ""

        return GuidanceStylist.Guidance(
            title,
            description,
            breadcrumb,
            null
        )
    }

    /**
     * Replaces the default guidance panel with an anonymous stylist whose only change is the
     * layout resource it inflates.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateGuidanceStylist")
        }
        return object : GuidanceStylist() {
            /**
             * The guidance panel is inflated from this layout instead of the leanback default.
             */
            override fun onProvideLayoutId() = R.layout.leanback_guidance_stylist_caption
        }
    }

    /**
     * Converts the Long action id to Int and dispatches on it. Every id in the companion object is
     * at most 1104, so the conversion keeps the value exactly. Any id that is not listed matches
     * no branch, because this when has no else and so does nothing.
     */
    override fun onGuidedActionFocused(action: GuidedAction) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onGuidedActionFocused")
        }
        // Focus is the live preview. Each sub-action writes its current* field and repaints the
        // preview or window straight away. Parent ids are no-ops. Before saving, the click handler
        // reloads every field from storage and applies only the clicked sub-action, so a value
        // that was only focused here is not saved.
        when (action.id.toInt()) {
            // Font Family
            ACTION_ID_FONT_FAMILY -> {}
            // Typeface.DEFAULT is the platform default face, so this choice needs no asset file.
            SUBACTION_ID_FONT_FAM_DEFAULT -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_DEFAULT
                preview?.typeface = Typeface.DEFAULT
            }
            // Loads the file named FONT_FAM_NAME_SANS_SER plus ".ttf" from the root of the app
            // assets on every focus. requireActivity() throws IllegalStateException if the
            // fragment is not attached. The asset must exist under exactly that name.
            SUBACTION_ID_FONT_FAM_SANS_SER -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SANS_SER
                preview?.typeface =
                    Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SANS_SER.ttf")
            }
            // This family uses the platform's named "sans-serif-condensed" family instead of a
            // bundled asset.
            SUBACTION_ID_FONT_FAM_SS_COND -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SS_COND
                preview?.typeface =
                    Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            }
            SUBACTION_ID_FONT_FAM_SS_MONO -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SS_MONO
                preview?.typeface =
                    Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SS_MONO.ttf")
            }
            SUBACTION_ID_FONT_FAM_SERIF -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SERIF
                preview?.typeface =
                    Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SERIF.ttf")
            }
            SUBACTION_ID_FONT_FAM_S_MONO -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_S_MONO
                preview?.typeface =
                    Typeface.createFromAsset(
                        requireActivity().assets,
                        "$FONT_FAM_NAME_S_MONO.ttf"
                    )
            }
            SUBACTION_ID_FONT_FAM_CASUAL -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_CASUAL
                preview?.typeface =
                    Typeface.createFromAsset(
                        requireActivity().assets,
                        "$FONT_FAM_NAME_CASUAL.ttf"
                    )
            }
            SUBACTION_ID_FONT_FAM_CURS -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_CURS
                preview?.typeface =
                    Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_CURS.ttf")
            }
            SUBACTION_ID_FONT_FAM_SMALL_C -> {
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SMALL_C
                preview?.typeface =
                    Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SMALL_C.ttf")
            }

            // Caption Text Color
            ACTION_ID_TEXT_COLOR -> {}
            // Text colour and text opacity share getTextColor, which joins both fields. Changing
            // either one repaints with the other unchanged. With opacity "FF" and white this
            // parses "#FFFFFFFF".
            SUBACTION_ID_TEXT_COLOR_WHITE -> {
                currentTextColorHex = HEX_COLOR_WHITE
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_COLOR_BLACK -> {
                currentTextColorHex = HEX_COLOR_BLACK
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_COLOR_RED -> {
                currentTextColorHex = HEX_COLOR_RED
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_COLOR_YELLOW -> {
                currentTextColorHex = HEX_COLOR_YELLOW
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_COLOR_GREEN -> {
                currentTextColorHex = HEX_COLOR_GREEN
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_COLOR_CYAN -> {
                currentTextColorHex = HEX_COLOR_CYAN
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_COLOR_BLUE -> {
                currentTextColorHex = HEX_COLOR_BLUE
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_COLOR_MAGENTA -> {
                currentTextColorHex = HEX_COLOR_MAGENTA
                preview?.setTextColor(getTextColor())
            }

            // Caption Text Opacity
            ACTION_ID_TEXT_OPA -> {}
            // Only the alpha byte changes. With white text, "BF" gives "#BFFFFFFF", whose alpha is
            // 191 of 255, about 75 percent.
            SUBACTION_ID_TEXT_OPA_100 -> {
                currentTextOpacityHex = HEX_OPACITY_100
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_OPA_75 -> {
                currentTextOpacityHex = HEX_OPACITY_75
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_OPA_50 -> {
                currentTextOpacityHex = HEX_OPACITY_50
                preview?.setTextColor(getTextColor())
            }
            SUBACTION_ID_TEXT_OPA_25 -> {
                currentTextOpacityHex = HEX_OPACITY_25
                preview?.setTextColor(getTextColor())
            }

            // Caption Edge Type
            ACTION_ID_EDGE_TYPE -> {}
            // A radius of 0 removes the shadow layer from the text paint, and the transparent
            // colour leaves nothing visible. The stored edge colour is left untouched for when
            // another edge type is chosen.
            SUBACTION_ID_EDGE_TYPE_NONE -> {
                currentEdgeType = settingsProvider.translateString(EDGE_TYPE_NONE)
                preview?.setShadowLayer(
                    0.0f,
                    0.0f,
                    0.0f,
                    Color.TRANSPARENT
                )
            }
            // A zero offset with radius 5 draws the shadow centred under each glyph, so it
            // surrounds the letters evenly in the edge colour.
            SUBACTION_ID_EDGE_TYPE_OUTLINE -> {
                currentEdgeType = settingsProvider.translateString(EDGE_TYPE_OUTLINE)
                preview?.setShadowLayer(
                    5.0f,
                    0.0f,
                    0.0f,
                    getEdgeColor()
                )
            }
            // The radius is 10 and the offset is -2 in x and +2 in y. On Android, positive y
            // points down, so the shadow falls left and below the text.
            SUBACTION_ID_EDGE_TYPE_DROP_SHADOW -> {
                currentEdgeType = settingsProvider.translateString(EDGE_TYPE_DROP_SHADOW)
                preview?.setShadowLayer(
                    10.0f,
                    -2.0f,
                    2.0f,
                    getEdgeColor()
                )
            }
            // The shadow is offset 2 px right and 2 px down with radius 5. The next branch uses
            // the opposite offset.
            SUBACTION_ID_EDGE_TYPE_RAISED -> {
                currentEdgeType = settingsProvider.translateString(EDGE_TYPE_RAISED)
                preview?.setShadowLayer(
                    5.0f,
                    2.0f,
                    2.0f,
                    getEdgeColor()
                )
            }
            // The offset is 2 px left and 2 px up, the mirror of the raised case above.
            SUBACTION_ID_EDGE_TYPE_DEPRESSED -> {
                currentEdgeType = settingsProvider.translateString(EDGE_TYPE_DEPRESSED)
                preview?.setShadowLayer(
                    5.0f,
                    -2.0f,
                    -2.0f,
                    getEdgeColor()
                )
            }

            // Caption Edge Color
            ACTION_ID_EDGE_COLOR -> {}
            // Rewrites only the shadow colour and keeps the current radius and offsets, so the
            // shape chosen by the edge type survives. The preview!! arguments are evaluated only
            // when preview is non-null, because ?. skips the whole call, arguments included, when
            // it is null.
            SUBACTION_ID_EDGE_COLOR_WHITE -> {
                currentEdgeColorHex = HEX_COLOR_WHITE
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }
            SUBACTION_ID_EDGE_COLOR_BLACK -> {
                currentEdgeColorHex = HEX_COLOR_BLACK
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }
            SUBACTION_ID_EDGE_COLOR_RED -> {
                currentEdgeColorHex = HEX_COLOR_RED
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }
            SUBACTION_ID_EDGE_COLOR_YELLOW -> {
                currentEdgeColorHex = HEX_COLOR_YELLOW
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }
            SUBACTION_ID_EDGE_COLOR_GREEN -> {
                currentEdgeColorHex = HEX_COLOR_GREEN
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }
            SUBACTION_ID_EDGE_COLOR_CYAN -> {
                currentEdgeColorHex = HEX_COLOR_CYAN
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }
            SUBACTION_ID_EDGE_COLOR_BLUE -> {
                currentEdgeColorHex = HEX_COLOR_BLUE
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }
            SUBACTION_ID_EDGE_COLOR_MAGENTA -> {
                currentEdgeColorHex = HEX_COLOR_MAGENTA
                preview?.setShadowLayer(
                    preview!!.shadowRadius,
                    preview!!.shadowDx,
                    preview!!.shadowDy,
                    getEdgeColor()
                )
            }

            // Caption Show Background
            ACTION_ID_SHOW_BG -> {}
            // Repaints with the full background colour, including the alpha held in
            // currentBgOpacityHex.
            SUBACTION_ID_SHOW_BG_YES -> {
                currentShowBackground = true
                preview?.setBackgroundColor(getBackgroundColor())
            }
            // Prefixing "00" as alpha makes the colour fully transparent. For black this is
            // "#00000000". currentBgOpacityHex keeps its value, so choosing Yes afterwards
            // restores the earlier opacity.
            SUBACTION_ID_SHOW_BG_NO -> {
                currentShowBackground = false
                preview?.setBackgroundColor(Color.parseColor("#00$currentBgColorHex"))
            }

            // Caption Background Color
            ACTION_ID_BACKGROUND_COLOR -> {}
            // getBackgroundColor does not read currentShowBackground. These repaints show the
            // background at its stored opacity whatever the show flag currently holds.
            SUBACTION_ID_BACKGROUND_COLOR_WHITE -> {
                currentBgColorHex = HEX_COLOR_WHITE
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_COLOR_BLACK -> {
                currentBgColorHex = HEX_COLOR_BLACK
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_COLOR_RED -> {
                currentBgColorHex = HEX_COLOR_RED
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_COLOR_YELLOW -> {
                currentBgColorHex = HEX_COLOR_YELLOW
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_COLOR_GREEN -> {
                currentBgColorHex = HEX_COLOR_GREEN
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_COLOR_CYAN -> {
                currentBgColorHex = HEX_COLOR_CYAN
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_COLOR_BLUE -> {
                currentBgColorHex = HEX_COLOR_BLUE
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_COLOR_MAGENTA -> {
                currentBgColorHex = HEX_COLOR_MAGENTA
                preview?.setBackgroundColor(getBackgroundColor())
            }

            // Caption Background Opacity
            ACTION_ID_BACKGROUND_OPA -> {}
            // The background alpha changes and the colour stays. With black, "80" gives
            // "#80000000", whose alpha is 128 of 255, about 50 percent.
            SUBACTION_ID_BACKGROUND_OPA_100 -> {
                currentBgOpacityHex = HEX_OPACITY_100
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_OPA_75 -> {
                currentBgOpacityHex = HEX_OPACITY_75
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_OPA_50 -> {
                currentBgOpacityHex = HEX_OPACITY_50
                preview?.setBackgroundColor(getBackgroundColor())
            }
            SUBACTION_ID_BACKGROUND_OPA_25 -> {
                currentBgOpacityHex = HEX_OPACITY_25
                preview?.setBackgroundColor(getBackgroundColor())
            }

            // Caption Show Window
            ACTION_ID_SHOW_WINDOW -> {}
            // Repaints the window with its colour and opacity. Only window is touched, so the
            // caption text and its own background stay as they are.
            SUBACTION_ID_SHOW_WINDOW_YES -> {
                currentShowWindow = true
                window?.setBackgroundColor(getWindowColor())
            }
            // The same "00" alpha trick as the hidden background is used here.
            // currentWindowOpacityHex is kept, so showing the window again restores it.
            SUBACTION_ID_SHOW_WINDOW_NO -> {
                currentShowWindow = false
                window?.setBackgroundColor(Color.parseColor("#00$currentWindowColorHex"))
            }

            // Caption Window Color
            ACTION_ID_WINDOW_COLOR -> {}
            // Like the background, getWindowColor ignores currentShowWindow, so these repaints
            // always use the stored window opacity.
            SUBACTION_ID_WINDOW_COLOR_WHITE -> {
                currentWindowColorHex = HEX_COLOR_WHITE
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_COLOR_BLACK -> {
                currentWindowColorHex = HEX_COLOR_BLACK
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_COLOR_RED -> {
                currentWindowColorHex = HEX_COLOR_RED
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_COLOR_YELLOW -> {
                currentWindowColorHex = HEX_COLOR_YELLOW
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_COLOR_GREEN -> {
                currentWindowColorHex = HEX_COLOR_GREEN
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_COLOR_CYAN -> {
                currentWindowColorHex = HEX_COLOR_CYAN
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_COLOR_BLUE -> {
                currentWindowColorHex = HEX_COLOR_BLUE
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_COLOR_MAGENTA -> {
                currentWindowColorHex = HEX_COLOR_MAGENTA
                window?.setBackgroundColor(getWindowColor())
            }

            // Caption Window Opacity
            ACTION_ID_WINDOW_OPA -> {}
            // With red, "40" gives "#40FF0000", whose alpha is 64 of 255, about 25 percent.
            SUBACTION_ID_WINDOW_OPA_100 -> {
                currentWindowOpacityHex = HEX_OPACITY_100
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_OPA_75 -> {
                currentWindowOpacityHex = HEX_OPACITY_75
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_OPA_50 -> {
                currentWindowOpacityHex = HEX_OPACITY_50
                window?.setBackgroundColor(getWindowColor())
            }
            SUBACTION_ID_WINDOW_OPA_25 -> {
                currentWindowOpacityHex = HEX_OPACITY_25
                window?.setBackgroundColor(getWindowColor())
            }
        }
    }

    /**
     * Returns true, which tells leanback to collapse the opened sub-action list after the click.
     * The steps after the when block run for every id, including ids that match no branch.
     */
    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onSubGuidedActionClicked")
        }
        // Clicking only updates the parent's description and enabled state. The current* fields
        // are then reloaded from storage, the clicked sub-action is applied again, and the result
        // is persisted by savePreferences below. Font family is the one group that also sets its
        // field here.
        when (action.id) {
            // Font Family
            SUBACTION_ID_FONT_FAM_DEFAULT.toLong() -> {
                // Font family descriptions use the untranslated title constants, which are the
                // same text that buildFontFamilyAction shows as the parent description.
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_DEFAULT
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_DEFAULT
            }
            SUBACTION_ID_FONT_FAM_SANS_SER.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_SANS_SER
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SANS_SER
            }
            SUBACTION_ID_FONT_FAM_SS_COND.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_SS_COND
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SS_COND
            }
            SUBACTION_ID_FONT_FAM_SS_MONO.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_SS_MONO
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SS_MONO
            }
            SUBACTION_ID_FONT_FAM_SERIF.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_SERIF
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SERIF
            }
            SUBACTION_ID_FONT_FAM_S_MONO.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_S_MONO
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_S_MONO
            }
            SUBACTION_ID_FONT_FAM_CASUAL.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_CASUAL
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_CASUAL
            }
            SUBACTION_ID_FONT_FAM_CURS.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_CURS
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_CURS
            }
            SUBACTION_ID_FONT_FAM_SMALL_C.toLong() -> {
                fontFamily?.description = SUBACTION_TITLE_FONT_FAM_SMALL_C
                currentFontFamily = SUBACTION_TITLE_FONT_FAM_SMALL_C
            }

            // Caption Text Color
            SUBACTION_ID_TEXT_COLOR_WHITE.toLong() -> {
                // This description must be the same text that colorNameFromHex gives for
                // HEX_COLOR_WHITE. Otherwise the parent row would read differently after a click
                // than after the screen is rebuilt.
                captionTextColor?.description = settingsProvider.translateString(COLOR_WHITE)
            }
            SUBACTION_ID_TEXT_COLOR_BLACK.toLong() -> {
                captionTextColor?.description = settingsProvider.translateString(COLOR_BLACK)
            }
            SUBACTION_ID_TEXT_COLOR_RED.toLong() -> {
                captionTextColor?.description = settingsProvider.translateString(COLOR_RED)
            }
            SUBACTION_ID_TEXT_COLOR_YELLOW.toLong() -> {
                captionTextColor?.description = settingsProvider.translateString(COLOR_YELLOW)
            }
            SUBACTION_ID_TEXT_COLOR_GREEN.toLong() -> {
                captionTextColor?.description = settingsProvider.translateString(COLOR_GREEN)
            }
            SUBACTION_ID_TEXT_COLOR_CYAN.toLong() -> {
                captionTextColor?.description = settingsProvider.translateString(COLOR_CYAN)
            }
            SUBACTION_ID_TEXT_COLOR_BLUE.toLong() -> {
                captionTextColor?.description = settingsProvider.translateString(COLOR_BLUE)
            }
            SUBACTION_ID_TEXT_COLOR_MAGENTA.toLong() -> {
                captionTextColor?.description = settingsProvider.translateString(COLOR_MAGENTA)
            }

            // Caption Text Opacity
            SUBACTION_ID_TEXT_OPA_100.toLong() -> {
                // Opacity descriptions are the literal percentage titles. They match what
                // opacityNameFromHex returns when the row is rebuilt from storage.
                captionTextOpacity?.description = SUBACTION_TITLE_OPA_100
            }
            SUBACTION_ID_TEXT_OPA_75.toLong() -> {
                captionTextOpacity?.description = SUBACTION_TITLE_OPA_75
            }
            SUBACTION_ID_TEXT_OPA_50.toLong() -> {
                captionTextOpacity?.description = SUBACTION_TITLE_OPA_50
            }
            SUBACTION_ID_TEXT_OPA_25.toLong() -> {
                captionTextOpacity?.description = SUBACTION_TITLE_OPA_25
            }

            // Caption Edge Type
            SUBACTION_ID_EDGE_TYPE_NONE.toLong() -> {
                // Choosing no edge disables the edge-colour row but keeps its stored colour.
                // Choosing any other type below enables the row again.
                captionEdgeType?.description = settingsProvider.translateString(EDGE_TYPE_NONE)
                captionEdgeColor?.isEnabled = false
            }
            SUBACTION_ID_EDGE_TYPE_OUTLINE.toLong() -> {
                captionEdgeType?.description = settingsProvider.translateString(EDGE_TYPE_OUTLINE)
                captionEdgeColor?.isEnabled = true
            }
            SUBACTION_ID_EDGE_TYPE_DROP_SHADOW.toLong() -> {
                captionEdgeType?.description = settingsProvider.translateString(EDGE_TYPE_DROP_SHADOW)
                captionEdgeColor?.isEnabled = true
            }
            SUBACTION_ID_EDGE_TYPE_RAISED.toLong() -> {
                captionEdgeType?.description = settingsProvider.translateString(EDGE_TYPE_RAISED)
                captionEdgeColor?.isEnabled = true
            }
            SUBACTION_ID_EDGE_TYPE_DEPRESSED.toLong() -> {
                captionEdgeType?.description = settingsProvider.translateString(EDGE_TYPE_DEPRESSED)
                captionEdgeColor?.isEnabled = true
            }

            // Caption Edge Color
            SUBACTION_ID_EDGE_COLOR_WHITE.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_WHITE)
            }
            SUBACTION_ID_EDGE_COLOR_BLACK.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_BLACK)
            }
            SUBACTION_ID_EDGE_COLOR_RED.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_RED)
            }
            SUBACTION_ID_EDGE_COLOR_YELLOW.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_YELLOW)
            }
            SUBACTION_ID_EDGE_COLOR_GREEN.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_GREEN)
            }
            SUBACTION_ID_EDGE_COLOR_CYAN.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_CYAN)
            }
            SUBACTION_ID_EDGE_COLOR_BLUE.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_BLUE)
            }
            SUBACTION_ID_EDGE_COLOR_MAGENTA.toLong() -> {
                captionEdgeColor?.description = settingsProvider.translateString(COLOR_MAGENTA)
            }

            // Caption Show Background
            SUBACTION_ID_SHOW_BG_YES.toLong() -> {
                // Yes enables the background colour and opacity rows, mirroring the enabled flag
                // set in their builders from currentShowBackground.
                captionShowBackground?.description = settingsProvider.translateString(YES_LABEL)
                captionBackgroundColor?.isEnabled = true
                captionBackgroundOpacity?.isEnabled = true
            }
            // No disables both background rows. Their stored colour and opacity are still saved
            // unchanged, so they reappear when Yes is chosen.
            SUBACTION_ID_SHOW_BG_NO.toLong() -> {
                captionShowBackground?.description = settingsProvider.translateString(NO_LABEL)
                captionBackgroundColor?.isEnabled = false
                captionBackgroundOpacity?.isEnabled = false
            }

            // Caption Background Color
            SUBACTION_ID_BACKGROUND_COLOR_WHITE.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_WHITE)
            }
            SUBACTION_ID_BACKGROUND_COLOR_BLACK.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_BLACK)
            }
            SUBACTION_ID_BACKGROUND_COLOR_RED.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_RED)
            }
            SUBACTION_ID_BACKGROUND_COLOR_YELLOW.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_YELLOW)
            }
            SUBACTION_ID_BACKGROUND_COLOR_GREEN.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_GREEN)
            }
            SUBACTION_ID_BACKGROUND_COLOR_CYAN.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_CYAN)
            }
            SUBACTION_ID_BACKGROUND_COLOR_BLUE.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_BLUE)
            }
            SUBACTION_ID_BACKGROUND_COLOR_MAGENTA.toLong() -> {
                captionBackgroundColor?.description = settingsProvider.translateString(COLOR_MAGENTA)
            }

            // Caption Background Opacity
            SUBACTION_ID_BACKGROUND_OPA_100.toLong() -> {
                captionBackgroundOpacity?.description = SUBACTION_TITLE_OPA_100
            }
            SUBACTION_ID_BACKGROUND_OPA_75.toLong() -> {
                captionBackgroundOpacity?.description = SUBACTION_TITLE_OPA_75
            }
            SUBACTION_ID_BACKGROUND_OPA_50.toLong() -> {
                captionBackgroundOpacity?.description = SUBACTION_TITLE_OPA_50
            }
            SUBACTION_ID_BACKGROUND_OPA_25.toLong() -> {
                captionBackgroundOpacity?.description = SUBACTION_TITLE_OPA_25
            }

            // Caption Show Window
            SUBACTION_ID_SHOW_WINDOW_YES.toLong() -> {
                // Same as the background toggle, but for the two window rows.
                captionShowWindow?.description = settingsProvider.translateString(YES_LABEL)
                captionWindowColor?.isEnabled = true
                captionWindowOpacity?.isEnabled = true
            }
            SUBACTION_ID_SHOW_WINDOW_NO.toLong() -> {
                captionShowWindow?.description = settingsProvider.translateString(NO_LABEL)
                captionWindowColor?.isEnabled = false
                captionWindowOpacity?.isEnabled = false
            }

            // Caption Window Color
            SUBACTION_ID_WINDOW_COLOR_WHITE.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_WHITE)
            }
            SUBACTION_ID_WINDOW_COLOR_BLACK.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_BLACK)
            }
            SUBACTION_ID_WINDOW_COLOR_RED.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_RED)
            }
            SUBACTION_ID_WINDOW_COLOR_YELLOW.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_YELLOW)
            }
            SUBACTION_ID_WINDOW_COLOR_GREEN.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_GREEN)
            }
            SUBACTION_ID_WINDOW_COLOR_CYAN.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_CYAN)
            }
            SUBACTION_ID_WINDOW_COLOR_BLUE.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_BLUE)
            }
            SUBACTION_ID_WINDOW_COLOR_MAGENTA.toLong() -> {
                captionWindowColor?.description = settingsProvider.translateString(COLOR_MAGENTA)
            }

            // Caption Window Opacity
            SUBACTION_ID_WINDOW_OPA_100.toLong() -> {
                captionWindowOpacity?.description = SUBACTION_TITLE_OPA_100
            }
            SUBACTION_ID_WINDOW_OPA_75.toLong() -> {
                captionWindowOpacity?.description = SUBACTION_TITLE_OPA_75
            }
            SUBACTION_ID_WINDOW_OPA_50.toLong() -> {
                captionWindowOpacity?.description = SUBACTION_TITLE_OPA_50
            }
            SUBACTION_ID_WINDOW_OPA_25.toLong() -> {
                captionWindowOpacity?.description = SUBACTION_TITLE_OPA_25
            }
        }

        // Redraws every top-level row so that the description and enabled changes made above
        // appear. It only needs the action objects, so running it before the reload is fine.
        updateUi()
        // Restores every field from storage. This discards values that were only previewed through
        // focus in other groups, and it also overwrites the font family set above with its stored
        // value.
        loadPreferences()
        // Reuses the focus handler to write the clicked choice into its field and repaint. After
        // the reload, that choice is the only change relative to storage.
        onGuidedActionFocused(action)
        // Persists all fields, including the one just reapplied. For example, with white text
        // stored, focusing Red and then clicking text opacity 50% saves white with alpha "80", and
        // the preview ends as "#80FFFFFF".
        savePreferences()
        return true
    }

    /**
     * Overwrites every current* field from the shared preferences that settingsProvider returns.
     * It is called when the actions are built and again on every sub-action click, just before the
     * clicked choice is reapplied.
     */
    private fun loadPreferences() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "loadPreferences")
        }

        // The size is read by the captions fragment's companion helper, not by this class's
        // getStoredCustom* helpers. It is never written back here.
        currentTextSize = CaptionsGuidedStepFragment.getStoredTextSize(settingsProvider.getSharedPreferences())

        // Retrieve stored custom values
        currentFontFamily = getStoredCustomFontFamily(settingsProvider.getSharedPreferences())
        currentTextColorHex = getStoredCustomTextColorHex(settingsProvider.getSharedPreferences())
        currentTextOpacityHex = getStoredCustomTextOpacityHex(settingsProvider.getSharedPreferences())
        // The fallback is the translated "none" label, so a fresh install starts with no edge. The
        // stored value is compared as text against the same translations.
        currentEdgeType = getStoredCustomEdgeType(settingsProvider.getSharedPreferences(), settingsProvider.translateString(EDGE_TYPE_NONE))
        currentEdgeColorHex = getStoredCustomEdgeColorhex(settingsProvider.getSharedPreferences())
        // The helper returns a plain Boolean. If getSharedPreferences() gave null, the helper
        // compares null == true and yields false, so the true default applies only when
        // preferences exist.
        currentShowBackground = getStoredCustomShowBackground(settingsProvider.getSharedPreferences())
        currentBgColorHex = getStoredCustomBackgroundColorHex(settingsProvider.getSharedPreferences())
        currentBgOpacityHex = getStoredCustomBackgroundOpacityHex(settingsProvider.getSharedPreferences())
        currentShowWindow = getStoredCustomShowWindow(settingsProvider.getSharedPreferences())
        currentWindowColorHex = getStoredCustomWindowColorHex(settingsProvider.getSharedPreferences())
        currentWindowOpacityHex = getStoredCustomWindowOpacityHex(settingsProvider.getSharedPreferences())
    }

    /**
     * Writes every working field under the KEY_CUSTOM_* keys and again under the "cc_" keys in a
     * single edit. apply() updates the in-memory preferences at once and writes to disk in the
     * background, so a following loadPreferences already sees these values.
     */
    private fun savePreferences() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "savePreferences")
        }
        // the custom values are also written as the active caption settings
        settingsProvider.getSharedPreferences()
            .edit()
            .putString(KEY_CUSTOM_FONT_FAMILY, currentFontFamily)
            .putString(KEY_CUSTOM_TEXT_COLOR_HEX, currentTextColorHex)
            .putString(KEY_CUSTOM_TEXT_OPACITY_HEX, currentTextOpacityHex)
            .putString(KEY_CUSTOM_EDGE_TYPE, currentEdgeType)
            .putString(KEY_CUSTOM_EDGE_COLOR_HEX, currentEdgeColorHex)
            .putBoolean(KEY_CUSTOM_SHOW_BACKGROUND, currentShowBackground)
            .putString(KEY_CUSTOM_BG_COLOR_HEX, currentBgColorHex)
            .putString(KEY_CUSTOM_BG_OPACITY_HEX, currentBgOpacityHex)
            .putBoolean(KEY_CUSTOM_SHOW_WINDOW, currentShowWindow)
            .putString(KEY_CUSTOM_WINDOW_COLOR_HEX, currentWindowColorHex)
            .putString(KEY_CUSTOM_WINDOW_OPACITY_HEX, currentWindowOpacityHex)
            .putString("cc_font_family", currentFontFamily)
            .putString("cc_text_color", currentTextColorHex)
            .putString("cc_text_opacity", currentTextOpacityHex)
            .putString("cc_edge_type", currentEdgeType)
            .putString("cc_edge_color", currentEdgeColorHex)
            .putBoolean("cc_show_bg", currentShowBackground)
            .putString("cc_bg_color", currentBgColorHex)
            .putString("cc_bg_opacity", currentBgOpacityHex)
            .putBoolean("cc_show_window", currentShowWindow)
            .putString("cc_window_color", currentWindowColorHex)
            .putString("cc_window_opacity", currentWindowOpacityHex)
            .apply()
    }

    /**
     * Paints the stored style onto the preview once the layout exists. Each step below repeats the
     * painting that the matching focus branch does, so a change to one must be copied to the
     * other.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onViewCreated")
        }

        // findViewById returns null for a missing id, and casting null to a non-null type throws.
        // Both views must therefore exist in this fragment's layout, and the window must be a
        // RelativeLayout.
        preview = view.findViewById<View>(R.id.caption_preview) as TextView
        window = view.findViewById<View>(R.id.caption_preview_window) as RelativeLayout

        // update the text size
        preview?.setTextSize(currentTextSize.toFloat())
        // update the typeface
        when (currentFontFamily) {
            // A stored family that matches no title leaves the typeface set by the layout. The
            // font file names and the condensed system family must stay the same as in the focus
            // handler.
            SUBACTION_TITLE_FONT_FAM_DEFAULT -> preview?.typeface = Typeface.DEFAULT
            SUBACTION_TITLE_FONT_FAM_SANS_SER -> preview?.typeface =
                Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SANS_SER.ttf")
            SUBACTION_TITLE_FONT_FAM_SS_COND -> preview?.typeface =
                Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            SUBACTION_TITLE_FONT_FAM_SS_MONO -> preview?.typeface =
                Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SS_MONO.ttf")
            SUBACTION_TITLE_FONT_FAM_SERIF -> preview?.typeface =
                Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SERIF.ttf")
            SUBACTION_TITLE_FONT_FAM_S_MONO -> preview?.typeface =
                Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_S_MONO.ttf")
            SUBACTION_TITLE_FONT_FAM_CASUAL -> preview?.typeface =
                Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_CASUAL.ttf")
            SUBACTION_TITLE_FONT_FAM_CURS -> preview?.typeface =
                Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_CURS.ttf")
            SUBACTION_TITLE_FONT_FAM_SMALL_C -> preview?.typeface =
                Typeface.createFromAsset(requireActivity().assets, "$FONT_FAM_NAME_SMALL_C.ttf")
        }
        // update the edge type and color
        when {
            // Each branch translates a key and compares it with the stored label. If no label
            // matches, for example when translateString now returns different text, no shadow call
            // is made at all.
            settingsProvider.translateString(EDGE_TYPE_NONE) == currentEdgeType -> preview?.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT)
            settingsProvider.translateString(EDGE_TYPE_OUTLINE) == currentEdgeType -> preview?.setShadowLayer(5.0f, 0.0f, 0.0f, getEdgeColor())
            settingsProvider.translateString(EDGE_TYPE_DROP_SHADOW) == currentEdgeType -> preview?.setShadowLayer(10.0f, -2.0f, 2.0f, getEdgeColor())
            settingsProvider.translateString(EDGE_TYPE_RAISED) == currentEdgeType -> preview?.setShadowLayer(5.0f, 2.0f, 2.0f, getEdgeColor())
            settingsProvider.translateString(EDGE_TYPE_DEPRESSED) == currentEdgeType -> preview?.setShadowLayer(5.0f, -2.0f, -2.0f, getEdgeColor())
        }
        // update the text color and opacity
        preview?.setTextColor(getTextColor())
        // update the background
        if (currentShowBackground) {
            // Uses the stored opacity, for example "#FF000000" for the default black at 100
            // percent.
            preview?.setBackgroundColor(getBackgroundColor())
        } else {
            // A hidden background is painted as the stored colour with "00" alpha, which is
            // invisible.
            preview?.setBackgroundColor(Color.parseColor("#00$currentBgColorHex"))
        }
        // update the window background
        if (currentShowWindow) {
            // The window follows the same shown and hidden rule, using the window fields.
            window?.setBackgroundColor(getWindowColor())
        } else {
            window?.setBackgroundColor(Color.parseColor("#00$currentWindowColorHex"))
        }

        // accessibility: announce description on start
        if (AccessibilityUtils.isVoiceViewEnabled(requireContext())) {
            // This runs only when AccessibilityUtils reports that its screen reader is on. Then
            // the accessible_title view is required: a missing view would make this non-null
            // assignment throw.
            val titleView: TextView = view.findViewById(R.id.accessible_title)
            // Fills the single argument of the title_description format string with the translated
            // captions title.
            val localizedTitle: String = getString(
                R.string.title_description,
                settingsProvider.translateString(CAPTIONS_TITLE)
            )
            titleView.text = localizedTitle
        }
    }

    /**
     * Asks leanback to rebind each top-level row by position, so changed descriptions and enabled
     * flags are drawn. The indices only match rows because guidedActions is the list that leanback
     * received in onCreateActions.
     */
    private fun updateUi() {
        // update the ui with the changes
        for (i: Int in guidedActions.indices) {
            notifyActionChanged(i)
        }
    }

    /**
     * Every build*Action method follows this pattern. It creates one sub-action per choice, with
     * an id from the companion object and a shared check set id so that the choices act as a radio
     * group. Each is checked when it equals the current field, and then the parent row is stored
     * in its field.
     */
    private fun buildFontFamilyAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        // Sub-actions with the same positive checkSetId are exclusive in leanback, so checking one
        // unchecks the others in this family group.
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_DEFAULT.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_DEFAULT)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_DEFAULT)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_SANS_SER.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_SANS_SER)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_SANS_SER)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_SS_COND.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_SS_COND)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_SS_COND)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_SS_MONO.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_SS_MONO)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_SS_MONO)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_SERIF.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_SERIF)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_SERIF)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_S_MONO.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_S_MONO)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_S_MONO)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_CASUAL.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_CASUAL)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_CASUAL)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_CURS.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_CURS)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_CURS)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_FONT_FAM_SMALL_C.toLong())
            .title(SUBACTION_TITLE_FONT_FAM_SMALL_C)
            .checked(currentFontFamily == SUBACTION_TITLE_FONT_FAM_SMALL_C)
            .checkSetId(SUBACTION_CHECKSET_FONT_FAMILY)
            .build()
        subActions.add(subAction)

        // The description shows the stored family title as it is. hasNext(false) marks the row as
        // having no next guided step, because it opens sub-actions instead.
        fontFamily = GuidedAction.Builder(activity)
            .id(ACTION_ID_FONT_FAMILY.toLong())
            .title(settingsProvider.translateString(FONT_FAMILY))
            .checked(true)
            .subActions(subActions)
            .description(currentFontFamily)
            .hasNext(false)
            .build()
    }

    /**
     * The titles are translated colour names, and a sub-action is checked when currentTextColorHex
     * equals its hex constant exactly. A stored value in lowercase or with a "#" would leave no
     * choice checked.
     */
    private fun buildTextColorAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_WHITE.toLong())
            .title(settingsProvider.translateString(COLOR_WHITE))
            .checked(currentTextColorHex == HEX_COLOR_WHITE)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_BLACK.toLong())
            .title(settingsProvider.translateString(COLOR_BLACK))
            .checked(currentTextColorHex == HEX_COLOR_BLACK)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_RED.toLong())
            .title(settingsProvider.translateString(COLOR_RED))
            .checked(currentTextColorHex == HEX_COLOR_RED)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_YELLOW.toLong())
            .title(settingsProvider.translateString(COLOR_YELLOW))
            .checked(currentTextColorHex == HEX_COLOR_YELLOW)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_GREEN.toLong())
            .title(settingsProvider.translateString(COLOR_GREEN))
            .checked(currentTextColorHex == HEX_COLOR_GREEN)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_CYAN.toLong())
            .title(settingsProvider.translateString(COLOR_CYAN))
            .checked(currentTextColorHex == HEX_COLOR_CYAN)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_BLUE.toLong())
            .title(settingsProvider.translateString(COLOR_BLUE))
            .checked(currentTextColorHex == HEX_COLOR_BLUE)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_COLOR_MAGENTA.toLong())
            .title(settingsProvider.translateString(COLOR_MAGENTA))
            .checked(currentTextColorHex == HEX_COLOR_MAGENTA)
            .checkSetId(SUBACTION_CHECKSET_TEXT_COLOR)
            .build()
        subActions.add(subAction)

        // colorNameFromHex turns the stored hex back into the translated name. A value that is not
        // one of the eight constants gives an empty description.
        captionTextColor = GuidedAction.Builder(activity)
            .id(ACTION_ID_TEXT_COLOR.toLong())
            .title(settingsProvider.translateString(TEXT_COLOR))
            .subActions(subActions)
            .description(colorNameFromHex(currentTextColorHex))
            .hasNext(false)
            .build()
    }

    /**
     * The four opacity choices are matched on the alpha hex strings "FF", "BF", "80" and "40" and
     * titled with their percentages.
     */
    private fun buildTextOpacityAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_OPA_100.toLong())
            .title(SUBACTION_TITLE_OPA_100)
            .checked(currentTextOpacityHex == HEX_OPACITY_100)
            .checkSetId(SUBACTION_CHECKSET_TEXT_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_OPA_75.toLong())
            .title(SUBACTION_TITLE_OPA_75)
            .checked(currentTextOpacityHex == HEX_OPACITY_75)
            .checkSetId(SUBACTION_CHECKSET_TEXT_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_OPA_50.toLong())
            .title(SUBACTION_TITLE_OPA_50)
            .checked(currentTextOpacityHex == HEX_OPACITY_50)
            .checkSetId(SUBACTION_CHECKSET_TEXT_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_TEXT_OPA_25.toLong())
            .title(SUBACTION_TITLE_OPA_25)
            .checked(currentTextOpacityHex == HEX_OPACITY_25)
            .checkSetId(SUBACTION_CHECKSET_TEXT_OPA)
            .build()
        subActions.add(subAction)

        // An unknown opacity hex gives an empty description. "00" gives "0%", although no
        // sub-action offers it.
        captionTextOpacity = GuidedAction.Builder(activity)
            .id(ACTION_ID_TEXT_OPA.toLong())
            .title(settingsProvider.translateString(TEXT_OPACITY))
            .subActions(subActions)
            .description(opacityNameFromHex(currentTextOpacityHex))
            .hasNext(false)
            .build()
    }

    /**
     * Both the title and the checked test use translateString. The stored label is therefore
     * matched against the text in the current language.
     */
    private fun buildEdgeTypeAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_TYPE_NONE.toLong())
            .title(settingsProvider.translateString(EDGE_TYPE_NONE))
            .checked(currentEdgeType == settingsProvider.translateString(EDGE_TYPE_NONE))
            .checkSetId(SUBACTION_CHECKSET_EDGE_TYPE)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_TYPE_OUTLINE.toLong())
            .title(settingsProvider.translateString(EDGE_TYPE_OUTLINE))
            .checked(currentEdgeType == settingsProvider.translateString(EDGE_TYPE_OUTLINE))
            .checkSetId(SUBACTION_CHECKSET_EDGE_TYPE)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_TYPE_DROP_SHADOW.toLong())
            .title(settingsProvider.translateString(EDGE_TYPE_DROP_SHADOW))
            .checked(currentEdgeType == settingsProvider.translateString(EDGE_TYPE_DROP_SHADOW))
            .checkSetId(SUBACTION_CHECKSET_EDGE_TYPE)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_TYPE_RAISED.toLong())
            .title(settingsProvider.translateString(EDGE_TYPE_RAISED))
            .checked(currentEdgeType == settingsProvider.translateString(EDGE_TYPE_RAISED))
            .checkSetId(SUBACTION_CHECKSET_EDGE_TYPE)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_TYPE_DEPRESSED.toLong())
            .title(settingsProvider.translateString(EDGE_TYPE_DEPRESSED))
            .checked(currentEdgeType == settingsProvider.translateString(EDGE_TYPE_DEPRESSED))
            .checkSetId(SUBACTION_CHECKSET_EDGE_TYPE)
            .build()
        subActions.add(subAction)

        // The parent description is the stored label itself. A null edge type, possible when
        // preferences are null, gives the row no description.
        captionEdgeType = GuidedAction.Builder(activity)
            .id(ACTION_ID_EDGE_TYPE.toLong())
            .title(settingsProvider.translateString(EDGE_TYPE))
            .subActions(subActions)
            .description(currentEdgeType)
            .hasNext(false)
            .build()
    }

    /**
     * Offers the same eight colours as the text colour row. The row is disabled while the edge
     * type equals the translated "none" label, because a shadow radius of 0 shows no colour.
     */
    private fun buildEdgeColorAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_WHITE.toLong())
            .title(settingsProvider.translateString(COLOR_WHITE))
            .checked(currentEdgeColorHex == HEX_COLOR_WHITE)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_BLACK.toLong())
            .title(settingsProvider.translateString(COLOR_BLACK))
            .checked(currentEdgeColorHex == HEX_COLOR_BLACK)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_RED.toLong())
            .title(settingsProvider.translateString(COLOR_RED))
            .checked(currentEdgeColorHex == HEX_COLOR_RED)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_YELLOW.toLong())
            .title(settingsProvider.translateString(COLOR_YELLOW))
            .checked(currentEdgeColorHex == HEX_COLOR_YELLOW)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_GREEN.toLong())
            .title(settingsProvider.translateString(COLOR_GREEN))
            .checked(currentEdgeColorHex == HEX_COLOR_GREEN)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_CYAN.toLong())
            .title(settingsProvider.translateString(COLOR_CYAN))
            .checked(currentEdgeColorHex == HEX_COLOR_CYAN)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_BLUE.toLong())
            .title(settingsProvider.translateString(COLOR_BLUE))
            .checked(currentEdgeColorHex == HEX_COLOR_BLUE)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_EDGE_COLOR_MAGENTA.toLong())
            .title(settingsProvider.translateString(COLOR_MAGENTA))
            .checked(currentEdgeColorHex == HEX_COLOR_MAGENTA)
            .checkSetId(SUBACTION_CHECKSET_EDGE_COLOR)
            .build()
        subActions.add(subAction)

        // A null currentEdgeType is not equal to the "none" label, so the row is enabled in that
        // case.
        captionEdgeColor = GuidedAction.Builder(activity)
            .id(ACTION_ID_EDGE_COLOR.toLong())
            .title(settingsProvider.translateString(EDGE_COLOR))
            .subActions(subActions)
            .description(colorNameFromHex(currentEdgeColorHex))
            .hasNext(false)
            .enabled(currentEdgeType != settingsProvider.translateString(EDGE_TYPE_NONE))
            .build()
    }

    /**
     * The two choices are checked from complementary flags, so exactly one of Yes and No is
     * checked for any value of currentShowBackground.
     */
    private fun buildShowBackgroundAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_SHOW_BG_YES.toLong())
            .title(settingsProvider.translateString(YES_LABEL))
            .checked(currentShowBackground)
            .checkSetId(SUBACTION_CHECKSET_SHOW_BG)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_SHOW_BG_NO.toLong())
            .title(settingsProvider.translateString(NO_LABEL))
            .checked(!currentShowBackground)
            .checkSetId(SUBACTION_CHECKSET_SHOW_BG)
            .build()
        subActions.add(subAction)

        captionShowBackground = GuidedAction.Builder(activity)
            .id(ACTION_ID_SHOW_BG.toLong())
            .title(settingsProvider.translateString(SHOW_BG))
            .subActions(subActions)
            .description(if (currentShowBackground) settingsProvider.translateString(YES_LABEL) else settingsProvider.translateString(NO_LABEL))
            .hasNext(false)
            .build()
    }

    /**
     * The background colour choices use the same eight hex constants as the text colour.
     */
    private fun buildBackgroundColorAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_WHITE.toLong())
            .title(settingsProvider.translateString(COLOR_WHITE))
            .checked(currentBgColorHex == HEX_COLOR_WHITE)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_BLACK.toLong())
            .title(settingsProvider.translateString(COLOR_BLACK))
            .checked(currentBgColorHex == HEX_COLOR_BLACK)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_RED.toLong())
            .title(settingsProvider.translateString(COLOR_RED))
            .checked(currentBgColorHex == HEX_COLOR_RED)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_YELLOW.toLong())
            .title(settingsProvider.translateString(COLOR_YELLOW))
            .checked(currentBgColorHex == HEX_COLOR_YELLOW)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_GREEN.toLong())
            .title(settingsProvider.translateString(COLOR_GREEN))
            .checked(currentBgColorHex == HEX_COLOR_GREEN)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_CYAN.toLong())
            .title(settingsProvider.translateString(COLOR_CYAN))
            .checked(currentBgColorHex == HEX_COLOR_CYAN)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_BLUE.toLong())
            .title(settingsProvider.translateString(COLOR_BLUE))
            .checked(currentBgColorHex == HEX_COLOR_BLUE)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_COLOR_MAGENTA.toLong())
            .title(settingsProvider.translateString(COLOR_MAGENTA))
            .checked(currentBgColorHex == HEX_COLOR_MAGENTA)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_COLOR)
            .build()
        subActions.add(subAction)

        // This row is disabled while the background is hidden. The click handler toggles the same
        // flag when Show Background changes.
        captionBackgroundColor = GuidedAction.Builder(activity)
            .id(ACTION_ID_BACKGROUND_COLOR.toLong())
            .title(settingsProvider.translateString(BG_COLOR))
            .subActions(subActions)
            .description(colorNameFromHex(currentBgColorHex))
            .enabled(currentShowBackground)
            .hasNext(false)
            .build()
    }

    /**
     * Background opacity choices are matched on currentBgOpacityHex with the shared percentage
     * titles.
     */
    private fun buildBackgroundOpacityAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_OPA_100.toLong())
            .title(SUBACTION_TITLE_OPA_100)
            .checked(currentBgOpacityHex == HEX_OPACITY_100)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_OPA_75.toLong())
            .title(SUBACTION_TITLE_OPA_75)
            .checked(currentBgOpacityHex == HEX_OPACITY_75)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_OPA_50.toLong())
            .title(SUBACTION_TITLE_OPA_50)
            .checked(currentBgOpacityHex == HEX_OPACITY_50)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_BACKGROUND_OPA_25.toLong())
            .title(SUBACTION_TITLE_OPA_25)
            .checked(currentBgOpacityHex == HEX_OPACITY_25)
            .checkSetId(SUBACTION_CHECKSET_BACKGROUND_OPA)
            .build()
        subActions.add(subAction)

        // This row is enabled and disabled together with the background colour row from
        // currentShowBackground.
        captionBackgroundOpacity = GuidedAction.Builder(activity)
            .id(ACTION_ID_BACKGROUND_OPA.toLong())
            .title(settingsProvider.translateString(BG_OPACITY))
            .subActions(subActions)
            .description(opacityNameFromHex(currentBgOpacityHex))
            .enabled(currentShowBackground)
            .hasNext(false)
            .build()
    }

    /**
     * Yes is checked when currentShowWindow is true and No when it is false. Because the stored
     * default for this flag is false, a fresh install shows No.
     */
    private fun buildShowWindowAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_SHOW_WINDOW_YES.toLong())
            .title(settingsProvider.translateString(YES_LABEL))
            .checked(currentShowWindow)
            .checkSetId(SUBACTION_CHECKSET_SHOW_WINDOW)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_SHOW_WINDOW_NO.toLong())
            .title(settingsProvider.translateString(NO_LABEL))
            .checked(!currentShowWindow)
            .checkSetId(SUBACTION_CHECKSET_SHOW_WINDOW)
            .build()
        subActions.add(subAction)

        // The description is the translated Yes or No matching the flag. The click handler later
        // writes the same two labels.
        captionShowWindow = GuidedAction.Builder(activity)
            .id(ACTION_ID_SHOW_WINDOW.toLong())
            .title(settingsProvider.translateString(SHOW_WINDOW))
            .subActions(subActions)
            .description(if (currentShowWindow) settingsProvider.translateString(YES_LABEL) else settingsProvider.translateString(NO_LABEL))
            .hasNext(false)
            .build()
    }

    /**
     * The window colour choices use the same eight hex constants as the other colour rows.
     */
    private fun buildWindowColorAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_WHITE.toLong())
            .title(settingsProvider.translateString(COLOR_WHITE))
            .checked(currentWindowColorHex == HEX_COLOR_WHITE)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_BLACK.toLong())
            .title(settingsProvider.translateString(COLOR_BLACK))
            .checked(currentWindowColorHex == HEX_COLOR_BLACK)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_RED.toLong())
            .title(settingsProvider.translateString(COLOR_RED))
            .checked(currentWindowColorHex == HEX_COLOR_RED)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_YELLOW.toLong())
            .title(settingsProvider.translateString(COLOR_YELLOW))
            .checked(currentWindowColorHex == HEX_COLOR_YELLOW)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_GREEN.toLong())
            .title(settingsProvider.translateString(COLOR_GREEN))
            .checked(currentWindowColorHex == HEX_COLOR_GREEN)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_CYAN.toLong())
            .title(settingsProvider.translateString(COLOR_CYAN))
            .checked(currentWindowColorHex == HEX_COLOR_CYAN)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_BLUE.toLong())
            .title(settingsProvider.translateString(COLOR_BLUE))
            .checked(currentWindowColorHex == HEX_COLOR_BLUE)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_COLOR_MAGENTA.toLong())
            .title(settingsProvider.translateString(COLOR_MAGENTA))
            .checked(currentWindowColorHex == HEX_COLOR_MAGENTA)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_COLOR)
            .build()
        subActions.add(subAction)

        // This row is enabled only while the window is shown.
        captionWindowColor = GuidedAction.Builder(activity)
            .id(ACTION_ID_WINDOW_COLOR.toLong())
            .title(settingsProvider.translateString(WINDOW_COLOR))
            .subActions(subActions)
            .description(colorNameFromHex(currentWindowColorHex))
            .enabled(currentShowWindow)
            .hasNext(false)
            .build()
    }

    /**
     * Window opacity choices are matched on currentWindowOpacityHex.
     */
    private fun buildWindowOpacityAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        var subAction: GuidedAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_OPA_100.toLong())
            .title(SUBACTION_TITLE_OPA_100)
            .checked(currentWindowOpacityHex == HEX_OPACITY_100)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_OPA_75.toLong())
            .title(SUBACTION_TITLE_OPA_75)
            .checked(currentWindowOpacityHex == HEX_OPACITY_75)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_OPA_50.toLong())
            .title(SUBACTION_TITLE_OPA_50)
            .checked(currentWindowOpacityHex == HEX_OPACITY_50)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_OPA)
            .build()
        subActions.add(subAction)

        subAction = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_WINDOW_OPA_25.toLong())
            .title(SUBACTION_TITLE_OPA_25)
            .checked(currentWindowOpacityHex == HEX_OPACITY_25)
            .checkSetId(SUBACTION_CHECKSET_WINDOW_OPA)
            .build()
        subActions.add(subAction)

        // This row is enabled from the same currentShowWindow flag as the window colour row.
        captionWindowOpacity = GuidedAction.Builder(activity)
            .id(ACTION_ID_WINDOW_OPA.toLong())
            .title(settingsProvider.translateString(WINDOW_OPACITY))
            .subActions(subActions)
            .description(opacityNameFromHex(currentWindowOpacityHex))
            .enabled(currentShowWindow)
            .hasNext(false)
            .build()
    }

    /**
     * Maps one of the eight RRGGBB constants to its translated name. Null or any other string
     * returns an empty string rather than failing.
     */
    private fun colorNameFromHex(hexColor: String?): String {
        return when (hexColor) {
            HEX_COLOR_WHITE -> settingsProvider.translateString(COLOR_WHITE)
            HEX_COLOR_BLACK -> settingsProvider.translateString(COLOR_BLACK)
            HEX_COLOR_RED -> settingsProvider.translateString(COLOR_RED)
            HEX_COLOR_YELLOW -> settingsProvider.translateString(COLOR_YELLOW)
            HEX_COLOR_GREEN -> settingsProvider.translateString(COLOR_GREEN)
            HEX_COLOR_CYAN -> settingsProvider.translateString(COLOR_CYAN)
            HEX_COLOR_BLUE -> settingsProvider.translateString(COLOR_BLUE)
            HEX_COLOR_MAGENTA -> settingsProvider.translateString(COLOR_MAGENTA)
            else -> ""
        }
    }

    /**
     * Maps an alpha hex to its percentage label. Null or an unlisted value returns an empty
     * string.
     */
    private fun opacityNameFromHex(hexOpacity: String?): String {
        return when (hexOpacity) {
            HEX_OPACITY_100 -> SUBACTION_TITLE_OPA_100
            HEX_OPACITY_75 -> SUBACTION_TITLE_OPA_75
            HEX_OPACITY_50 -> SUBACTION_TITLE_OPA_50
            HEX_OPACITY_25 -> SUBACTION_TITLE_OPA_25
            HEX_OPACITY_0 -> "0%"
            else -> ""
        }
    }

    /**
     * Joins "#", the alpha and the RRGGBB into "#AARRGGBB", which Color.parseColor reads as alpha
     * first. With "BF" and "0000FF" this gives "#BF0000FF". Both fields must hold hex digits. A
     * null field produces the text "null" in the string, and parseColor then throws
     * IllegalArgumentException.
     */
    private fun getBackgroundColor(): Int {
        val bgColor: String = "#" + currentBgOpacityHex + currentBgColorHex
        return Color.parseColor(bgColor)
    }

    /**
     * This is the same join as for the background, using the window fields. With "FF" and "000000"
     * it gives opaque black.
     */
    private fun getWindowColor(): Int {
        val windowColor: String = "#" + currentWindowOpacityHex + currentWindowColorHex
        return Color.parseColor(windowColor)
    }

    /**
     * The text alpha and colour are joined the same way. With "40" and "FFFF00" this gives
     * "#40FFFF00".
     */
    private fun getTextColor(): Int {
        val textColor: String = "#" + currentTextOpacityHex + currentTextColorHex
        return Color.parseColor(textColor)
    }

    /**
     * Only six digits are passed. parseColor treats a #RRGGBB string as fully opaque, so "FF00FF"
     * becomes 0xFFFF00FF and edges have no separate opacity.
     */
    private fun getEdgeColor(): Int {
        val edgeColor: String = "#$currentEdgeColorHex"
        return Color.parseColor(edgeColor)
    }

    /**
     * Holds the translation keys, the preference keys, the action and check set ids and the stored
     * values. It also holds the read helpers, which are reachable without an instance.
     */
    companion object {
        /**
         * This is the name passed to settingsProvider.displayPage in onCreate.
         */
        private const val PAGE_NAME_CAPTIONS_FRAGMENT: String = "Captions Custom Fragment"

        /**
         * These strings are keys passed to settingsProvider.translateString, not text shown as is.
         */
        private const val CAPTIONS_TITLE: String = "ott.closed_captions"
        private const val FONT_FAMILY: String = "ott.captions.font_family"
        private const val TEXT_COLOR: String = "ott.captions.text_color"
        private const val COLOR_WHITE: String = "ott.color.white"
        private const val COLOR_BLACK: String = "ott.color.black"
        private const val COLOR_RED: String = "ott.color.red"
        private const val COLOR_YELLOW: String = "ott.color.yellow"
        private const val COLOR_GREEN: String = "ott.color.green"
        private const val COLOR_CYAN: String = "ott.color.cyan"
        private const val COLOR_BLUE: String = "ott.color.blue"
        private const val COLOR_MAGENTA: String = "ott.color.magenta"
        private const val TEXT_OPACITY: String = "ott.captions.text_opacity"
        private const val EDGE_TYPE: String = "ott.captions.edge_type"
        private const val EDGE_TYPE_NONE: String = "ott.captions.edge_type.none"
        private const val EDGE_TYPE_OUTLINE: String = "ott.captions.edge_type.outline"
        private const val EDGE_TYPE_DROP_SHADOW: String = "ott.captions.edge_type.drop_shadow"
        private const val EDGE_TYPE_RAISED: String = "ott.captions.edge_type.raised"
        private const val EDGE_TYPE_DEPRESSED: String = "ott.captions.edge_type.depressed"
        private const val EDGE_COLOR: String = "ott.captions.edge_color"
        private const val SHOW_BG: String = "ott.captions.show_bg"
        private const val YES_LABEL: String = "ott.yes.label"
        private const val NO_LABEL: String = "ott.no.label"
        private const val BG_COLOR: String = "ott.captions.bg_color"
        private const val BG_OPACITY: String = "ott.captions.bg_opacity"
        private const val SHOW_WINDOW: String = "ott.captions.show_window"
        private const val WINDOW_COLOR: String = "ott.captions.window_color"
        private const val WINDOW_OPACITY: String = "ott.captions.window_opacity"

        /**
         * These are the preference keys that loadPreferences reads through the helpers below.
         * savePreferences writes each value here and again under a matching "cc_" key.
         */
        const val KEY_CUSTOM_FONT_FAMILY: String = "cc_custom_font_family"
        const val KEY_CUSTOM_TEXT_COLOR_HEX: String = "cc_custom_text_color"
        const val KEY_CUSTOM_TEXT_OPACITY_HEX: String = "cc_custom_text_opacity"
        const val KEY_CUSTOM_EDGE_TYPE: String = "cc_custom_edge_type"
        const val KEY_CUSTOM_EDGE_COLOR_HEX: String = "cc_custom_edge_color"
        const val KEY_CUSTOM_SHOW_BACKGROUND: String = "cc_custom_show_bg"
        const val KEY_CUSTOM_BG_COLOR_HEX: String = "cc_custom_bg_color"
        const val KEY_CUSTOM_BG_OPACITY_HEX: String = "cc_custom_bg_opacity"
        const val KEY_CUSTOM_SHOW_WINDOW: String = "cc_custom_show_window"
        const val KEY_CUSTOM_WINDOW_COLOR_HEX: String = "cc_custom_window_color"
        const val KEY_CUSTOM_WINDOW_OPACITY_HEX: String = "cc_custom_window_opacity"

        /**
         * Each parent id is a multiple of 100, and its sub-action ids are that number plus 1, 2
         * and so on. Font family is 100 with choices 101 to 109, so the hundreds digit identifies
         * the group.
         */
        const val ACTION_ID_FONT_FAMILY: Int = 100
        const val ACTION_ID_TEXT_COLOR: Int = 200
        const val ACTION_ID_TEXT_OPA: Int = 300
        const val ACTION_ID_EDGE_TYPE: Int = 400
        const val ACTION_ID_EDGE_COLOR: Int = 500
        const val ACTION_ID_SHOW_BG: Int = 600
        const val ACTION_ID_BACKGROUND_COLOR: Int = 700
        const val ACTION_ID_BACKGROUND_OPA: Int = 800
        const val ACTION_ID_SHOW_WINDOW: Int = 900
        const val ACTION_ID_WINDOW_COLOR: Int = 1000
        const val ACTION_ID_WINDOW_OPA: Int = 1100

        /**
         * Each group gets its own positive check set id. Sharing an id between groups would make
         * choices in different rows uncheck each other.
         */
        const val SUBACTION_CHECKSET_FONT_FAMILY: Int = 1
        const val SUBACTION_CHECKSET_TEXT_COLOR: Int = 2
        const val SUBACTION_CHECKSET_TEXT_OPA: Int = 3
        const val SUBACTION_CHECKSET_EDGE_TYPE: Int = 4
        const val SUBACTION_CHECKSET_EDGE_COLOR: Int = 5
        const val SUBACTION_CHECKSET_SHOW_BG: Int = 6
        const val SUBACTION_CHECKSET_BACKGROUND_COLOR: Int = 7
        const val SUBACTION_CHECKSET_BACKGROUND_OPA: Int = 8
        const val SUBACTION_CHECKSET_SHOW_WINDOW: Int = 9
        const val SUBACTION_CHECKSET_WINDOW_COLOR: Int = 10
        const val SUBACTION_CHECKSET_WINDOW_OPA: Int = 11

        // sub actions and their titles
        const val SUBACTION_ID_FONT_FAM_DEFAULT: Int = 101
        /**
         * These titles are shown, stored and compared as they are, so renaming one makes existing
         * stored values match no choice.
         */
        const val SUBACTION_TITLE_FONT_FAM_DEFAULT: String = "Default"
        const val SUBACTION_ID_FONT_FAM_SANS_SER: Int = 102
        const val SUBACTION_TITLE_FONT_FAM_SANS_SER: String = "Sans-serif"
        const val SUBACTION_ID_FONT_FAM_SS_COND: Int = 103
        const val SUBACTION_TITLE_FONT_FAM_SS_COND: String = "Sans-serif condensed"
        const val SUBACTION_ID_FONT_FAM_SS_MONO: Int = 104
        const val SUBACTION_TITLE_FONT_FAM_SS_MONO: String = "Sans-serif monospace"
        const val SUBACTION_ID_FONT_FAM_SERIF: Int = 105
        const val SUBACTION_TITLE_FONT_FAM_SERIF: String = "Serif"
        const val SUBACTION_ID_FONT_FAM_S_MONO: Int = 106
        const val SUBACTION_TITLE_FONT_FAM_S_MONO: String = "Serif monospace"
        const val SUBACTION_ID_FONT_FAM_CASUAL: Int = 107
        const val SUBACTION_TITLE_FONT_FAM_CASUAL: String = "Casual"
        const val SUBACTION_ID_FONT_FAM_CURS: Int = 108
        const val SUBACTION_TITLE_FONT_FAM_CURS: String = "Cursive"
        const val SUBACTION_ID_FONT_FAM_SMALL_C: Int = 109
        const val SUBACTION_TITLE_FONT_FAM_SMALL_C: String = "Small capitals"

        /**
         * The text colour ids follow the same order as the colour constants: white, black, red,
         * yellow, green, cyan, blue, magenta.
         */
        const val SUBACTION_ID_TEXT_COLOR_WHITE: Int = 201
        const val SUBACTION_ID_TEXT_COLOR_BLACK: Int = 202
        const val SUBACTION_ID_TEXT_COLOR_RED: Int = 203
        const val SUBACTION_ID_TEXT_COLOR_YELLOW: Int = 204
        const val SUBACTION_ID_TEXT_COLOR_GREEN: Int = 205
        const val SUBACTION_ID_TEXT_COLOR_CYAN: Int = 206
        const val SUBACTION_ID_TEXT_COLOR_BLUE: Int = 207
        const val SUBACTION_ID_TEXT_COLOR_MAGENTA: Int = 208

        const val SUBACTION_ID_TEXT_OPA_100: Int = 301
        const val SUBACTION_ID_TEXT_OPA_75: Int = 302
        const val SUBACTION_ID_TEXT_OPA_50: Int = 303
        const val SUBACTION_ID_TEXT_OPA_25: Int = 304
        /**
         * The percentage titles are shared by the text, background and window opacity rows and
         * double as their descriptions.
         */
        const val SUBACTION_TITLE_OPA_100: String = "100%"
        const val SUBACTION_TITLE_OPA_75: String = "75%"
        const val SUBACTION_TITLE_OPA_50: String = "50%"
        const val SUBACTION_TITLE_OPA_25: String = "25%"

        const val SUBACTION_ID_EDGE_TYPE_NONE: Int = 401
        const val SUBACTION_ID_EDGE_TYPE_OUTLINE: Int = 402
        const val SUBACTION_ID_EDGE_TYPE_DROP_SHADOW: Int = 403
        const val SUBACTION_ID_EDGE_TYPE_RAISED: Int = 404
        const val SUBACTION_ID_EDGE_TYPE_DEPRESSED: Int = 405

        const val SUBACTION_ID_EDGE_COLOR_WHITE: Int = 501
        const val SUBACTION_ID_EDGE_COLOR_BLACK: Int = 502
        const val SUBACTION_ID_EDGE_COLOR_RED: Int = 503
        const val SUBACTION_ID_EDGE_COLOR_YELLOW: Int = 504
        const val SUBACTION_ID_EDGE_COLOR_GREEN: Int = 505
        const val SUBACTION_ID_EDGE_COLOR_CYAN: Int = 506
        const val SUBACTION_ID_EDGE_COLOR_BLUE: Int = 507
        const val SUBACTION_ID_EDGE_COLOR_MAGENTA: Int = 508

        const val SUBACTION_ID_SHOW_BG_YES: Int = 601
        const val SUBACTION_ID_SHOW_BG_NO: Int = 602

        const val SUBACTION_ID_BACKGROUND_COLOR_WHITE: Int = 701
        const val SUBACTION_ID_BACKGROUND_COLOR_BLACK: Int = 702
        const val SUBACTION_ID_BACKGROUND_COLOR_RED: Int = 703
        const val SUBACTION_ID_BACKGROUND_COLOR_YELLOW: Int = 704
        const val SUBACTION_ID_BACKGROUND_COLOR_GREEN: Int = 705
        const val SUBACTION_ID_BACKGROUND_COLOR_CYAN: Int = 706
        const val SUBACTION_ID_BACKGROUND_COLOR_BLUE: Int = 707
        const val SUBACTION_ID_BACKGROUND_COLOR_MAGENTA: Int = 708

        const val SUBACTION_ID_BACKGROUND_OPA_100: Int = 801
        const val SUBACTION_ID_BACKGROUND_OPA_75: Int = 802
        const val SUBACTION_ID_BACKGROUND_OPA_50: Int = 803
        const val SUBACTION_ID_BACKGROUND_OPA_25: Int = 804

        const val SUBACTION_ID_SHOW_WINDOW_YES: Int = 901
        const val SUBACTION_ID_SHOW_WINDOW_NO: Int = 902

        const val SUBACTION_ID_WINDOW_COLOR_WHITE: Int = 1001
        const val SUBACTION_ID_WINDOW_COLOR_BLACK: Int = 1002
        const val SUBACTION_ID_WINDOW_COLOR_RED: Int = 1003
        const val SUBACTION_ID_WINDOW_COLOR_YELLOW: Int = 1004
        const val SUBACTION_ID_WINDOW_COLOR_GREEN: Int = 1005
        const val SUBACTION_ID_WINDOW_COLOR_CYAN: Int = 1006
        const val SUBACTION_ID_WINDOW_COLOR_BLUE: Int = 1007
        const val SUBACTION_ID_WINDOW_COLOR_MAGENTA: Int = 1008

        const val SUBACTION_ID_WINDOW_OPA_100: Int = 1101
        const val SUBACTION_ID_WINDOW_OPA_75: Int = 1102
        const val SUBACTION_ID_WINDOW_OPA_50: Int = 1103
        const val SUBACTION_ID_WINDOW_OPA_25: Int = 1104

        // stored values
        const val HEX_COLOR_WHITE: String = "FFFFFF"
        /**
         * Colours are six uppercase hex digits, RRGGBB, with no "#" and no alpha. The get*Color
         * methods add those parts when building the colour string.
         */
        const val HEX_COLOR_BLACK: String = "000000"
        const val HEX_COLOR_RED: String = "FF0000"
        const val HEX_COLOR_YELLOW: String = "FFFF00"
        const val HEX_COLOR_GREEN: String = "00FF00"
        const val HEX_COLOR_CYAN: String = "00FFFF"
        const val HEX_COLOR_BLUE: String = "0000FF"
        const val HEX_COLOR_MAGENTA: String = "FF00FF"

        /**
         * These are alpha bytes. FF is 255, BF is 191 (0.75 × 255 = 191.25), 80 is 128 (0.5 × 255
         * = 127.5) and 40 is 64 (0.25 × 255 = 63.75).
         */
        const val HEX_OPACITY_100: String = "FF"
        const val HEX_OPACITY_75: String = "BF"
        const val HEX_OPACITY_50: String = "80"
        const val HEX_OPACITY_25: String = "40"
        /**
         * This value is only recognised by opacityNameFromHex, which labels it "0%". No sub-action
         * stores it.
         */
        const val HEX_OPACITY_0: String = "00"

        // font names
        const val FONT_FAM_NAME_SANS_SER: String = "screen_sans"
        /**
         * These are base names of font files in the app assets. The focus handler and
         * onViewCreated append ".ttf" when loading them.
         */
        const val FONT_FAM_NAME_SS_MONO: String = "screen_sans_mono"
        const val FONT_FAM_NAME_SERIF: String = "screen_serif"
        const val FONT_FAM_NAME_S_MONO: String = "screen_serif_mono"
        const val FONT_FAM_NAME_CASUAL: String = "ashley_script_mt_alt"
        const val FONT_FAM_NAME_CURS: String = "floridian_script_alt"
        const val FONT_FAM_NAME_SMALL_C: String = "plate_gothic"

        /**
         * Each helper returns the stored value or its default. When prefs itself is null, the safe
         * call returns null instead of the default.
         */
        fun getStoredCustomFontFamily(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_FONT_FAMILY, SUBACTION_TITLE_FONT_FAM_DEFAULT)
        }
        fun getStoredCustomTextColorHex(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_TEXT_COLOR_HEX, HEX_COLOR_WHITE)
        }
        fun getStoredCustomTextOpacityHex(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_TEXT_OPACITY_HEX, HEX_OPACITY_100)
        }
        /**
         * The caller supplies the default, because the "none" edge label must be translated
         * through settingsProvider, which this companion cannot reach.
         */
        fun getStoredCustomEdgeType(prefs: SharedPreferences?, defaultString: String?): String? {
            return prefs?.getString(KEY_CUSTOM_EDGE_TYPE, defaultString)
        }
        fun getStoredCustomEdgeColorhex(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_EDGE_COLOR_HEX, HEX_COLOR_WHITE)
        }
        /**
         * Returns true only when prefs exists and the stored value, or the default true, is true.
         */
        fun getStoredCustomShowBackground(prefs: SharedPreferences?): Boolean {
            return prefs?.getBoolean(KEY_CUSTOM_SHOW_BACKGROUND, true) == true
        }
        fun getStoredCustomBackgroundColorHex(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_BG_COLOR_HEX, HEX_COLOR_BLACK)
        }
        fun getStoredCustomBackgroundOpacityHex(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_BG_OPACITY_HEX, HEX_OPACITY_100)
        }
        /**
         * Unlike the background flag, this defaults to false, so the window starts hidden until
         * the user chooses Yes.
         */
        fun getStoredCustomShowWindow(prefs: SharedPreferences?): Boolean {
            return prefs?.getBoolean(KEY_CUSTOM_SHOW_WINDOW, false) == true
        }
        fun getStoredCustomWindowColorHex(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_WINDOW_COLOR_HEX, HEX_COLOR_BLACK)
        }
        fun getStoredCustomWindowOpacityHex(prefs: SharedPreferences?): String? {
            return prefs?.getString(KEY_CUSTOM_WINDOW_OPACITY_HEX, HEX_OPACITY_100)
        }
    }

}
