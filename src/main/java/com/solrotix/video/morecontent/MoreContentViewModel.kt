/*
 * Backs a carousel of up next videos, fed by arguments read once from saved state at construction.
 * Starting the view fetches a playlist on the IO dispatcher; a non-empty result is labelled and
 * published through the state flow, while failures and empty results go out as one-shot events on
 * the shared flow. Key events run an auto-close countdown that restarts on most input, and an up
 * press or back closes at once after cancelling that countdown. Load, dismiss and select actions
 * are all tracked with the bundle's programData.
 */
package com.solrotix.video.morecontent

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.morecontent.DismissAuto
import com.solrotix.analytics.event.morecontent.DismissBackPress
import com.solrotix.analytics.event.morecontent.DismissManual
import com.solrotix.analytics.event.morecontent.LoadCarousel
import com.solrotix.analytics.event.morecontent.MoreContentAnalyticsActionData
import com.solrotix.analytics.event.morecontent.MoreContentAnalyticsDismissAction
import com.solrotix.analytics.event.morecontent.SelectVideo
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.MoreContentState
import com.solrotix.ui.model.MoreContentDefinition
import com.solrotix.ui.model.MoreContentRowDefinition
import com.solrotix.ui.model.TileDefinition
import com.solrotix.video.morecontent.data.UpNextProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class MoreContentViewModel(
    private val eventTracker: AnalyticsEventTracker,
    private val upNextProvider: UpNextProvider,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val translationsRepository: TranslationsRepository,
    private val featureConfigRepository: FeatureConfigRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), Loggable {

    /**
     * The pending auto-close countdown, replaced on each restart and cancelled by manual closes so
     * that no second close event fires after the view is already closing.
     */
    private var closeMoreContentJob: Job? = null

    /**
     * Set only in init from the bundle, so the methods that read it rely on that bundle being
     * present under ARG_BUNDLE.
     */
    private lateinit var mediaId: String
    private var bucketId: String? = null
    private lateinit var programData: String
    /**
     * Read only by the lazy limits below, which take it from the bundle set in init.
     */
    private var isSeries: Boolean = false
    private var aggregationSourceType: UpNextProvider.AggregationSourceType? = null

    /**
     * Starts with an empty row and canShowContent false until a fetch succeeds.
     */
    private val _state = MutableStateFlow(
        MoreContentState(
            MoreContentRowDefinition(
                title = "",
                tiles = emptyList(),
            ),
            false
        )
    )
    val state: StateFlow<MoreContentState> = _state.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped rather than
     * held for a later collector.
     */
    private val _event = MutableSharedFlow<MoreContentEvent>()
    val event: SharedFlow<MoreContentEvent> = _event.asSharedFlow()

    /**
     * Evaluated on first access inside the fetch, after init has set isSeries, and fixed from then
     * on for this instance's lifetime; a series bundle picks the series limits, any other bundle
     * the default ones.
     */
    private val upNextApiLimits by lazy {
        if (isSeries) {
            UpNextApiLimits(
                contentLimit = featureConfigRepository.moreContentSeriesContentLimit,
                episodeLimit = featureConfigRepository.moreContentSeriesEpisodeLimit
            )
        } else {
            UpNextApiLimits(
                contentLimit = featureConfigRepository.moreContentDefaultContentLimit,
                episodeLimit = featureConfigRepository.moreContentDefaultEpisodeLimit
            )
        }
    }

    init {
        // A missing bundle leaves every field at its default, and the lateinit fields stay unset.
        savedStateHandle.get<MoreContentBundle>(ARG_BUNDLE)?.let { bundle ->
            mediaId = bundle.mediaId
            bucketId = bundle.bucketId
            programData = bundle.programData
            isSeries = bundle.isSeries
            aggregationSourceType = bundle.aggregateSourceType
        }
    }

    private fun trackDismissed(dismissAction: MoreContentAnalyticsDismissAction) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "trackDismissed: $dismissAction")
        }
        // Dismiss events carry programData but no nextVideo, unlike selection events.
        eventTracker.trackEvent(
            MoreContentAnalyticsActionData(
                action = dismissAction,
                programData = programData
            )
        )
    }

    fun onFragmentHiddenChanged(hidden: Boolean) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onHiddenChanged hidden: $hidden")
        }

        // Becoming hidden tracks nothing, while every change to visible tracks LoadCarousel again.
        if (hidden) return

        eventTracker.trackEvent(
            MoreContentAnalyticsActionData(
                action = LoadCarousel,
                programData = programData
            )
        )
    }

    /**
     * Returns true only when the event is consumed here, which the caller can use to stop further
     * handling.
     */
    fun onKeyEvent(keyEvent: KeyEvent?): Boolean {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onKeyEvent: type: ${keyEvent?.type} key: ${keyEvent?.key} ")
        }

        keyEvent ?: return false
        // Only a DirectionUp KeyDown closes at once and is consumed. The KeyUp of that same press
        // is passed on without restarting the countdown. Every other event falls to the else branch.
        return if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionUp) {
            // Runs in a coroutine because emit suspends, and it cancels the countdown first so
            // that an auto close cannot follow this manual one.
            viewModelScope.launch {
                closeMoreContentJob?.cancel()
                _event.emit(MoreContentEvent.CloseMoreContentView())
                trackDismissed(DismissManual)
            }

            true
        } else if (keyEvent.type == KeyEventType.KeyUp && keyEvent.key == Key.DirectionUp) {
            false
        } else {
            closeMoreContentJob?.cancel()
            // Each call restarts the full delay, so a key at 0 s and another at 3 s closes the
            // view at 8 s, not at 5 s.
            closeMoreContentJob = viewModelScope.launch {
                delay(FADE_DELAY_MS)
                // Tracking comes before the emit here, whereas the manual paths emit first and
                // track afterward.
                trackDismissed(DismissAuto)
                _event.emit(MoreContentEvent.CloseMoreContentView(FADE_DELAY_MS))
            }

            false
        }
    }

    fun onViewStarted() {
        fetchMoreContent()
    }

    fun onBackPressed() {
        // Same close path as the up key, differing only in the dismiss action that is tracked.
        viewModelScope.launch {
            closeMoreContentJob?.cancel()
            _event.emit(MoreContentEvent.CloseMoreContentView())
            trackDismissed(DismissBackPress)
        }
    }

    private fun fetchMoreContent() {
        // The request and the await run on the IO dispatcher, and the await suspends until the Rx
        // result arrives or fails.
        viewModelScope.launch(appCoroutineDispatchers.io) {
            try {
                with (upNextProvider) {
                    val response = requestUpNextPlaylist(
                        mediaId,
                        bucketId,
                        upNextApiLimits.contentLimit,
                        upNextApiLimits.episodeLimit,
                        aggregationSourceType
                    ).await()
                    // An empty playlist is reported as ShowError, not shown as an empty row. So
                    // the state's canShowContent becomes true only through this path.
                    if (response.isNotEmpty()) {
                        onFetchMoreContentSuccess(response)
                    } else {
                        _event.emit(MoreContentEvent.ShowError)
                    }
                }
            } catch (e: Exception) {
                // Logged at error level on every build type, unlike the debug logs, which are
                // gated by isLoggableBuildType.
                println(LogLevel.ERROR, loggingTag, e.toString())
                _event.emit(MoreContentEvent.ShowError)
            }
        }
    }

    /**
     * Mutates each tile in place rather than copying it, so the list passed in is the same list
     * that goes into the state.
     */
    private suspend fun onFetchMoreContentSuccess(content: List<TileDefinition>) {
        // Get the display text for the title and the now playing and play episode labels
        val title = translationsRepository.getStringSynchronous("moreContent.title")
        val nowPlayingLabel = translationsRepository.getStringSynchronous(
            "moreContent.nowPlaying.label"
        )
        val playEpisodeLabel = translationsRepository.getStringSynchronous(
            "moreContent.playEpisode.label"
        )

        // Only a tile whose id equals mediaId is marked as now playing: with mediaId "a" and tiles
        // a, b, tile a gets the now playing label and tile b the play episode label.
        content.forEach {
            val isNowPlaying = it.id == mediaId
            it.uiDefinition.moreContentDefinition =
                MoreContentDefinition(
                    moreContentTitle = if (isNowPlaying) nowPlayingLabel else playEpisodeLabel,
                    isNowPlaying = isNowPlaying,
                )

        }

        // The title is uppercased here, and canShowContent is always true on this path because the
        // caller hands over only non-empty lists.
        _state.emit(
            MoreContentState(
                MoreContentRowDefinition(title = title.uppercase(), tiles = content),
                canShowContent = content.isNotEmpty()
            )
        )
    }

    fun onItemClicked(content: BaseBucketContent) {
        // The clicked content's name is sent as the next video alongside programData.
        eventTracker.trackEvent(
            MoreContentAnalyticsActionData(
                action = SelectVideo,
                programData = programData,
                nextVideo = content.name
            )
        )
    }

    /**
     * Content and episode limits passed to the up next playlist request.
     */
    data class UpNextApiLimits (
        val contentLimit: Int?,
        val episodeLimit: Int?
    )

    companion object {
        /**
         * Key under which init looks up the MoreContentBundle in the SavedStateHandle.
         */
        const val ARG_BUNDLE = "bundle"

        /**
         * Used both as the countdown length and as the value carried in the auto close event.
         */
        private const val FADE_DELAY_MS = 5000L
    }
}
