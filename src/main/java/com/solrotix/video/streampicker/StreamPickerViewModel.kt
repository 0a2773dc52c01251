/*
 * Turns a stream picker page into UI state and picks a playback or login action. loadStreams
 * fetches the page at the picker URL on the IO dispatcher and keeps only buckets that have a name,
 * each reduced to Listings with at least one stream. It then publishes UI buckets through
 * streamPickerState, or one shared translated error whenever a step yields nothing. onItemClicked
 * looks up the chosen listing in streamBuckets by the indices the UI cards carry, records
 * analytics and a DSS content reward, and emits StartPlayback or Login. Every state change passes
 * through emit. onItemClicked depends on a completed loadStreams, since it reads streamPickerData
 * and streamBuckets.
 */
package com.solrotix.video.streampicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.StreamPickerSelectedEventData
import com.solrotix.analytics.event.content.StreamPickerShownEventData
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.ButtonStyle
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.data.player.StreamPickerData
import com.solrotix.data.player.StreamPickerError
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.translations.TranslationsRepository
import com.solrotix.video.streampicker.data.ListingStatus
import com.solrotix.video.streampicker.data.StreamAuthType
import com.solrotix.video.streampicker.data.StreamBucket
import com.solrotix.video.streampicker.ui.StreamBucketUi
import com.solrotix.video.streampicker.ui.StreamCardUi
import com.solrotix.video.streampicker.ui.StreamPickedAction
import com.solrotix.video.streampicker.ui.StreamPickerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Any token other than "paywall" counts as authorized, including the empty token toUi passes when
 * the style is not a ButtonStyle.
 */
internal fun String.isAuthorized() = this != "paywall"

/**
 * Only the exact type "chevron-text" shows a chevron.
 */
internal fun String.displayChevron() = this == "chevron-text"

class StreamPickerViewModel(
    private val pageProvider: PageProvider,
    private val pageConfigRepository: PageConfigRepository,
    private val accountRepository: AccountRepository,
    private val analyticsTracker: AnalyticsEventTracker,
    private val translationsRepository: TranslationsRepository,
    private val dssSession: DssSession,
    private val dispatchers: AppCoroutineDispatchers,
) : ViewModel(), Loggable {

    /**
     * Starts as a default StreamPickerState. All later updates go through emit.
     */
    private val _streamPickerState = MutableStateFlow(StreamPickerState())
    val streamPickerState: StateFlow<StreamPickerState> = _streamPickerState.asStateFlow()

    /**
     * Set at the start of loadStreams, and reading it earlier throws. onItemClicked reads it only
     * after streamBuckets is non-empty, which loadStreams sets later.
     */
    lateinit var streamPickerData: StreamPickerData

    /**
     * Holds the filtered buckets whose positions match the bucketIndex and cardIndex of the
     * emitted cards. It stays empty until a load succeeds.
     */
    var streamBuckets = emptyList<StreamBucket>()

    /**
     * Lazy, so the translations are read on the first failure and that one error instance is
     * reused.
     */
    private val errorState by lazy {
        StreamPickerError(
            translationsRepository.getString(TITLE_ERROR_DIALOG),
            translationsRepository.getString(MESSAGE_ERROR_DIALOG),
            translationsRepository.getString(BUTTON_ERROR_DIALOG)
        )
    }

    fun loadStreams(data: StreamPickerData) = viewModelScope.launch {

        // The shown event fires before any check, so it is tracked even when loading fails. Null
        // program data is sent as "".
        analyticsTracker.trackEvent(StreamPickerShownEventData(data.analyticsProgramData ?: ""))
        this@StreamPickerViewModel.streamPickerData = data

        // A null or empty URL leads straight to the error state, with no request made.
        if (data.pickerUrl.isNullOrEmpty()) {

            if (isLoggableBuildType) println(LogLevel.DEBUG, loggingTag, message = "Stream Picker URL is Empty")
            emit(StreamPickerState(error = errorState))
            return@launch
        }

        val qualifiedUrl = pageConfigRepository.appendPageApiParams(data.pickerUrl, "", true)

        // Null means the request threw, and the failure is logged in requestBuckets. Null and an
        // empty list both end in the error state.
        val buckets = requestBuckets(qualifiedUrl)
        if (buckets.isNullOrEmpty()) {

            if (isLoggableBuildType) println(LogLevel.DEBUG, loggingTag, message = "No Stream Buckets Found")
            emit(StreamPickerState(error = errorState))
            return@launch
        }

        // Example: buckets named "A", null and "B", where "B" holds no Listings, become two
        // StreamBuckets, "A" and "B", with B's listings empty. The null-named bucket is dropped.
        // Listings with null or empty streams are removed.
        val actBuckets = buckets
            .filterNot { it.name.isNullOrEmpty() }
            .map { bucket ->
                StreamBucket(bucket.name ?: "", bucket.contents.filterIsInstance<Listing>().filter { !it.streams.isNullOrEmpty() })
            }

        // Empty only when every bucket lacked a name.
        if (actBuckets.isEmpty()) {

            if (isLoggableBuildType) println(LogLevel.DEBUG, loggingTag, message = "No Valid Streams Found")
            emit(StreamPickerState(error = errorState))
            return@launch
        }

        // Buckets without listings are kept. This check fails only when all of them are empty, so
        // the UI can receive empty buckets beside full ones.
        if (actBuckets.all { it.listings.isEmpty() }) {

            if (isLoggableBuildType) println(LogLevel.DEBUG, loggingTag, message = "No Valid Listings Found")
            emit(StreamPickerState(error = errorState))
            return@launch
        }

        // Stored before emitting, so clicks on the new cards resolve against this same list.
        streamBuckets = actBuckets
        val actUiBuckets = actBuckets.mapIndexed { bucketIndex, bucket -> bucket.toUi(bucketIndex) }

        emit(StreamPickerState(buckets = actUiBuckets))
    }

    fun onItemClicked(bucketIndex: Int, cardIndex: Int) = viewModelScope.launch {

        if (isLoggableBuildType) println(LogLevel.DEBUG, loggingTag, message = "Listing Selected - Playing First Stream")
        // Clicks before a successful load are only logged.
        if (streamBuckets.isNotEmpty()) {

            // The indices are not range-checked and must come from a card built from this
            // streamBuckets.
            val selectedListing: Listing = streamBuckets[bucketIndex].listings[cardIndex]
            // The load filter kept only listings with non-empty streams, so a first stream exists.
            // Only that first stream is ever played.
            val selectedStream: Stream = selectedListing.streams!![0]
            // Writes onto the shared Listing, so the parent bucket id travels with it into the
            // action's intent extras.
            selectedListing.bucketId = streamPickerData.parentBucketId

            analyticsTracker.trackEvent(StreamPickerSelectedEventData(selectedListing.name ?: "", selectedStream.source.name))
            // Sent on every click, before choosing between playback and login.
            dssSession.sendContentReward(selectedStream.dssContentId(), selectedStream.dssRewardToken(), selectedStream.dssRecommendedContentIds())

            // Example: an MVPD-only stream gives Login while no MVPD account is logged in, and
            // StartPlayback once one is.
            val action = if (selectedStream.canPlay()) {
                StreamPickedAction.StartPlayback(selectedListing, selectedStream)
            } else {
                StreamPickedAction.Login(selectedListing, selectedStream)
            }
            // Carries no buckets, so emit keeps the loaded cards on screen.
            emit(StreamPickerState(action = action))
        } else {
            println(LogLevel.ERROR, loggingTag, message = "Stream Buckets are empty")
        }
    }

    // Keeps the current buckets when the new state carries none
    private suspend fun emit(state: StreamPickerState) {
        val currentState = _streamPickerState.value
        // Action and error are replaced, not merged. After a successful load, a click yields the
        // loaded buckets, the new action and a null error.
        val nextState = currentState.copy(
            buckets = state.buckets.ifEmpty { currentState.buckets },
            action = state.action,
            error = state.error
        )
        _streamPickerState.emit(nextState)
    }

    /**
     * Runs on the IO dispatcher and returns the page's bucket list. If the request or await
     * throws, it logs the failure and returns null.
     */
    private suspend fun requestBuckets(pickerUrl: String) = withContext(dispatchers.io) {
        return@withContext try {
            pageProvider.requestPage(pickerUrl)
                .map { it.buckets }
                .await()
        } catch (e: Throwable) {
            error("Failed to request Page", e)
            null
        }
    }

    /**
     * Card indices are positions in listings, so they index streamBuckets directly.
     */
    private fun StreamBucket.toUi(bucketIndex: Int) = StreamBucketUi(
        name = name,
        streams = listings.mapIndexed { cardIndex, listing -> listing.toUi(bucketIndex, cardIndex) }
    )

    fun Listing.toUi(bucketIndex: Int, listingIndex: Int): StreamCardUi {

        // Only the first stream's errorMsg is shown, and an empty message becomes null.
        val action = streams?.get(0)
        val error = action?.errorMsg?.takeIf { it.isNotEmpty() }
        // When the style is not a ButtonStyle or has no action, this yields "", which isAuthorized
        // treats as authorized.
        val athToken = (this.style as? ButtonStyle)?.action ?: ""

        return StreamCardUi(
            bucketIndex = bucketIndex,
            cardIndex = listingIndex,
            title = name ?: "",
            subtitle = subtitle ?: "",
            image = imageHref ?: "",
            date = shortDate ?: "",
            blackoutText = blackoutText ?: "",
            status = status(),
            errorText = error,
            buttonText = (this.style as? ButtonStyle)?.text ?: "",
            authorized = athToken.isAuthorized(),
            displayChevron = ((this.style as? ButtonStyle)?.type ?: "").displayChevron()
        )
    }

    /**
     * Checks run in order, so a listing that is both live and replay reports Live. A listing that
     * matches none falls back to Over.
     */
    fun Listing.status(): ListingStatus = when {
        live() -> ListingStatus.Live()
        upcoming() -> ListingStatus.Upcoming()
        over() -> ListingStatus.Over()
        replay() -> ListingStatus.Replay()
        else -> ListingStatus.Over()
    }.apply {
        // Copied onto each new status instance, so blackedOut is true whenever blackoutText is
        // non-empty.
        blackout = blackoutText ?: ""
        date = shortDate ?: ""
    }

    /**
     * Precedence runs Direct, Mvpd, Isp, Open, and a stream that matches none also yields Open.
     */
    fun Stream.authType(): StreamAuthType = when {
        canDirectAuth() -> StreamAuthType.Direct
        canMvpdAuth() -> StreamAuthType.Mvpd
        canIspAuth() -> StreamAuthType.Isp
        canOpenAuth() -> StreamAuthType.Open
        else -> StreamAuthType.Open
    }

    /**
     * Direct and open streams play without account checks. MVPD and ISP streams also need the
     * matching login state from accountRepository, since && binds tighter than ||.
     */
    fun Stream.canPlay(): Boolean {
        return canDirectAuth() ||
                accountRepository.isMvpdAccountLoggedIn && canMvpdAuth() ||
                accountRepository.isIpAuthenticated && canIspAuth() ||
                canOpenAuth()
    }

    /**
     * Translation keys for the shared error dialog.
     */
    companion object {
        private const val MESSAGE_ERROR_DIALOG = "error.video.default.message"
        private const val TITLE_ERROR_DIALOG = "error.video.default.title"
        private const val BUTTON_ERROR_DIALOG = "ott.back.button"
    }
}
