/*
 * Shows a two-row leanback captions screen. One row chooses whether the device's caption on/off
 * setting applies, and the other sets an app-specific on/off that is enabled only when the device
 * setting is not used. Both toggles come from FeatureConfigRepository in loadDisplayPreferences,
 * which must run before the build methods so the rows start in their stored state. Clicking a
 * sub-choice updates the matching toggle and row description, saves both toggles, then refreshes
 * every row. onViewCreated separately styles a preview text and window from the system
 * CaptioningManager's user style.
 */
package com.solrotix.settings.ui.captions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.CaptioningManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FireTvCaptionsGuidedStepFragment : Hilt_FireTvCaptionsGuidedStepFragment(), Loggable {
    /**
     * Parent row for the device-setting choice. It is built in buildUseSystemOnOffAction and later
     * changed in place by click handling.
     */
    private var useSystemOnOffAction: GuidedAction? = null
    @Inject
    lateinit var featureConfigRepository: FeatureConfigRepository
    /**
     * Parent row for the app-specific on/off; whether it is enabled tracks the inverse of
     * useSystemCaptionToggle.
     */
    private var localOnOffAction: GuidedAction? = null
    /**
     * Null when no captioning service is returned; captionStyle is then null too, because
     * userStyle is read through a safe call.
     */
    private var captioningManager: CaptioningManager? = null
    private var captionStyle: CaptioningManager.CaptionStyle? = null
    /**
     * Found in onViewCreated. If the layout lacks the id, the field stays null and the styling
     * calls on it do nothing.
     */
    private var preview: TextView? = null
    private var window: RelativeLayout? = null
    /**
     * These defaults are replaced by repository values in loadDisplayPreferences before any row is
     * built.
     */
    private var useSystemCaptionToggle = true
    private var localCaptionToggle = true
    /**
     * Holds the same list object the fragment passed to onCreateActions, so its indices match the
     * displayed rows used by notifyActionChanged.
     */
    private var guidedActions: List<GuidedAction>? = emptyList()
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    companion object {
        private const val PAGE_NAME_FIRETV_CAPTIONS_FRAGMENT = "FireTV Captions Fragment"
        private const val CAPTIONS_OFF = "ott.captions.caption_off"
        private const val CAPTIONS_ON = "ott.captions.caption_on"
        private const val NO_LABEL = "ott.no.label"
        private const val YES_LABEL = "ott.yes.label"
        private const val USE_APP_SETTING = "ott.captions.use_app_setting"
        private const val USE_DEVICE_SETTING = "ott.captions.use_device_settings"
        private const val USE_SYSTEM_SETTING = "ott.captions.use_system_setting"
        private const val CAPTIONS_ON_OFF_SETTING = "ott.captions.use_app_setting.title"
        private const val CAPTIONS_TITLE = "ott.closed_captions"
        /**
         * Parent row ids. The sub-choice ids 11/12 and 21/22 are what onSubGuidedActionClicked
         * compares against, after conversion to Long.
         */
        private const val ACTION_ID_USE_SYSTEM = 10
        private const val ACTION_ID_LOCAL_ON_OFF = 20
        private const val SUBACTION_ID_USE_SYSTEM_ON = 11
        private const val SUBACTION_ID_USE_SYSTEM_OFF = 12
        private const val SUBACTION_ID_LOCAL_ON = 21
        private const val SUBACTION_ID_LOCAL_OFF = 22
        /**
         * Sub-choices that share a check set id act as one single-choice group, so only one of
         * Yes/No, or of On/Off, stays checked.
         */
        private const val SUBACTION_CHECKSET_USE_SYSTEM = 2
        private const val SUBACTION_CHECKSET_LOCAL = 3
        /**
         * Compared against CaptionStyle.edgeType in updateTextEdgePreview to pick a text shadow.
         */
        private const val EDGE_TYPE_NONE = 0
        private const val EDGE_TYPE_UNIFORM = 1
        private const val EDGE_TYPE_DROP_SHADOW = 2
        private const val EDGE_TYPE_RAISED = 3
        private const val EDGE_TYPE_DEPRESSED = 4
    }

    /**
     * Reads the caption style from the system service and both toggles from the repository. It is
     * called again in onViewCreated, so the preview uses freshly read values.
     */
    private fun loadDisplayPreferences() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "loadDisplayPreferences")
        }
        // The nullable cast gives null instead of throwing when the service lookup returns
        // nothing.
        captioningManager = requireActivity()
            .getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager?
        captionStyle = captioningManager?.userStyle

        localCaptionToggle = featureConfigRepository.localCaptionToggleEnabled
        useSystemCaptionToggle = featureConfigRepository.useSystemOnOffCaptionToggle
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreate")
        }
        super.onCreate(savedInstanceState)
        settingsProvider.displayPage(PAGE_NAME_FIRETV_CAPTIONS_FRAGMENT)
    }

    /**
     * Preferences load first because both build methods read the toggles. The !! holds because
     * each build method always assigns its field. The add order sets the row order: the device row
     * is at index 0 and the app row at index 1.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateActions")
        }
        loadDisplayPreferences()
        buildUseSystemOnOffAction()
        actions.add(useSystemOnOffAction!!)
        buildLocalOnOffAction()
        actions.add(localOnOffAction!!)
        guidedActions = actions
    }


    /**
     * The title is a translated key and the description is fixed English text; the breadcrumb is
     * empty and no icon is given.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateGuidance")
        }
        return GuidanceStylist.Guidance(
            settingsProvider.translateString(CAPTIONS_TITLE),
            "You can choose to use the device settings to turn captions on and off, or have a setting specific to this app." +
                    "\n\nTo change caption appearance, go to device settings. You can change the size, font style and colors to fit your preferences.",
            "",
            null
        )
    }


    override fun onCreateGuidanceStylist(): GuidanceStylist {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateGuidanceStyleList")
        }
        return FireTvCaptionsGuidanceStylist()
    }

    /**
     * Each branch of the two when blocks compares a distinct id, so at most one can match. An
     * unmatched id changes nothing but still triggers a save and a refresh. Returning true tells
     * leanback to close the sub-action list.
     */
    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onSubGuidedActionClicked")
        }
        when {
            // Example: choosing No under the device row sets its description to the No label,
            // clears useSystemCaptionToggle, and enables the app row so On or Off can be picked.
            action.id == SUBACTION_ID_USE_SYSTEM_OFF.toLong() -> {
                useSystemOnOffAction?.setDescription(settingsProvider.translateString(NO_LABEL))
                useSystemCaptionToggle = false
                localOnOffAction?.setEnabled(true)
            }
            // Choosing Yes disables the app row but leaves localCaptionToggle as it was, and that
            // value is still saved.
            action.id == SUBACTION_ID_USE_SYSTEM_ON.toLong() -> {
                useSystemOnOffAction?.setDescription(settingsProvider.translateString(YES_LABEL))
                useSystemCaptionToggle = true
                localOnOffAction?.setEnabled(false)
            }
        }
        when {
            action.id == SUBACTION_ID_LOCAL_OFF.toLong() -> {
                localOnOffAction?.setDescription(settingsProvider.translateString(CAPTIONS_OFF))
                localCaptionToggle = false
            }
            action.id == SUBACTION_ID_LOCAL_ON.toLong() -> {
                localOnOffAction?.setDescription(settingsProvider.translateString(CAPTIONS_ON))
                localCaptionToggle = true
            }
        }
        // The save comes before the refresh, so the repository already holds the new values when
        // the rows rebind.
        saveOnOffPreferences()
        updateUi()
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onViewCreated")
        }
        loadDisplayPreferences()
        // Both lookups search this fragment's view tree.
        preview = view.findViewById(R.id.caption_preview)
        window = view.findViewById(R.id.caption_preview_window)
        if (preview != null) {
            preview!!.typeface = captionStyle?.typeface
        }
        if (captionStyle != null) {
            val foregroundColor = captionStyle!!.foregroundColor
            preview?.setTextColor(foregroundColor)
        }
        preview?.setBackgroundColor(captionStyle!!.backgroundColor)
        // Font size is the user's scale times 24, truncated to a whole number. For example, a
        // fontScale of 1.3 gives 31.2, which becomes 31. The textSize setter takes sp units.
        preview?.textSize = (captioningManager!!.fontScale * 24.0).toInt().toFloat()
        window?.setBackgroundColor(captionStyle!!.windowColor)
        updateTextEdgePreview()

        // With VoiceView enabled, the accessible_title view gets the title_description format
        // filled with the translated captions title.
        if (AccessibilityUtils.isVoiceViewEnabled(requireContext())) {
            view.findViewById<TextView>(R.id.accessible_title)
                .text = getString(R.string.title_description, settingsProvider.translateString(CAPTIONS_TITLE))
        }
    }

    /**
     * Builds two sub-choices in one check set, checking the one that matches
     * useSystemCaptionToggle. It also builds a parent row whose description reads Yes or No for
     * the current value.
     */
    private fun buildUseSystemOnOffAction() {
        val subActions: MutableList<GuidedAction> = ArrayList()
        val useSystemOn = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_USE_SYSTEM_ON.toLong())
            .title(settingsProvider.translateString(YES_LABEL))
            .description(settingsProvider.translateString(USE_SYSTEM_SETTING))
            .checked(useSystemCaptionToggle)
            .checkSetId(SUBACTION_CHECKSET_USE_SYSTEM)
            .build()
        subActions.add(useSystemOn)
        val useSystemOff = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_USE_SYSTEM_OFF.toLong())
            .title(settingsProvider.translateString(NO_LABEL))
            .description(settingsProvider.translateString(USE_APP_SETTING))
            .checked(!useSystemCaptionToggle)
            .checkSetId(SUBACTION_CHECKSET_USE_SYSTEM)
            .build()
        subActions.add(useSystemOff)

        // The parent is always marked checked; its visible state comes from the description, which
        // click handling later rewrites. hasNext(false) marks the row as not leading to another
        // step.
        useSystemOnOffAction = GuidedAction.Builder(activity)
            .id(ACTION_ID_USE_SYSTEM.toLong())
            .checked(true)
            .title(settingsProvider.translateString(USE_DEVICE_SETTING))
            .subActions(subActions)
            .description(
                if (useSystemCaptionToggle) settingsProvider.translateString(YES_LABEL) else settingsProvider.translateString(
                    NO_LABEL
                )
            )
            .hasNext(false)
            .build()

    }

    /**
     * Follows the same pattern as the device row but with On/Off labels, and the sub-choices have
     * no descriptions.
     */
    private fun buildLocalOnOffAction() {
        val onOffActionList: MutableList<GuidedAction> = ArrayList()
        val captionOn = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_LOCAL_ON.toLong())
            .title(settingsProvider.translateString(CAPTIONS_ON))
            .checked(localCaptionToggle)
            .checkSetId(SUBACTION_CHECKSET_LOCAL)
            .build()
        onOffActionList.add(captionOn)
        val captionOff = GuidedAction.Builder(activity)
            .id(SUBACTION_ID_LOCAL_OFF.toLong())
            .title(settingsProvider.translateString(CAPTIONS_OFF))
            .checked(!localCaptionToggle)
            .checkSetId(SUBACTION_CHECKSET_LOCAL)
            .build()
        onOffActionList.add(captionOff)

        // enabled(!useSystemCaptionToggle) disables the row whenever the device setting is chosen;
        // for example, a stored true makes the row start disabled.
        localOnOffAction = GuidedAction.Builder(activity)
            .id(ACTION_ID_LOCAL_ON_OFF.toLong())
            .checked(true)
            .title(settingsProvider.translateString(CAPTIONS_ON_OFF_SETTING))
            .subActions(onOffActionList)
            .description(
                if (localCaptionToggle) settingsProvider.translateString(CAPTIONS_ON) else settingsProvider.translateString(
                    CAPTIONS_OFF
                )
            )
            .hasNext(false)
            .enabled(!useSystemCaptionToggle)
            .build()
    }


    /**
     * Writes both toggles on every click, even when only one changed; let only hands each Boolean
     * to the repository setter.
     */
    private fun saveOnOffPreferences() {
        localCaptionToggle.let { featureConfigRepository.localCaptionToggleEnabled = it }
        useSystemCaptionToggle.let { featureConfigRepository.useSystemOnOffCaptionToggle = it }
    }


    /**
     * Rebinds each row by index so that changed descriptions and enabled states appear. With the
     * two rows from onCreateActions, this notifies indices 0 and 1.
     */
    private fun updateUi() {
        for (i in guidedActions!!.indices) {
            notifyActionChanged(i)
        }
    }

    /**
     * Sets the preview's shadow radius, offsets and edge color according to the edge type. Uniform
     * blurs 5 px with no offset; drop shadow blurs 10 px, offset left and down; raised blurs 5 px,
     * offset right and down; depressed blurs 5 px, offset left and up. Any other value, including
     * a null style, leaves the current shadow unchanged, because the when has no else branch.
     */
    private fun updateTextEdgePreview() {
        val edgeType = captionStyle?.edgeType
        when (edgeType) {
            EDGE_TYPE_NONE -> preview?.setShadowLayer(0f, 0f, 0f, 0)
            EDGE_TYPE_UNIFORM -> preview?.setShadowLayer(5.0f, 0f, 0f, captionStyle!!.edgeColor)
            EDGE_TYPE_DROP_SHADOW -> preview?.setShadowLayer(10.0f, -2.0f, 2.0f, captionStyle!!.edgeColor)
            EDGE_TYPE_RAISED -> preview?.setShadowLayer(5.0f, 2.0f, 2.0f, captionStyle!!.edgeColor)
            EDGE_TYPE_DEPRESSED -> preview?.setShadowLayer(5.0f, -2.0f, -2.0f, captionStyle!!.edgeColor)
        }
    }
}
