/*
 * Hosts the TV app's main screen: a side navigation drawer around one navigation host that shows
 * content, settings or search pages, with a video background layer and tooltip overlay on top. The
 * navigation view model delivers the page list and starting page, and updatePage asks the page
 * view model to load a content page. The page view model's LiveData then drives the loading
 * spinner, error dialogs, video background data and page-displayed analytics. Drawer clicks, the
 * Back key and activity results all go through selectedPageId and the page data cache, clearing or
 * reloading it as needed. Tooltip flags are evaluated once in onCreate and consumed the first time
 * content focus shows each tooltip.
 */
package com.solrotix.androidtv.page

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.NavHostController
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.ExperimentalTvMaterial3Api
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.ContentAnalyticsEventData
import com.solrotix.analytics.event.content.PageDisplayedAnalyticsEventData
import com.solrotix.androidtv.R
import com.solrotix.androidtv.analytics.AnalyticsSectionProvider
import com.solrotix.androidtv.player.VideoBackgroundActivity
import com.solrotix.androidtv.ui.ContextualMenuActivity
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener
import com.solrotix.androidtv.utils.BaselineProfileUtils
import com.solrotix.androidtv.utils.canCWTooltipBeShown
import com.solrotix.androidtv.utils.canEspnPlusTooltipBeShown
import com.solrotix.androidtv.utils.canSFBTooltipBeShown
import com.solrotix.androidtv.utils.canSpoilerModeTooltipBeShown
import com.solrotix.androidtv.utils.incrementEspnPlusTooltipDisplayCount
import com.solrotix.androidtv.utils.incrementSFBTooltipDisplayCount
import com.solrotix.androidtv.utils.incrementSpoilerTooltipDisplayCount
import com.solrotix.androidtv.utils.updateCWTooltipPreference
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.data.model.page.PageData
import com.solrotix.data.model.page.PageViewModel
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.header.PageHeader
import com.solrotix.logging.LogLevel
import com.solrotix.logging.println
import com.solrotix.settings.SettingInteractionMediator
import com.solrotix.settings.card.BaseSetting
import com.solrotix.settings.model.SettingsPageViewModel
import com.solrotix.tooltips.ToolTipOverlay
import com.solrotix.tooltips.ToolTipTranslations
import com.solrotix.tooltips.TooltipUiState
import com.solrotix.tooltips.clearTooltips
import com.solrotix.tooltips.update
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.SIDE_NAVIGATION_PADDING_OVERRIDE
import com.solrotix.ui.CenteredInfiniteSpinner
import com.solrotix.ui.lifecycle.LifecycleAwareDisposableEffect
import com.solrotix.ui.model.PageDefinition
import com.solrotix.ui.model.RowDefinition
import com.solrotix.ui.model.isPageContent
import com.solrotix.ui.model.isSettingsPage
import com.solrotix.ui.model.isSearchPage
import androidx.navigation.NavController
import com.solrotix.ui.navigation.NavigationController
import com.solrotix.ui.navigation.NavigationReadyData
import com.solrotix.ui.navigation.NavigationViewModel
import com.solrotix.ui.navigation.SideNavigationScreen
import com.solrotix.ui.video.VideoBackgroundLayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Activity used to control the presentation of pages from data fetched from the Pages
 * endpoint.
 * */
@AndroidEntryPoint
class PageControllerActivity : Hilt_PageControllerActivity() {

    companion object {
        private const val ERROR_REQUEST_CODE = 1979

        private const val TRANSLATION_ID_CONTINUE_WATCHING_FIRST_LABEL = "ott.tooltip.continueWatchingFirstLabel"
        private const val TRANSLATION_ID_CONTINUE_WATCHING_SECOND_LABEL = "ott.tooltip.continueWatchingSecondLabel"
        private const val TRANSLATION_ID_SPOILER_MODE_LABEL = "ott.tooltip.spoilerModeLabel"
        private const val TRANSLATION_ID_START_FROM_BEGINNING_SECOND_LABEL = "ott.tooltip.startFromBeginningSecondLabel"
    }

    @Inject
    lateinit var settingInteractionMediator: SettingInteractionMediator

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var analyticsSectionProvider: AnalyticsSectionProvider

    @Inject
    lateinit var onRowItemViewClickedListener: OnRowItemViewClickedListener

    @Inject
    lateinit var featureConfigRepository: FeatureConfigRepository

    @Inject
    lateinit var baselineProfileUtils: BaselineProfileUtils

    private val navigationViewModel: NavigationViewModel by viewModels()
    private val pageViewModel: PageViewModel by viewModels()
    private val settingsViewModel: SettingsPageViewModel by viewModels()

    /**
     * Holds which tooltips are visible. It is cleared when the drawer opens or a page is
     * displayed, and set from updateTooltips when content gains focus.
     */
    private val tooltipState = MutableStateFlow(TooltipUiState())

    /**
     * Compose state shared with SideNavigationScreen, so changing it here also changes the
     * drawer's selection; it starts empty until the starting page is applied.
     */
    private var selectedPageId = mutableStateOf("")

    /**
     * While true, the spinner is drawn and the preview key handler swallows every key event, so
     * remote input is ignored during a page load.
     */
    private var isLoading by mutableStateOf(false)

    /**
     * Both offsets are passed as MutableState to the composables that lay out their anchors and to
     * ToolTipOverlay. They stay Offset.Unspecified until an anchor has been placed.
     */
    private val firstContentTooltipOffset = mutableStateOf(Offset.Unspecified)
    private val settingsTooltipOffset = mutableStateOf(Offset.Unspecified)

    /**
     * Created at construction with the activity as context; onCreate must register the Compose and
     * dialog navigators before setContent builds the NavHost.
     */
    private val navHostController = NavHostController(this)
    /**
     * Set only when the navigation data observer receives a non-null value. Back handling with the
     * drawer open reads it, and reading a lateinit before it is set throws.
     */
    private lateinit var navigationReadyData: NavigationReadyData

    /**
     * Registered in onCreate, because activity result launchers must be registered before the
     * activity reaches STARTED.
     */
    private lateinit var accountSettingResultHandler: ActivityResultLauncher<Intent>

    /**
     * Last page id and name given to analytics. A null id makes the next successful page load be
     * tracked by its title instead of through onPageDisplayed.
     */
    private var currentPageId: String? = null
    private var currentPageName: String? = ""

    /**
     * True right after creation or onResume, so the first page event afterwards carries
     * shouldSendNavEvent = false.
     */
    private var fromResume: Boolean = true

    /**
     * Blocks duplicate page events; onResume empties it so the same page can be reported again.
     */
    private var lastTrackedPagedId: String = ""

    /**
     * Per-activity one-shot flags, overwritten in initTooltipDefaults. Each is set to false the
     * first time its tooltip is shown, so each tooltip appears at most once per activity instance.
     */
    private var canShowSpoilerContentTooltip: Boolean = true
    private var canShowStartFromBeginningTooltip: Boolean = true
    private var canShowContinueWatchingTooltip: Boolean = true
    private var canShowEspnPlusTooltip: Boolean = true

    @OptIn(ExperimentalTvMaterial3Api::class)
    @Composable
    private fun ActivityContent() {
        // Remembered, so the synchronous translation lookups run once per composition rather than
        // on every recomposition.
        val translations = remember { buildToolTipTranslations() }
        val uiState by navigationViewModel.uiState.collectAsState()
        val backgroundUiState = navContentController.backgroundUiState.collectAsState()
        // Captures the sound state once when first composed; later changes reach it only if the
        // mute handler writes back to this state.
        val isSoundOn = remember { mutableStateOf(playbackHandler.isSoundOn) }
        Box(modifier = Modifier.fillMaxSize()) {
            VideoBackgroundLayer(backgroundUiState, { onViewReady(it) })
            // Navigation
            SideNavigationScreen(
                modifier = Modifier.onPreviewKeyEvent {
                    // Returning isLoading consumes keys before child composables see them, which
                    // blocks navigation while the spinner is up.
                    isLoading
                }.onKeyEvent {
                    // Runs only for keys that children did not consume, so the Back logic acts
                    // after the page content has had its chance.
                    handleComposableKeyEvent(it)
                },
                uiState = uiState,
                navContentController = navContentController,
                settingsTooltipOffset = settingsTooltipOffset,
                selectedPageId = selectedPageId,
                onDrawerOpened = { tooltipState.clearTooltips() },
                onClick = { handleNavigationClick(it) },
            ) {
                // Page Content View
                Box(modifier = Modifier.padding(start = SIDE_NAVIGATION_PADDING_OVERRIDE)) {
                    // Focus callbacks drive tooltips and video: focusing a Listing with progress
                    // asks for the continue-watching tooltip, and focusing a PageHeader is passed
                    // to pauseResumeVideo.
                    NavigationController(
                        navController = navHostController,
                        navContentController = navContentController,
                        firstContentTooltipOffset = firstContentTooltipOffset,
                        isSoundOn = isSoundOn,
                        onContentDisplayed = { content, isHeader -> onContentDisplayed(content, isHeader) },
                        onContentFocused = {
                            updateTooltips(it is Listing && it.hasProgress())
                            pauseResumeVideo(it is PageHeader)
                        },
                        onMutePressed = { playbackHandler.toggleVolumeMute() },
                        onItemClicked = { row, content, longClick ->
                            handleItemClicked(row, content, longClick)
                        },
                    )
                }
            }
            // Drawn after the navigation screen so tooltips sit above page content. The offsets it
            // reads are the ones written during layout.
            ToolTipOverlay(tooltipState, translations, firstContentTooltipOffset, settingsTooltipOffset)
            if (isLoading) {
                CenteredInfiniteSpinner()
            }
            // Clears the spinner whenever the activity resumes, so a load flag left set while
            // another activity was on top does not keep input blocked.
            LifecycleAwareDisposableEffect(onResume = {
                isLoading = false
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without these navigators the NavHost inside NavigationController cannot resolve
        // composable or dialog destinations.
        navHostController.navigatorProvider.addNavigator(ComposeNavigator())
        navHostController.navigatorProvider.addNavigator(DialogNavigator())

        initTooltipDefaults()

        // The banner is shown only for RESULT_OK, but settings items are refreshed for any result
        // so the settings screen shows the current account state.
        accountSettingResultHandler = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                settingInteractionMediator.displayAccountLinkedBanner(this)
            }
            /** Notify settings to update UI **/
            settingsViewModel.refreshSettingsItems()
        }

        // Observers are attached before fetchPages starts, so the navigation data and the first
        // page result are not missed. The initial page id extra may be absent, giving null.
        setupObservers()

        setContent { ActivityContent() }

        // Fetch pages
        navigationViewModel.fetchPages(intent.getStringExtra("extra_initial_page_id"))
        navigationViewModel.updateProviderUrl()

        baselineProfileUtils.baselineProfileStatus()
    }

    /**
     * Each flag combines a feature switch from FeatureConfigRepository with a stored per-tooltip
     * check, except continue watching, which uses only its stored check. Running this only in
     * onCreate means a tooltip shown here is not offered again until the activity is recreated.
     */
    private fun initTooltipDefaults() {
        /** Evaluate tooltips once per activity load **/
        canShowContinueWatchingTooltip = canCWTooltipBeShown()
        canShowEspnPlusTooltip =
            featureConfigRepository.isTooltipEnabledForEspnTabStartFromBeginning && canEspnPlusTooltipBeShown()
        canShowStartFromBeginningTooltip =
            featureConfigRepository.isTooltipEnabledForContinueWatching && canSFBTooltipBeShown()
        canShowSpoilerContentTooltip =
            featureConfigRepository.isTooltipEnabledForSpoilerMode && canSpoilerModeTooltipBeShown()
    }

    /**
     * Argument order must match ToolTipTranslations' constructor: continue-watching first and
     * second labels, then the start-from-beginning second label, then the spoiler-mode label.
     */
    private fun buildToolTipTranslations() = ToolTipTranslations(
        translationsRepository.getStringSynchronous(TRANSLATION_ID_CONTINUE_WATCHING_FIRST_LABEL),
        translationsRepository.getStringSynchronous(TRANSLATION_ID_CONTINUE_WATCHING_SECOND_LABEL),
        translationsRepository.getStringSynchronous(TRANSLATION_ID_START_FROM_BEGINNING_SECOND_LABEL),
        translationsRepository.getStringSynchronous(TRANSLATION_ID_SPOILER_MODE_LABEL),
    )

    private fun setupObservers() = with(pageViewModel) {
        // An Error result stops loading, shows the general error dialog and opens the drawer so
        // the user can pick another page. A Success result feeds the video background, stops
        // loading and records analytics.
        pageLiveData.observe(this@PageControllerActivity) { result ->
            if (result is PageData.Error) {
                isLoading = false
                println(LogLevel.ERROR, loggingTag, "Error Getting Page Data")
                displayContentErrorMessage()
                navContentController.openDrawer()
            } else if (result is PageData.Success) {
                updateVideoData(result)
                isLoading = false
                // A null currentPageId means nothing has been tracked since launch or since
                // resuming on a content page, so the page's own title is used as its name.
                if (currentPageId == null) {
                    trackPageDisplayedAnalytics(result.pageTitle, result.pageId)
                } else {
                    // A missing page id becomes an empty string, which still differs from the last
                    // tracked id unless that was also empty.
                    onPageDisplayed(result.pageId ?: "")
                }
            }
        }

        navigationViewModel.navigationReadyData.observe(this@PageControllerActivity) {
            // Null navigation data means start-up failed. The dialog is opened with
            // ERROR_REQUEST_CODE, and onActivityResult finishes the activity when it returns.
            if (it == null) {
                displayStartErrorMessage()
            } else {
                navigationReadyData = it
                updatePage(navigationReadyData.startingPage)
            }
        }
    }

    // region Click Actions
    internal fun onContentDisplayed(content: Any?, isHeader: Boolean) {
        // Only BaseBucketContent produces a content-seen event; any other type, including null, is
        // ignored.
        if (content is BaseBucketContent) {
            analyticsEventTracker.trackEvent(
                ContentAnalyticsEventData.BucketContentSeenAnalyticsEventData(
                    baseBucketContent = content,
                    isHeader = isHeader,
                    navMethod = "Direct", // Always Direct for PageControllerActivity
                )
            )
        }
    }

    /**
     * Used for non-content pages and Back navigation. It clears tooltips from the previous page
     * and reports the page id as both name and id.
     */
    private fun onPageDisplayed(pageId: String) {
        tooltipState.clearTooltips()
        trackPageDisplayedAnalytics(pageId, pageId)
    }

    /**
     * The cached page data is cleared and video stopped only when a different page is picked.
     * Content-to-content switches reuse the existing content route and only reload data. For
     * example, going from a content page to settings pops the back stack, navigates to
     * "page/settings" and reports the page directly. Going from settings back to a content page
     * navigates to "page/content" and then loads it.
     */
    private fun handleNavigationClick(pageDefinition: PageDefinition) {
        val pageId = pageDefinition.id
        /* Only clear page cache when its a new page*/
        if (selectedPageId.value != pageId) {
            pageViewModel.clearPageData()
            stopVideoPlayback()
        }
        if (selectedPageId.value.isPageContent() && pageId.isPageContent()) {
            /** Only update the NavHost if we are not switching to a Page **/
            updatePage(pageDefinition)
        } else {
            navHostController.navigateToPage(pageId)
            if (pageId.isPageContent()) {
                updatePage(pageDefinition)
            } else {
                onPageDisplayed(pageId)
            }
        }
        // Set after the branches, so a reselected page keeps its id, and the drawer is closed in
        // every case.
        selectedPageId.value = pageId
        navContentController.drawerState.value = DrawerValue.Closed
    }

    /**
     * Back presses are consumed on both key down and key up, so the system never handles Back
     * here. Only key down acts: a closed drawer opens, an open drawer on another page returns to
     * the default page, and an open drawer on the default page finishes the activity.
     */
    private fun handleComposableKeyEvent(keyEvent: KeyEvent): Boolean {
        var handled = false
        if (keyEvent.key == Key.Back) {
            if (keyEvent.type == KeyEventType.KeyDown) {
                if (navContentController.drawerState.currentValue == DrawerValue.Closed) {
                    navContentController.openDrawer()
                } else { // The navigation menu is open
                    // If we are not on the default our first page is, go to default page.
                    if (navigationReadyData.defaultPage.id != selectedPageId.value) {
                        /** Clear VideoContent refs on navigation **/
                        navContentController.updateBackgroundData(null)
                        // Same reset order as a drawer click: drop background video data, clear
                        // cached page data and stop playback. Then select, navigate and load the
                        // default page.
                        pageViewModel.clearPageData()
                        stopVideoPlayback()
                        selectedPageId.value = navigationReadyData.defaultPage.id
                        navContentController.drawerState.value = DrawerValue.Closed
                        navHostController.navigateToPage(selectedPageId.value)
                        updatePage(navigationReadyData.defaultPage)
                        onPageDisplayed(navigationReadyData.defaultPage.id)
                    } else {
                        finish()
                    }
                }
            }
            handled = true
        }
        return handled
    }

    /**
     * The order of the branches matters. A long press on a Listing that allows a context menu
     * opens that menu. Any BaseSetting, long-pressed or not, goes to the settings mediator with
     * the account launcher. Everything else, including long presses on other content, goes to the
     * general row listener with a row that may be null.
     */
    internal fun handleItemClicked(row: RowDefinition?, content: Any?, isLongPress: Boolean) {
        when {
            isLongPress && content is Listing && content.shouldShowContextMenu() -> {
                ContextualMenuActivity.showContextualMenu(this, content)
            }
            content is BaseSetting -> {
                settingInteractionMediator.onItemClicked(this, accountSettingResultHandler, content)
            }
            else -> {
                onRowItemViewClickedListener.onItemClicked(this, content, row)
            }
        }
    }

    // endregion

    // region Error Handling
    private fun displayContentErrorMessage() {
        // Shown with a scene transition and not for a result, so closing it leaves this activity
        // running with the drawer open.
        val intent = DialogActivity.createIntent(
            this,
            getString(R.string.error_title),
            getString(R.string.error_general_message),
            getString(R.string.back_button),
            false
        )
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

    private fun displayStartErrorMessage() {
        val intent = DialogActivity.createIntent(
            this,
            getString(R.string.error_app_initialize_title),
            getString(R.string.error_app_initialize_message),
            getString(R.string.error_app_initialize_button)
        )
        startActivityForResult(intent, ERROR_REQUEST_CODE)
    }
    // endregion

    // region Lifecycle and Activity Results
    private fun trackPageDisplayedAnalytics(pageName: String?, pageId: String?) {
        // The analytics section is updated on every call, but the event is sent only when the id
        // differs from the last tracked one. For example, tracking "home" twice in a row sends one
        // event, while tracking "home", then "search", then "home" sends three.
        currentPageId = pageId
        currentPageName = pageName

        analyticsSectionProvider.currentSection = pageName.orEmpty()

        if (pageId != lastTrackedPagedId) {
            lastTrackedPagedId = pageId ?: ""

            analyticsEventTracker.trackEvent(
                PageDisplayedAnalyticsEventData(
                    pageName = pageName.orEmpty(),
                    pageId = pageId,
                    shouldSendNavEvent = !fromResume,
                    isContentPage = true,
                    hasVideoHeader = hasVideoHeader()
                )
            )
            // Only the first page event after launch or resume is reported with shouldSendNavEvent
            // false; every later one in the session reports true.
            fromResume = false
        }
    }

    /**
     * Resets duplicate suppression so the current page counts again after returning. Non-content
     * pages are reported immediately. Content pages get a null currentPageId, so their next
     * successful load is tracked by title.
     */
    override fun onResume() {
        super.onResume()
        fromResume = true
        currentPageId?.let { pageId ->
            lastTrackedPagedId = ""
            if (pageId.isPageContent()) {
                currentPageId = null
            } else {
                trackPageDisplayedAnalytics(currentPageName, currentPageId)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The start-up error dialog is terminal: whatever the result, the activity finishes
            // after its transition.
            ERROR_REQUEST_CODE -> {
                finishAfterTransition()
                return
            }

            100 -> {
                /** Notify settings to update settings results **/
                if (resultCode != 2) {
                    settingsViewModel.refreshSettingsItems()
                }
                return
            }

            // The menu reports through a boolean extra. True clears the cached page data, so
            // returning to the page triggers a reload instead of a refocus. A null result intent
            // changes nothing.
            ContextualMenuActivity.CONTEXTUAL_MENU_REQUEST_CODE -> {
                if (data == null) {
                    return
                }

                if (data.getBooleanExtra(
                        "contextualMenuRequestResult",
                        false
                    )
                ) {
                    // Clear Page Data to force refresh when navigation to page again
                    pageViewModel.clearPageData()
                }
            }

            else -> {
                // Only unrecognised request codes reach the superclass; the handled codes above
                // return early or fall out of the when.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
    // endregion

    // region Page Content Events
    internal fun updateTooltips(hasProgress: Boolean = false) {
        var showStartFromBeginning = false
        var showEspnPlusTooltip = false
        var showContinueWatching = false
        var showSpoilerTooltip = false

        // Content with progress shows only the continue watching tooltip.
        if (hasProgress && canShowContinueWatchingTooltip) {
            // Content with progress consumes only the continue-watching flag. The other tooltips
            // wait for a later focus on content without progress, or on content with progress once
            // continue watching is used up.
            canShowContinueWatchingTooltip = false
            updateCWTooltipPreference()
            showContinueWatching = true
        } else {
            // The page check reads currentPageId, which is set by analytics tracking, so it
            // reflects the last tracked page rather than selectedPageId.
            if (currentPageId == "espnplus" && canShowEspnPlusTooltip) {
                canShowEspnPlusTooltip = false
                incrementEspnPlusTooltipDisplayCount(true)
                showEspnPlusTooltip = true
            }

            // Start-from-beginning and spoiler-mode tooltips are independent, so one focus event
            // can turn on both plus the page-specific one.
            if (canShowStartFromBeginningTooltip) {
                canShowStartFromBeginningTooltip = false
                incrementSFBTooltipDisplayCount(true)
                showStartFromBeginning = true
            }
            if (canShowSpoilerContentTooltip) {
                canShowSpoilerContentTooltip = false
                incrementSpoilerTooltipDisplayCount(true)
                showSpoilerTooltip = true
            }
        }
        // Called on every focus event. After all flags are used up, each call passes four false
        // values.
        tooltipState.update(
            showContinueWatchingTooltip = showContinueWatching,
            showStartFromBeginningTooltip = showStartFromBeginning,
            showSpoilerModeTooltip = showSpoilerTooltip,
            showEspnPlusTooltip = showEspnPlusTooltip
        )
    }

    /**
     * Selects the page, then either refocuses the cached content or starts a fresh load.
     */
    private fun updatePage(pageDefinition: PageDefinition) {
        selectedPageId.value = pageDefinition.id

        // The URL's hash, as a decimal string, identifies the content. Two page definitions with
        // the same URL therefore share cached data, and a URL whose hash is 12345 gives "12345".
        val contentIdentifier = pageDefinition.pageUrl.hashCode().toString()
        val currentPageData = pageViewModel.pageLiveData.value
        val isValidPageData = currentPageData != null && currentPageData != PageData.Error
        // A reload is forced only by a Success for a different identifier. Null or Error data also
        // reloads, because isValidPageData is false for them. Any other non-null state just
        // refocuses.
        val isPageUpdateNeeded =
            currentPageData is PageData.Success && currentPageData.contentIdentifier != contentIdentifier
        if (isValidPageData && !isPageUpdateNeeded) {
            navContentController.requestCurrentContentFocus()
        } else {
            /** Clear VideoContent refs on navigation **/
            navContentController.updateBackgroundData(null)
            // The spinner stays up and input stays blocked until the page observer receives
            // Success or Error, or until the activity resumes.
            isLoading = true
            pageViewModel.clearPageData()
            pageViewModel.updatePage(
                pageDefinition.pageUrl,
                contentIdentifier,
                null,
                pageId = pageDefinition.id
            )
        }
    }
    // endregion
}

private const val ESPNPLUS_TAB_ID = "espnplus"

/**
 * Pops the current destination before navigating, so the back stack holds only the page being
 * shown and system Back never moves between pages here.
 */
private fun NavController.navigateToPage(pageId: String) {
    popBackStack()

    // Settings ids map to "page/settings" and search ids to "page/search". Every other id, whether
    // a content page or an unrecognised one, maps to "page/content".
    val route = when {
        pageId.isSettingsPage() -> "page/settings"
        pageId.isSearchPage() -> "page/search"
        else -> "page/content"
    }
    navigate(route)
}
