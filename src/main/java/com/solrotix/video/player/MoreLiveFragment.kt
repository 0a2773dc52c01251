/*
 * Shows a Compose row of live channels, fetched through PageViewModel on each start and ordered so
 * recently watched channels come first. Requests are tagged with a per-instance random identifier,
 * and page results carrying another identifier are ignored. The parent is told through fragment
 * results: a channel-changed notice after each accepted page, and a close result when the user
 * presses up or TIMEOUT seconds after the last other key event. A MutableStateFlow collected by
 * the composable carries both the row and its visibility.
 */
package com.solrotix.video.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.configuration.startup.StartupRepository
import com.solrotix.data.model.page.PageData
import com.solrotix.data.model.page.PageViewModel
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.Listing
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.MoreContent
import com.solrotix.ui.MoreContentState
import com.solrotix.ui.model.MoreContentRowDefinition
import com.solrotix.ui.model.TileDefinition
import com.solrotix.ui.model.TileRowDefinition
import com.solrotix.utilities.VideoPlayerHistoryUtil
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

private const val LIVE_TRANSLATION_KEY = "ott.title.live"

class MoreLiveFragment : Hilt_MoreLiveFragment(), Loggable {
    @Inject
    lateinit var pageConfigRepository: PageConfigRepository
    @Inject
    lateinit var startupRepository: StartupRepository
    @Inject
    lateinit var pageProvider: PageProvider
    @Inject
    lateinit var translationsRepository: TranslationsRepository
    @Inject
    lateinit var onRowItemViewClickedListener: OnRowItemViewClickedListener
    @Inject
    lateinit var videoPlayerHistoryUtil: VideoPlayerHistoryUtil
    @Inject
    lateinit var oneIdRepository: OneIdRepository
    /**
     * Fixed for the life of this fragment instance. onStart passes it to updatePage, and the
     * observer accepts only Success results carrying this same value.
     */
    private val currentContentIdentifier = UUID.randomUUID().toString()
    private val pageViewModel: PageViewModel by viewModels()

    /**
     * Holds at most one pending timeout. startTimeout clears it before adding, and both onStop and
     * the up key clear it too.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Starts with an empty title, no tiles and content hidden. onHiddenChanged sets only
     * canShowContent, and page results replace only the definition.
     */
    private val _moreLiveState = MutableStateFlow(
        MoreContentState(
            definition =
                MoreContentRowDefinition(
                    title = "",
                    tiles = emptyList()
                ),
            canShowContent = false
        )
    )
    private val moreLiveState = _moreLiveState.asStateFlow()

    override fun onStart() {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onStart")
        super.onStart()

        // Observers are added here and removed in onStop. Without that removal, each restart of
        // the fragment would stack another observer on the same view lifecycle.
        pageViewModel.pageLiveData.observe(viewLifecycleOwner) { result ->
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Received Live Data")
            // A null result is ignored, and an Error is only logged, so the current row stays as
            // it is.
            when (result) {
                is PageData.Error -> println(LogLevel.ERROR, loggingTag, "Error Getting Page Data")
                null -> {}
                is PageData.Success -> {
                    if (result.contentIdentifier == currentContentIdentifier) {
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Received Live Data: Content Identifiers Match")
                        // Only the first TileRowDefinition is used. If there is none, the observer
                        // returns, leaving the state untouched and sending no channel-changed
                        // result.
                        val listRowDefinition: TileRowDefinition = result.tileRowDefinitions.filterIsInstance<TileRowDefinition>().firstOrNull() ?: return@observe
                        val orderedList = updateListRowForChannelChanging(listRowDefinition)

                        // canShowContent is carried over, so a page result never changes
                        // visibility.
                        _moreLiveState.update {
                            it.copy(
                                definition = MoreContentRowDefinition(
                                    title = translationsRepository.getStringSynchronous("ott.title.live"),
                                    tiles = orderedList
                                ),
                                canShowContent = it.canShowContent
                            )
                        }

                        // Sent with an empty bundle after each accepted page result.
                        setFragmentResult(EXTRA_RESULT_CHANNEL_CHANGED, Bundle.EMPTY)
                    }
                }
            }
        }
        // The request goes out only after the observer is attached. The URL depends on the current
        // oneIdSwid.
        val pageUrl = pageConfigRepository.getPageApiChannelChangeServiceUrl(oneIdRepository.oneIdSwid)
        pageViewModel.updatePage(pageUrl, currentContentIdentifier, null, null)
    }

    override fun onStop() {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onStop")
        super.onStop()

        // Also cancels any pending timeout, so no close result fires while the fragment is
        // stopped.
        pageViewModel.pageLiveData.removeObservers(viewLifecycleOwner)
        compositeDisposable.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val localState = moreLiveState.collectAsState()

                // The row animates in or out whenever canShowContent changes.
                AnimatedVisibility(localState.value.canShowContent) {
                    MoreContent(
                        modifier =
                            Modifier.onKeyEvent { event ->
                                if (event.key == Key.DirectionUp && event.type == KeyEventType.KeyDown) {
                                    // Reached on the up key's down event. The parent gets a close
                                    // result with EXTRA_TIMEOUT false, the timer is cancelled, and
                                    // returning true consumes the event.
                                    setFragmentResult(EXTRA_RESULT_CLOSE, bundleOf(EXTRA_TIMEOUT to false))
                                    compositeDisposable.clear()
                                    true
                                } else if (event.key == Key.DirectionUp && event.type == KeyEventType.KeyUp) {
                                    // The up key's up event is passed on and does not restart the
                                    // timer.
                                    false
                                } else {
                                    // Any other key event, down or up, restarts the full TIMEOUT
                                    // countdown and is passed on.
                                    startTimeout()
                                    false
                                }
                            },
                        state = localState,
                        onItemClicked = { content, _ -> onRowItemViewClickedListener.onItemClicked(requireActivity(), content, localState.value.definition) }
                    )
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only visibility changes here; the definition is kept. A page loaded while the fragment
        // was hidden therefore appears as soon as it is shown.
        _moreLiveState.update {
            it.copy(
                definition = it.definition,
                canShowContent = !hidden
            )
        }
    }

    /**
     * Clearing first drops any running timer, so each call restarts the full count. If nothing
     * calls this again for 5 seconds, the parent gets a close result with EXTRA_TIMEOUT true on
     * the main thread.
     */
    fun startTimeout() {
        compositeDisposable.apply {
            clear()
            add(
                Completable
                    .timer(TIMEOUT, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        setFragmentResult(EXTRA_RESULT_CLOSE, bundleOf(EXTRA_TIMEOUT to true))
                    }
            )
        }
    }

    /*
    * The channels on this have to be ordered by recently-watched.
    * To do this, some logic is setup to get a map to look up via id
    * */
    private  fun updateListRowForChannelChanging(listRow: TileRowDefinition): List<TileDefinition> {
        // Tiles whose content is not a Listing are dropped here and never reach the row.
        val originalList = listRow.tiles.filter { tileDefinition -> tileDefinition.content is Listing }
        // The order of these ids decides the order of the front of the row.
        val mostRecentlyWatchedIds = videoPlayerHistoryUtil.mostRecentlyWatchedVideos()

        // Copy all entries that match the recently watched
        val recentlyWatchedEntries = originalList.filter { listing -> mostRecentlyWatchedIds.contains(listing.id) }.associateBy(
            keySelector = {
                it.id
            },
            valueTransform = { listing ->
                listing
            }
        )
        // Walks the watched ids in their own order and keeps those that match a tile, so ids with
        // no tile drop out. If two tiles share a watched id, associateBy keeps only the last one.
        // Example: ids [c, a, x] over tiles [a, b, c] give [c, a]; the unwatched [b] is then
        // appended, giving [c, a, b].
        val orderedList = mostRecentlyWatchedIds.mapNotNull {
            listing -> recentlyWatchedEntries[listing]
        }

        // Copy all entries that DON'T match the recently watched
        val unwatchedList = originalList.filter { listing -> !mostRecentlyWatchedIds.contains(listing.id) }

        return orderedList + unwatchedList
    }

    companion object {
        /**
         * Fragment-result keys the parent listens on. EXTRA_TIMEOUT is a boolean in the close
         * bundle that tells a timeout apart from the up key.
         */
        const val EXTRA_RESULT_CLOSE = "MoreLive.ResultClose"
        const val EXTRA_RESULT_CHANNEL_CHANGED = "MoreLive.ResultChannelChanged"
        const val EXTRA_TIMEOUT = "MoreLive.ExtraTimeout"

        /**
         * Seconds startTimeout waits before sending its close result.
         */
        const val TIMEOUT = 5L // Seconds
    }

}
