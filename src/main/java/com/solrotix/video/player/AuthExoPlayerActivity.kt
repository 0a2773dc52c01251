/*
 * Hosts authenticated video playback: it reads the content (listing, stream or deep link) and
 * analytics extras from the launching intent, hands them to the injected playback handler, and
 * then drives that handler through the activity lifecycle. Transport commands that arrive while
 * the activity is inactive are stored in pausedCommand and replayed in onResume, based on whether
 * playback was running when onPause ran. Fragment transactions swap the player controls, more-live
 * and more-content overlays in and out. When playback ends, the upNextList queue (filled by
 * requestNextUpItem) feeds the end card and playNext. Errors are routed by flags that
 * displayPlaybackError must set before displayError reads and clears them.
 */
package com.solrotix.video.player

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.PlaybackSupportFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.target.Target
import com.solrotix.analytics.event.upnext.UpNextAction
import com.solrotix.androidtv.ui.BannerDisplayFragment
import com.solrotix.androidtv.ui.CustomTooltipCreator
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.androidtv.ui.navigation.updateStreamPickerIntent
import com.solrotix.auth.oneid.PrePurchaseContentClickListener
import com.solrotix.bus.Bus
import com.solrotix.commerce.core.ProgramData
import com.solrotix.commerce.core.analytics.PaywallNavMethod
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.commerce.core.launcher.PaywallLauncher
import com.solrotix.commerce.core.launcher.PaywallResult
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.connectivity.ConnectivityService
import com.solrotix.data.model.page.ProgressClient
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.getImageHref
import com.solrotix.data.page.model.getSubtitle
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.data.page.model.Vod
import com.solrotix.data.player.StreamPickerData
import com.solrotix.data.player.StreamPickerError
import com.solrotix.logging.debug
import com.solrotix.logging.error
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.player.controls.PlayerControls
import com.solrotix.utilities.AccountLinkingUtils
import com.solrotix.video.morecontent.MoreContentBundle
import com.solrotix.video.morecontent.MoreContentFragment
import com.solrotix.video.morecontent.data.UpNextProvider
import com.solrotix.video.player.handlers.AuthenticatedVideoPlaybackHandler
import com.solrotix.watchespn.sdk.Airing
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Duration in milliseconds of the affiliate logo alpha animation that follows the controls fading
 * in or out.
 */
private const val CONTROL_FADE_DURATION = 150L
private const val TO_MILLIS_FACTOR = 1000

@Suppress("TooManyFunctions")
@AndroidEntryPoint
class AuthExoPlayerActivity : Hilt_AuthExoPlayerActivity(), AuthenticatedVideoPlaybackEventListener,
    PlayerControls.OnMoreLiveSelectedListener, UpNextEndCardListener {

    /**
     * Replaced only when the intent carries the tile placement extra; otherwise the initial value
     * is what updateAnalyticsData receives.
     */
    private var analyticsTilePlacement: String? = ""
    /**
     * Loaded in onCreate; it must be set before displayError reads the concurrency flag, because
     * it is lateinit.
     */
    private lateinit var concurrencyText: String
    /**
     * Null until the playback handler supplies it through updateAiring or
     * updatePlaybackDetailsItem; the seek and play/pause handlers do nothing while it is null.
     */
    internal var airing: Airing? = null
    /**
     * Last blackout message passed to displayPlaybackError; a null or empty value falls back to
     * defaultBlackoutText.
     */
    private var blackoutText: String? = null
    @Inject
    lateinit var bus: Bus
    @Inject
    lateinit var connectivityService: ConnectivityService
    @Inject
    lateinit var customTooltipCreator: CustomTooltipCreator
    internal var deepLink: String? = null
    private lateinit var defaultBlackoutText: String
    /**
     * Intent index of the selected listing, passed on to analytics and copied into
     * buildReturnIntent.
     */
    private var eventIndex: Int = 0
    internal var listing: Listing? = null
    /**
     * Created in configureControls only for live media; isMoreLiveShowing treats null as not
     * showing.
     */
    private var moreLiveFragment: MoreLiveFragment? = null
    @Inject
    lateinit var navigationUtils: NavigationUtils
    internal var pageName: String? = null
    @Inject
    lateinit var paywallConfigRepository: PaywallConfigRepository
    @Inject
    lateinit var paywallLauncher: PaywallLauncher
    @Inject
    override lateinit var playbackHandler: AuthenticatedVideoPlaybackHandler
    @Inject
    lateinit var prePurchaseContentClickListener: PrePurchaseContentClickListener
    @Inject
    lateinit var progressClient: ProgressClient
    /**
     * Handed to the pre-purchase click listener so the paywall flow can return to this content.
     */
    private var returnIntent: Intent? = null
    internal var rowName: String? = null
    internal var rowNumber: Int = 0
    /**
     * True when the intent carried stream picker data; the paywall-cancel and error paths use it
     * to decide whether to reopen the picker.
     */
    private var startedFromStreamPicker: Boolean = false
    internal var stream: Stream? = null
    private var streamPickerData: StreamPickerData? = null
    @Inject
    lateinit var upNextProvider: UpNextProvider

    /**
     * Set when the next displayed error should show the blackout message.
     */
    private val showBlackedOutFromError = AtomicBoolean()

    /**
     * Set when the next displayed error should show the concurrency message.
     */
    private val showConcurrencyFromError = AtomicBoolean()

    /**
     * A new deep link was received while the activity was not active.
     */
    private val newDeepLinkReceived = AtomicBoolean(false)
    /**
     * Starts empty so that onDestroy has something to dispose even when onCreate returns before
     * subscribing to the bus.
     */
    private var tooltipDisposable = Disposables.empty()

    /**
     * Queue of items to play after the current one, with index 0 being the next item;
     * requestNextUpItem inserts at the front, playNext removes from the front, and the end card
     * and next-media getters read index 0.
     */
    private val upNextList = ArrayList<BaseBucketContent>()

    /**
     * Set when the next displayed error should launch the paywall instead.
     */
    private val launchPayWallFromError = AtomicBoolean()

    companion object {

        // Intent extra keys read in onCreate; buildReturnIntent writes back a subset of them.
        const val EXTRA_STREAM = "extra_stream"
        const val EXTRA_LISTING = "extra_listing"
        const val EXTRA_RESUME_AT_PROGRESS = "extra_resume_at_progress"
        const val EXTRA_RESUME_TIME = "extra_resume_time"
        const val EXTRA_RETURN_INTENT = "extra_return_intent"
        const val EXTRA_STREAM_PICKER_DATA = "extra_stream_picker_data"
        const val EXTRA_UP_NEXT_LIST = "extra_up_next_list"
        const val EXTRA_START_FROM_BEGINNING = "extra_start_from_beginning"

        private const val ERROR_VIDEO_AUTH_TITLE = "error.video.auth.title"
        private const val ERROR_VIDEO_AUTH_MESSAGE = "error.video.auth.message"

        const val ENTITLED_BANNER_TITLE = "ott.prepurchaseReg.entitled.bannerTitle"
        const val ENTITLED_BANNER_SUB_TITLE = "ott.prepurchaseReg.entitled.bannerSubTitle"

        // Analytics Specific Members
        const val EXTRA_COLLECTION_NAME = "extra_collection_name"
        const val EXTRA_PAGE_NAME = "extra_page_name"
        const val EXTRA_ROW_NAME = "extra_row_name"
        const val EXTRA_ROW_NUMBER = "extra_row_number"
        const val EXTRA_LISTING_INDEX = "extra_event_index"
        const val EXTRA_ANALYTICS_HB_TILE_PLACEMENT = "extra_analytics_tile_placement"
        private const val PAGE_TYPE_AUTHENTICATED_PLAYER = "Authenticated Player"
        // For example, collection "Sports" and row "Top" give "playback - Sports - Top".
        private const val PAY_WALL_NAV_METHOD_FORMAT_CATEGORY = "playback - %s - %s"
        private const val PAY_WALL_NAV_METHOD_FORMAT_HOME = "playback - home - %s"
        // Start type used when playNext is called without the more-content or up-next flags.
        private const val START_TYPE_CONTINUOUS_PLAY = "continuous-play"

        // Sets only the deep link; onCreate then marks the nav method as "Deeplink", and no
        // analytics extras are present.
        fun buildIntent(context: Context, deepLink: String): Intent {
            return Intent(context, AuthExoPlayerActivity::class.java).apply {
                putExtra("extra_deep_link", deepLink)
            }
        }
    }

    /**
     * Reverses onMoreLiveSelected by showing the controls again and hiding more-live in one
     * immediately committed transaction that tolerates a saved state.
     */
    override fun closeMoreLive(timeout: Boolean) {
        debug(this, "closeMoreLive: [timeout=$timeout]")
        if (isMoreLiveShowing()) {
            debug(this, "closeMoreLive: more live is showing")
            val controls = playerControlsFragment?.fragment
            val more = moreLiveFragment
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .run {
                    controls?.let {
                        show(it)
                    }
                    more?.let {
                        hide(it)
                    }
                    commitNowAllowingStateLoss()
                }

            // On timeout the controls overlay is hidden as well, so the screen goes back to bare
            // video instead of showing controls.
            if (timeout) {
                debug(this, "closeMoreLive: hiding controls overlay")
                playerControlsFragment?.hideControlsOverlay(false)
            }
        }
    }

    /**
     * Clears listing and stream so the handler resolves content from the deep link alone, and
     * shows the splash screen while it loads.
     */
    override fun handleDeepLink(deepLink: String?) {
        this.deepLink = deepLink
        listing = null
        stream = null
        playbackHandler.setContent(listing, stream, deepLink)
        toggleSplashScreen(true)
        // When the activity is active it tears down and restarts at once; otherwise the flag makes
        // the next onResume take the fresh-start path instead of resuming the old session.
        if (activityActive.get()) {
            debug(this, "Handle Deep Link: Activity Active")
            playbackHandler.releaseSessionAndPlayer()
            playbackHandler.startNormally()
        } else {
            debug(this, "Handle Deep Link: Activity NOT Active")
            newDeepLinkReceived.set(true)
        }
    }

    /**
     * Ignored while the airing is unknown or needs linear playback.
     */
    override fun handleFf(amount: Long) {

        debug(this, "handleFf: $amount")

        airing?.let {
            if (!it.requiresLinearPlayback()) {
                if (activityActive.get()) {
                    playbackHandler.seekVideoByAmount(
                        forward = true,
                        amount = amount,
                        seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
                    )
                } else {
                    // While inactive, the seek is stored in place of any earlier stored command
                    // and is replayed by onResume.
                    pausedCommand = VideoPlayerEvents.FF(amount)
                }
            }
        }
    }

    /**
     * Goes through onVideoPlayPause, which also does nothing for linear or unknown airings.
     */
    override fun handlePause() {
        debug(this, "handlePause")
        if (activityActive.get()) {
            onVideoPlayPause(false)
        } else {
            // When the app resumes, a stored pause ends a linear airing; for other airings it
            // leaves the player paused.
            pausedCommand = VideoPlayerEvents.Pause()
        }
    }

    override fun handlePlay() {
        debug(this, "handlePlay")
        if (activityActive.get()) {
            onVideoPlayPause(true)
        } else {
            pausedCommand = VideoPlayerEvents.Play()
        }
    }

    override fun handleRw(amount: Long) {
        debug(this, "handleRw: $amount")

        airing?.let {
            if (!it.requiresLinearPlayback()) {
                if (activityActive.get()) {
                    playbackHandler.seekVideoByAmount(
                        forward = false,
                        amount = amount,
                        seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
                    )
                } else {
                    pausedCommand = VideoPlayerEvents.RW(amount)
                }
            }
        }
    }

    /**
     * Seeking with amount -1 and START_FROM_BEGINNING jumps to the start; nothing happens when the
     * controls fragment is absent or the airing is linear.
     */
    override fun handleStartOver() {
        debug(this, "handleStartOver")
        if (activityActive.get()) {
            if (playerControlsFragment != null) {
                airing?.let {
                    if (!it.requiresLinearPlayback()) {
                        playbackHandler.seekVideoByAmount(false, -1, VideoPlayerMediator.SeekType.START_FROM_BEGINNING)
                    }
                }
            }
        } else {
            // The command is stored without checking the airing; for a linear airing, onResume
            // acts only on a stored Pause, so a stored StartOver has no effect there.
            pausedCommand = VideoPlayerEvents.StartOver()
        }
    }

    override fun loadLogoProvider(logoProviderUrl: String?, handleLoadingError: Boolean) {
        debug(this, "Logo Provider Url: $logoProviderUrl")
        // The two branches differ only in the SIZE_ORIGINAL override, which loads the logo at its
        // own size instead of letting Glide size it to the view.
        if (!handleLoadingError) {
            Glide.with(this)
                .load(logoProviderUrl)
                .transition(withCrossFade())
                .into(binding.affiliateLogo)
        } else {
            Glide.with(this)
                .load(logoProviderUrl)
                .transition(withCrossFade())
                .override(Target.SIZE_ORIGINAL)
                .into(binding.affiliateLogo)
        }
    }

    /**
     * Back is handled in priority order: close more-live, dismiss the end card, let more-content
     * handle it, and otherwise use the default back behaviour.
     */
    override fun onBackPressed() {
        debug(this, "onBackPressed")
        if (isMoreLiveShowing()) {
            debug(this, "onBackPressed: More Live Showing")
            closeMoreLive(false)
            // The fade timer is restarted because the controls were just shown again by
            // closeMoreLive.
            playerControlsFragment?.startFadeTimer()
        } else if (isUpNextEndCardShowing() && !endCardDismissed() && playbackHandler.initialPlaybackStarted) {
            debug(this, "onBackPressed: Up Next End Card is Showing During Playback")
            onEndCardDismiss()
        } else if (isMoreContentShowing()) {
            debug(this, "onBackPressed: More Content is Showing During Playback")
            moreContentFragment?.onBackPressed()
        } else {
            debug(this, "onBackPressed: More Live/Up-Next Not Showing or Content Has Finished")
            super.onBackPressed()
        }
    }

    /**
     * Order matters: the handler gets its activity reference first and receives the content before
     * the empty-content check, so the error path and later calls such as isMediaLive see the same
     * content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        debug(this, "onCreate")

        playbackHandler.authenticatedVideoPlaybackActivity = this

        // Loaded synchronously up front so displayError can use them later without waiting.
        defaultBlackoutText = translationsRepository.getStringSynchronous("error.video.blacked.out")
        concurrencyText = translationsRepository.getStringSynchronous("error.video.concurrency")

        listing = intent.getParcelableExtra(EXTRA_LISTING)
        stream = intent.getParcelableExtra(EXTRA_STREAM)
        returnIntent = intent.getParcelableExtra(EXTRA_RETURN_INTENT)
        // The list is copied into upNextList instead of being kept as a reference, so playNext and
        // requestNextUpItem change only the activity's own queue.
        if (intent.hasExtra(EXTRA_UP_NEXT_LIST) && intent.getParcelableArrayListExtra<BaseBucketContent?>(EXTRA_UP_NEXT_LIST) != null) {
            intent.getParcelableArrayListExtra<BaseBucketContent>(EXTRA_UP_NEXT_LIST)?.let { upNextList.addAll(it) }
        }
        deepLink = intent.getStringExtra("extra_deep_link")
        if (deepLink != null) {
            // Deep-link launches are tagged "Deeplink"; playNext later switches the nav method to
            // "Direct".
            playbackHandler.navMethod = "Deeplink"
        }
        streamPickerData = intent.getParcelableExtra(EXTRA_STREAM_PICKER_DATA)
        startedFromStreamPicker = streamPickerData != null

        playbackHandler.setContent(listing, stream, deepLink)

        // With no listing, stream or deep link there is nothing to play, so the error is shown and
        // the analytics setup, bus subscription and resume extras are skipped.
        if (listing == null && stream == null && deepLink == null) {
            displayError()
            return
        }

        eventIndex = intent.getIntExtra(EXTRA_LISTING_INDEX, 0)
        rowName = intent.getStringExtra(EXTRA_ROW_NAME)
        pageName = intent.getStringExtra(EXTRA_PAGE_NAME)
        rowNumber = intent.getIntExtra(EXTRA_ROW_NUMBER, 0)

        if (intent.hasExtra("extra_start_type")) {
            intent.getStringExtra("extra_start_type")?.let {
                // Applied only when the extra is present and non-null; otherwise the handler keeps
                // its own start type.
                playbackHandler.startType = it
            }
        }

        NewRelicUtils.displayPage(PAGE_TYPE_AUTHENTICATED_PLAYER)

        // Shows an account-linking cancellation tooltip with the event's message and duration,
        // observed on the main thread because it touches views.
        tooltipDisposable = bus.listen(AccountLinkingUtils.AccountLinkingCancelledEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                customTooltipCreator.show(binding.tooltipInclude, event.message, event.milliseconds)
            }

        if (intent.hasExtra(EXTRA_RESUME_AT_PROGRESS)) {
            // Resume at progress is forced off for live media whatever the extra says, and is set
            // only when the extra is present.
            playbackHandler.resumeAtProgress = (!playbackHandler.isMediaLive() && intent.getBooleanExtra(EXTRA_RESUME_AT_PROGRESS, false))
        }

        if (intent.hasExtra(EXTRA_RESUME_TIME)) {
            playbackHandler.resumeTime = (intent.getLongExtra(EXTRA_RESUME_TIME, 0L))
        }

        if (intent.hasExtra(EXTRA_START_FROM_BEGINNING)) {
            playbackHandler.startFromBeginningWithoutPicker = (intent.getBooleanExtra(EXTRA_START_FROM_BEGINNING, false))
        }

        if (intent.hasExtra(EXTRA_ANALYTICS_HB_TILE_PLACEMENT)) {
            analyticsTilePlacement = intent.getStringExtra(EXTRA_ANALYTICS_HB_TILE_PLACEMENT)
        }

        // Hands the analytics values to the handler after all extras have been read, so a missing
        // tile placement still passes the field's initial value.
        playbackHandler.updateAnalyticsData(rowName, pageName, eventIndex, rowNumber, analyticsTilePlacement)
    }

    /**
     * The exit animation depends on whether the controls overlay is visible: visible controls fade
     * out normally, otherwise the immediate variant is used.
     */
    override fun onMoreLiveSelected() {
        val playerControlsVisible = playerControlsFragment?.isControlsOverlayVisible() ?: false
        debug(this, "onMoreLiveSelected: [player controls visible=$playerControlsVisible]")
        if (!isMoreLiveShowing()) {
            val controls = playerControlsFragment?.fragment
            val more = moreContentFragment
            val live = moreLiveFragment
            supportFragmentManager
                .beginTransaction()
                .run {
                    when {
                        playerControlsVisible -> {
                            setCustomAnimations(
                                R.anim.fade_in,
                                R.anim.fade_out,
                                R.anim.fade_in,
                                R.anim.fade_out
                            )
                        }

                        else -> {
                            setCustomAnimations(
                                R.anim.fade_in,
                                R.anim.fade_out_immediate,
                                R.anim.fade_in,
                                R.anim.fade_out_immediate
                            )
                        }
                    }
                    // More-content is hidden only when the feature is enabled and the fragment
                    // exists, so the two overlays are never shown together.
                    if (isMoreContentEnabled() && more != null) {
                        hide(more)
                    }
                    live?.let {
                        show(it)
                    }
                    controls?.let {
                        hide(it)
                    }
                    // Unlike closeMoreLive, this commits with commitNow, which does not allow
                    // state loss.
                    commitNow()
                }
        }
    }

    /**
     * A finishing activity releases everything; otherwise an active session is paused and its
     * playing state is recorded for onResume, and an inactive session is released so onResume
     * starts fresh.
     */
    override fun onPause() {
        super.onPause()
        debug(this, "onPause")
        playbackHandler.onPause()

        if (isFinishing) {
            debug(this, "onPause: Is Finishing")
            playbackHandler.releaseSessionAndPlayer()
        } else {
            debug(this, "onPause: Not Finishing")
            if (playbackHandler.isSessionActive()) {
                debug(this, "onPause: Playback Session is Active")
                // This recorded state is what restartPlayerIfNecessary and the StartOver replay
                // use to decide whether playback resumes.
                playbackStateWhenPaused = if (playbackHandler.isPlaying) {
                    PlaybackStateWhenPaused.PLAYING
                } else {
                    PlaybackStateWhenPaused.PAUSED
                }
                playbackHandler.pausePlayback()
                playerControlsFragment?.handlePlayPause(false)
            } else {
                debug(this, "onPause: Playback Session is Not Active")
                playbackHandler.releaseSessionAndPlayer()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        debug(this, "onResume")
        // Without a network connection nothing is resumed or started and only the network error is
        // shown.
        if (connectivityService.internetConnected()) {
            // When the handler reports that healing is needed, the listing and current package go
            // to the pre-purchase flow instead of starting playback.
            if (playbackHandler.shouldShowHealing()) {
                prePurchaseContentClickListener.onHealingRequired(
                    listing,
                    playbackHandler.retrieveCurrentPackage(),
                    getNavMethod()
                )
            } else {
                // getAndSet runs first in this condition, so the deep-link flag is cleared on
                // every resume even when the other checks fail; a pending deep link forces the
                // fresh-start branch.
                if (!newDeepLinkReceived.getAndSet(false) && airing != null && playbackHandler.isVideoActive()) {
                    debug(this, "onResume: Previous Session Available")
                    airing?.let {
                        // Linear airings cannot seek or pause, so any stored command other than
                        // Pause is dropped and playback simply resumes.
                        if (it.requiresLinearPlayback()) {
                            debug(this, "onResume: Airing Requires Linear Playback")
                            // A pause received while in the background ends linear playback.
                            if (pausedCommand is VideoPlayerEvents.Pause) {
                                debug(this, "onResume: Found Paused Command")
                                finishAfterTransition()
                            } else {
                                pausedCommand = null
                                playbackHandler.resumePlayback(false, true)
                            }
                        } else {
                            if (pausedCommand != null) {
                                debug(this, "onResume: Found Paused Command")
                                // Replay rules: Next, Previous, FF and RW restart only if playback
                                // was running at onPause, Play always restarts, Pause keeps the
                                // player paused, and StartOver seeks to the beginning.
                                when (pausedCommand) {
                                    is VideoPlayerEvents.Next -> {
                                        debug(this, "onResume: Next Play Event")
                                        restartPlayerIfNecessary(false)
                                    }

                                    is VideoPlayerEvents.Previous -> {
                                        debug(this, "onResume: Previous Play Event")
                                        restartPlayerIfNecessary(false)
                                    }

                                    is VideoPlayerEvents.Pause -> {
                                        debug(this, "onResume: Pause Play Event")
                                    }

                                    is VideoPlayerEvents.Play -> {
                                        debug(this, "onResume: Play Play Event")
                                        restartPlayerIfNecessary(true)
                                    }

                                    is VideoPlayerEvents.StartOver -> {
                                        debug(this, "onResume: Start Over Play Event")
                                        playbackHandler.seekVideoByAmount(
                                            false,
                                            -1,
                                            VideoPlayerMediator.SeekType.START_FROM_BEGINNING
                                        )
                                        // After a start-over, playback resumes only if it was
                                        // running when the activity paused.
                                        when (playbackStateWhenPaused) {
                                            PlaybackStateWhenPaused.PLAYING -> {
                                                playbackHandler.resumePlayback(false, false)
                                            }
                                            else -> Unit
                                        }
                                    }

                                    is VideoPlayerEvents.FF -> {
                                        debug(this, "onResume: Previous Play Event")
                                        // For example, handleFf(10000) while backgrounded stores
                                        // FF(10000); here the player seeks forward by 10000 and
                                        // restarts only if the paused state was PLAYING.
                                        playbackHandler.seekVideoByAmount(
                                            forward = true,
                                            amount = (pausedCommand as VideoPlayerEvents.FF).value,
                                            seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
                                        )
                                        restartPlayerIfNecessary(false)
                                    }

                                    is VideoPlayerEvents.RW -> {
                                        debug(this, "onResume: Rewind Play Event")
                                        playbackHandler.seekVideoByAmount(
                                            forward = false,
                                            amount = (pausedCommand as VideoPlayerEvents.RW).value,
                                            seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
                                        )
                                        restartPlayerIfNecessary(false)
                                    }
                                }
                                // Cleared after replay so the same command is not applied again on
                                // a later resume.
                                pausedCommand = null
                            } else {
                                debug(this, "onResume: No Paused Command Found")
                                // With no stored command, the recorded paused state alone decides
                                // whether to restart.
                                restartPlayerIfNecessary(false)
                            }
                        }
                    }
                } else {
                    debug(this, "onResume: Previous Session Not Available")
                    // Any leftover session is released before startNormally so the new start does
                    // not share a player with the old one.
                    playbackHandler.releaseSessionAndPlayer()
                    playbackHandler.startNormally()
                }
            }
        } else {
            error(this, "Network Not Connected")
            displayNetworkError()
        }
    }

    override fun onStart() {
        super.onStart()
        debug(this, "onStart")

        playbackHandler.onStart()
    }

    override fun onStop() {
        super.onStop()
        debug(this, "onStop")

        // Forwards the stop so the handler can react before the deep-link flag is cleared below.
        playbackHandler.onStop()

        // Clear the deep link flag when leaving the activity.
        newDeepLinkReceived.set(false)
    }

    /**
     * Ignored when no controls fragment exists.
     */
    override fun onVideoFastForward() {
        debug(this, "onVideoFastForward")
        if (playerControlsFragment != null) {
            playbackHandler.handleVideoSeek(true)
        }
    }

    /**
     * Keeps the handler and the controls' play/pause state in step; does nothing for linear or
     * unknown airings.
     */
    override fun onVideoPlayPause(play: Boolean) {
        debug(this, "onVideoPlayPause: $play")
        airing?.let {
            if (!it.requiresLinearPlayback()) {
                playbackHandler.handlePlayPausePress(play)
                playerControlsFragment?.handlePlayPause(play)
            }
        }
    }

    override fun onVideoRewind() {
        debug(this, "onVideoRewind")
        if (playerControlsFragment != null) {
            playbackHandler.handleVideoSeek(false)
        }
    }

    override fun onVideoSkipNext() {
        debug(this, "onVideoSkipNext")
    }

    override fun onVideoSkipPrevious() {
        debug(this, "onVideoSkipPrevious")
    }

    /**
     * Stopping ends the activity instead of just pausing the player.
     */
    override fun onVideoStop() {
        debug(this, "onVideoStop")
        finishAfterTransition()
    }

    override fun playNextVideoForEvent() {
        debug(this, "playNextVideoForEvent")
    }

    override fun playPreviousVideoForEvent() {
        debug(this, "playPreviousVideoForEvent")
    }

    /**
     * Restarts when playback was running at onPause or when forced; otherwise it only sets the
     * controls to paused. For example, paused state PAUSED with forceRestart false leaves the
     * player stopped, while PAUSED with true restarts it.
     */
    override fun restartPlayerIfNecessary(forceRestart: Boolean) {
        debug(this, "restartPlayerIfNecessary: Force Restart: $forceRestart")
        when (playbackStateWhenPaused) {
            PlaybackStateWhenPaused.PLAYING -> {
                debug(this, "restartPlayerIfNecessary: Was Playing")
                playbackHandler.restartPlayer()
            }
            else -> {
                when {
                    forceRestart -> {
                        debug(this, "restartPlayerIfNecessary: Was Playing")
                        playbackHandler.restartPlayer()
                    }
                    else -> {
                        debug(this, "restartPlayerIfNecessary: Was Not Playing")
                        playerControlsFragment?.handlePlayPause(false)
                    }
                }
            }
        }
    }

    /**
     * For a seekable live airing, reaching the end means catching up to the live edge, so the
     * player jumps to live and returns before any end-of-content handling.
     */
    override fun seekedToEnd() {
        airing?.let {
            if (!it.requiresLinearPlayback() && airing?.live() == true) {
                playbackHandler.seekToLive()
                playerControlsFragment?.resetControls()
                return
            }
        }
        // Otherwise the end of content either shows the up-next card without dismiss or, when no
        // next item qualifies, removes the controls and finishes.
        if (canShowUpNextCard()) {
            debug(this, "Seeked to end: Showing Up-Next End Card")
            completePlaybackAndReset()
            toggleVideoBuffering(show = false)
            showUpNextCard(false)
        } else {
            debug(this, "Seeked to end: No More Videos to Play")
            completePlaybackAndReset()
            removeControls()
            finishAfterTransition()
        }
    }

    /**
     * A more-live fragment that was never created or is hidden counts as not showing.
     */
    override fun isMoreLiveShowing(): Boolean {
        val fragment = moreLiveFragment
        return fragment != null && !fragment.isHidden
    }

    /**
     * Playback is completed before the queue is checked, so progress is recorded even when nothing
     * follows and the activity finishes.
     */
    override fun onEndCardPlayNext(manualStart: Boolean) {
        trackUpNextCardAction(UpNextAction.Play)
        completePlaybackAndReset()
        if (canPlayNext()) {
            removeUpNextEndCard(true)
            // The fromUpNext flag makes playNext choose an end-card start type, marked manual when
            // the user started it.
            playNext(manualStart = manualStart, fromUpNext = true)
        } else {
            finish()
        }
    }

    /**
     * If initial playback never started, dismissing the card still moves on to the next item, and
     * playNext finishes when the queue is empty.
     */
    override fun onEndCardDismiss() {
        trackUpNextCardAction(UpNextAction.Dismiss)
        setDismissedFlag()
        removeUpNextEndCard(false)
        if (!playbackHandler.initialPlaybackStarted) {
            playNext()
        }
    }

    /**
     * Same as playing next from the card, except that playNext gets no flags, so the start type is
     * continuous-play, and an empty queue ends with a transition.
     */
    override fun onCountDownFinished() {
        trackUpNextCardAction(UpNextAction.Play)
        completePlaybackAndReset()
        if (canPlayNext()) {
            removeUpNextEndCard(true)
            playNext()
        } else {
            finishAfterTransition()
        }
    }

    /**
     * Rebuilds a launch intent for the current content with analytics and resume options; the
     * up-next list, deep link and return intent are not included, and an empty page name is left
     * out so onCreate reads null.
     */
    fun buildReturnIntent(resumeAtProgress: Boolean, startFromBeginning: Boolean): Intent {
        val intent = Intent(this, AuthExoPlayerActivity::class.java)
        intent.putExtra(EXTRA_LISTING, listing)
        intent.putExtra(EXTRA_LISTING_INDEX, eventIndex)
        intent.putExtra(EXTRA_ROW_NAME, rowName)
        intent.putExtra(EXTRA_ROW_NUMBER, rowNumber)
        intent.putExtra(EXTRA_STREAM, stream)
        intent.putExtra(EXTRA_RESUME_AT_PROGRESS, resumeAtProgress)
        intent.putExtra(EXTRA_START_FROM_BEGINNING, startFromBeginning)
        if (!pageName.isNullOrEmpty()) {
            intent.putExtra(EXTRA_PAGE_NAME, pageName)
        }
        return intent
    }

    override fun onPlaybackStarted() {
        resetEndCardDismissedFlag()
    }

    override fun onDestroy() {
        super.onDestroy()
        tooltipDisposable.dispose()
    }

    override fun getMediaId(): String = playbackHandler.currentVideoId()

    /**
     * Empty when the queue is empty or the first item has no id.
     */
    override fun getNextMediaId(): String =
        if (upNextList.isNotEmpty()) upNextList[0].id.orEmpty() else ""

    override fun getNextMediaName(): String =
        if (upNextList.isNotEmpty()) upNextList[0].name.orEmpty() else ""

    /**
     * Prefers the listing for analytics and falls back to the airing, which may itself be null.
     */
    override fun trackUpNextAnalyticsEvent(
        action: UpNextAction,
        countDown: Int,
        timeLeft: Int,
        timeDifference: Int,
        nextId: String,
        nextTitle: String
    ) {
        val currentListing = this.listing
        if (currentListing != null) {
            playerAnalyticsHandler.trackUpNextAnalyticsEvent(
                action,
                currentListing,
                countDown,
                timeLeft,
                timeDifference,
                nextId,
                nextTitle
            )
        } else {
            playerAnalyticsHandler.trackUpNextAnalyticsEvent(
                action,
                airing,
                countDown,
                timeLeft,
                timeDifference,
                nextId,
                nextTitle
            )
        }
    }

    /**
     * Removes any existing controls, more-live and more-content fragments, each in its own
     * committed transaction, so reconfiguring starts from an empty dock.
     */
    @SuppressLint("RestrictedApi")
    override fun configureControls() {
        playerControlsFragment?.fragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        moreLiveFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        moreContentFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        // When the airing is null no new controls are built, and playerControlsFragment keeps its
        // previous value, which is then added again below.
        airing?.let {
            playerControlsFragment = playerControlsFragmentBuilder.buildPlayerControlsFragment(
                it.live(),
                onVideoGetDuration().toLong(),
                it.requiresLinearPlayback(),
                it
            )
        }
        playerControlsFragment?.setOnMoreLiveSelectedListener(this)
        playerControlsFragment?.setOnMoreContentSelectedListener(this)

        val transaction = supportFragmentManager.beginTransaction()
        playerControlsFragment?.fragment?.let {
            transaction.add(R.id.player_controls_dock, it)
        }
        // Non-live media gets a hidden more-content fragment when the feature is on; live media
        // gets a hidden more-live fragment in the controls dock, shown later by
        // onMoreLiveSelected.
        if (isMoreContentEnabled() && !playbackHandler.isMediaLive()) {
            val fragment = createMoreContentFragment()
            moreContentFragment = fragment
            transaction.add(R.id.more_content, fragment)
            transaction.hide(fragment)
        } else if (playbackHandler.isMediaLive()) {
            val fragment = MoreLiveFragment()
            moreLiveFragment = fragment
            transaction.add(R.id.player_controls_dock, fragment)
            transaction.hide(fragment)
        }
        transaction.commitNow()

        // Focus is requested in a posted runnable so it runs after the committed fragment's view
        // is attached.
        playerControlsFragment?.fragment?.view?.let { view ->
            view.post { view.requestFocus() }
        }

        // The affiliate logo fades in and out together with the controls, using
        // CONTROL_FADE_DURATION.
        playerControlsFragment?.setFadeCompleteListener(object : PlaybackSupportFragment.OnFadeCompleteListener() {
            override fun onFadeInComplete() {
                debug(this@AuthExoPlayerActivity, "onFadeInComplete")
                binding.affiliateLogo.animate().alpha(1.0f).setDuration(CONTROL_FADE_DURATION).start()
            }

            override fun onFadeOutComplete() {
                debug(this@AuthExoPlayerActivity, "onFadeOutComplete")
                binding.affiliateLogo.animate().alpha(0.0f).setDuration(CONTROL_FADE_DURATION).start()
            }
        })
    }

    /**
     * Skipped once the activity is finishing or the fragment manager is destroyed; only fragments
     * that are currently added are removed, and more-content is left in place.
     */
    override fun detachPlayerControls() {
        if (!isFinishing && !supportFragmentManager.isDestroyed) {
            val transaction = supportFragmentManager.beginTransaction()
            val controls = playerControlsFragment?.fragment
            if (controls != null && controls.isAdded) {
                transaction.remove(controls)
            }
            val live = moreLiveFragment
            if (live != null && live.isAdded) {
                transaction.remove(live)
            }
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * Reverses detachPlayerControls: only fragments that are not already added are re-added,
     * more-live comes back hidden, and the controls overlay is then hidden.
     */
    override fun attachPlayerControls() {
        if (!isFinishing && !supportFragmentManager.isDestroyed) {
            val transaction = supportFragmentManager.beginTransaction()
            val controls = playerControlsFragment?.fragment
            if (controls != null && !controls.isAdded) {
                transaction.add(R.id.player_controls_dock, controls)
            }
            val live = moreLiveFragment
            if (live != null && !live.isAdded) {
                transaction.add(R.id.player_controls_dock, live).hide(live)
            }
            transaction.commitNowAllowingStateLoss()
            playerControlsFragment?.hideControlsOverlay(false)
        }
    }

    /**
     * Uses the category format when a collection name extra exists and the home format otherwise;
     * for example, row "Featured" with no collection gives "playback - home - Featured".
     */
    private fun getNavMethod(): String {
        val rowName = intent.getStringExtra(EXTRA_ROW_NAME)
        return when {
            intent.hasExtra(EXTRA_COLLECTION_NAME) ->
                String.format(
                    PAY_WALL_NAV_METHOD_FORMAT_CATEGORY,
                    intent.getStringExtra(EXTRA_COLLECTION_NAME),
                    rowName
                )

            else -> String.format(PAY_WALL_NAV_METHOD_FORMAT_HOME, rowName)
        }
    }

    /**
     * With the flagship paywall enabled, the listing parameter is not used and the request is
     * built from the airing field.
     */
    private fun launchPayWall(listing: Listing) {
        if (paywallConfigRepository.flagshipEnabled) {
            launchFlagshipPaywall()
        } else {
            prePurchaseContentClickListener
                .onContentClicked(
                    listing,
                    null,
                    null,
                    getNavMethod(),
                    startedFromStreamPicker,
                    returnIntent,
                    null,
                    null
                )
        }
    }

    private fun launchPayWall(airing: Airing) {
        if (paywallConfigRepository.flagshipEnabled) {
            launchFlagshipPaywall()
        } else {
            prePurchaseContentClickListener
                .onContentClicked(
                    null,
                    airing,
                    null,
                    getNavMethod(),
                    startedFromStreamPicker,
                    returnIntent,
                    null,
                    null
                )
        }
    }

    /**
     * The request is built from the airing field; with a null airing the ids and names are null
     * and the entitlement set is empty.
     */
    private fun launchFlagshipPaywall() {
        paywallLauncher.launchPaywall(
            PaywallLaunchRequestData(
                airingId = airing?.id,
                requestedEntitlements = airing?.packages() ?: setOf(),
                navMethod = PaywallNavMethod.Playback(getNavMethod()),
                programData = ProgramData(
                    id = airing?.id,
                    name = airing?.name,
                    detail = airing?.type
                )
            )
        ) { paywallResult ->
            when (paywallResult) {
                is PaywallResult.Success -> {
                    // A successful purchase shows the banner only when the handler confirms
                    // entitlement.
                    if (playbackHandler.isEntitledToContent()) {
                        displayEntitledBanner()
                    }
                }

                is PaywallResult.Error -> {
                    displayError()
                }

                is PaywallResult.Cancelled -> {
                    // On cancel, the stream picker is reopened when playback came from it, and the
                    // activity finishes either way.
                    if (startedFromStreamPicker && streamPickerData != null) {
                        showStreamPicker(
                            pickerUrl = streamPickerData?.pickerUrl,
                            backgroundUrl = streamPickerData?.backgroundUrl
                        )
                    }
                    finish()
                }

                else -> Unit
            }
        }
    }

    /**
     * Progress is completed first; then a dismissed card with a next item plays it directly, an
     * eligible card is shown, a dismissed card with nothing to play finishes, and any other case
     * leaves the screen as it is.
     */
    override fun playbackEnded() {
        completePlaybackAndReset()
        when {
            canPlayNext() && endCardDismissed() -> {
                removeUpNextEndCard(true)

                playNext()
            }

            canShowUpNextCard() -> showUpNextCard(false)
            endCardDismissed() -> finishAfterTransition()
            else -> { // No-op
            }
        }
    }

    override fun onVideoGetCurrentPosition(): Int = playbackHandler.getCurrentVideoPosition()

    override fun onVideoGetBufferedPosition(): Int = playbackHandler.getCurrentVideoBufferedPosition()

    override fun onVideoGetDuration(): Int = playbackHandler.getCurrentVideoDuration()

    /**
     * Opens the stream picker with the given URLs and the program name as analytics data, using a
     * scene transition.
     */
    private fun showStreamPicker(pickerUrl: String?, backgroundUrl: String?) {
        val streamPickerIntent = navigationUtils.buildStreamPickerIntent(this)
        updateStreamPickerIntent(
            streamPickerIntent,
            pickerUrl,
            backgroundUrl,
            getAnalyticsProgramData(),
            null
        )
        startActivity(
            streamPickerIntent,
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    /**
     * Request 100: result 2 reopens the stream picker when started from it and finishes, while 200
     * or 201 show the entitled banner only if the handler reports entitlement. Request 4546:
     * result 0 behaves like result 2, 12 shows the entitled banner without checking entitlement,
     * and 13 shows the entitlements-refreshed banner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                when (resultCode) {
                    2 -> {
                        if (startedFromStreamPicker && streamPickerData != null) {
                            showStreamPicker(
                                pickerUrl = streamPickerData?.pickerUrl,
                                backgroundUrl = streamPickerData?.backgroundUrl
                            )
                        }
                        this.finish()
                    }
                    200, 201 -> {
                        if (playbackHandler.isEntitledToContent()) {
                            displayEntitledBanner()
                        }
                    }
                }
            }

            4546 -> {
                when (resultCode) {
                    0 -> {
                        if (startedFromStreamPicker && streamPickerData != null) {
                            showStreamPicker(
                                pickerUrl = streamPickerData?.pickerUrl,
                                backgroundUrl = streamPickerData?.backgroundUrl
                            )
                        }
                        this.finish()
                    }
                    12 -> {
                        displayEntitledBanner()
                    }
                    13 -> {
                        displayEntitlementsRefreshedBanner()
                    }
                }
            }
        }
    }

    /**
     * The flags are read with getAndSet so each applies to one error only, checked in the order
     * paywall, blackout, concurrency, generic.
     */
    override fun displayError(title: String, message: String, button: String) {
        if (launchPayWallFromError.getAndSet(false)) {
            listing?.let {
                launchPayWall(it)
            } ?: airing?.let {
                launchPayWall(it)
            } ?: displayError()
        } else if (showBlackedOutFromError.getAndSet(false)) {
            // For example, a blackout text of "" or null shows the translated default blackout
            // message.
            displayError(blackoutText?.takeIf { it.isNotEmpty() } ?: defaultBlackoutText)
        } else if (showConcurrencyFromError.getAndSet(false)) {
            displayError(concurrencyText)
        } else {
            // A generic error is shown inside the stream picker only when playback came from the
            // picker and a stream is known; otherwise a dialog activity shows it.
            if (startedFromStreamPicker && streamPickerData != null && stream != null) {
                val streamPickerIntent = navigationUtils.buildStreamPickerIntent(this)
                updateStreamPickerIntent(
                    streamPickerIntent,
                    streamPickerData?.pickerUrl ?: "",
                    streamPickerData?.backgroundUrl ?: "",
                    stream?.id,
                    StreamPickerError(
                        title = title,
                        message = message,
                        buttonText = button
                    ),
                    getAnalyticsProgramData()
                )
                startActivity(streamPickerIntent)
            } else {
                startActivity(
                    DialogActivity.createIntent(this, title, message, button)
                )
            }
            // Only the generic branch finishes the player here.
            finishAfterTransition()
        }
    }

    /**
     * Bundles the current media id, bucket, program name, series flag and aggregation source for
     * the more-content panel.
     */
    override fun createMoreContentFragment(): MoreContentFragment {
        return MoreContentFragment.newInstance(
            MoreContentBundle(
                mediaId = getMediaId(),
                bucketId = getBucketId(listing),
                programData = getAnalyticsProgramData(),
                isSeries = isSeries(),
                aggregateSourceType = getUpNextApiAggregationSourceType(listing = listing)
            )
        )
    }

    private fun isSeries(): Boolean {
        return listing?.isSeries() ?: false
    }

    /**
     * Falls back from the listing name to the airing name, and then to an empty string.
     */
    private fun getAnalyticsProgramData(): String {
        return listing?.name ?: airing?.name ?: ""
    }

    /**
     * A next item can be played only for a known, non-live airing with a non-empty queue; live()
     * == false also rules out a null airing.
     */
    private fun canPlayNext(): Boolean {
        return airing != null && airing?.live() == false && upNextList.isNotEmpty()
    }

    /**
     * An empty queue finishes at once; otherwise the first item is removed, and any pending
     * up-next request is disposed so it cannot insert into the queue after the removal.
     */
    private fun playNext(manualStart: Boolean = false, fromUpNext: Boolean = false, fromMoreContent: Boolean = false) {
        if (upNextList.isEmpty()) {
            finish()
            return
        }

        playbackHandler.navMethod = "Direct"
        upNextDisposable.dispose()
        val next = upNextList.removeAt(0)

        // For example, playNext(manualStart = true, fromUpNext = true) gives
        // "manual:endcard_continous", while a call with no arguments gives "continuous-play".
        val startType = if (fromMoreContent) {
            "manual:more_content"
        } else if (fromUpNext) {
            if (manualStart) {
                "manual:endcard_continous"
            } else {
                "endcard_continuous"
            }
        } else {
            START_TYPE_CONTINUOUS_PLAY
        }

        // A listing replays inside this activity starting from its first stream, a Vod is handed
        // to the standard player activity as a single-item list, and any other type ends the
        // activity.
        when (next) {
            is Listing -> {
                listing = next
                stream = listing!!.streams.get(0)
                playbackHandler.setContent(listing, stream, null)
                playbackHandler.isAutoplay = true
                playbackHandler.startType = startType
                toggleSplashScreen(true)
                playbackHandler.startNormally()
            }

            is Vod -> {
                startActivity(
                    StandardExoPlayerActivity.buildIntent(
                        this,
                        arrayListOf(next),
                        "",
                        "",
                        0,
                        1,
                        startType
                    )
                )
                finishAfterTransition()
            }

            else -> {
                finish()
            }
        }
    }

    /**
     * Only an active session reports completion, and for a non-live listing progress is saved at
     * the full first-stream duration and marked complete. The video-ended call and the reset of
     * the saved position always run.
     */
    private fun completePlaybackAndReset() {
        if (playbackHandler.isSessionActive()) {
            playbackHandler.onPlaybackCompleted()
            if (listing != null && listing?.live() == false) {
                progressClient.upsertProgress(
                    (listing?.firstStreamDurationInSeconds ?: 0).toLong(),
                    playbackHandler.currentVideoId(),
                    listing?.preferredOrTopCatalogId,
                    true
                ).subscribe()
            }
        }
        playbackHandler.onVideoEnded()
        playbackPositionController.resetPosition(airing?.id)
    }

    /**
     * The feature flag chooses between the listing-based and the content-id-based up-next request;
     * the result runs on the IO scheduler and is delivered on the main thread.
     */
    override fun requestNextUpItem() {
        val upNextRequest =
            if (featureConfigRepository.upNextServiceEnabled) {
                upNextProvider.requestUpNextListing(
                    playbackHandler.currentVideoId(),
                    listing?.let { getUpNextApiAggregationSourceType(it) }
                )
            } else {
                upNextProvider.requestUpNextForContentId(playbackHandler.currentVideoId())
            }

        upNextDisposable = upNextRequest
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null) {
                        // Inserted at the front, so the most recently fetched item becomes the
                        // next to play; errors are only logged.
                        upNextList.add(0, it)
                    }
                },
                {
                    debug(this, "No Up-Next Listing Returned", it)
                }
            )
    }

    override fun upNextEvent() {
        if (canShowUpNextCard()) {
            showUpNextCard(allowDismiss = true)
        }
    }

    /**
     * Reads the card's title, subtitle, id and image from the first queued item; it does nothing
     * when the queue is empty.
     */
    private fun showUpNextCard(allowDismiss: Boolean) {
        if (upNextList.isEmpty()) {
            return
        }
        val nextItem = upNextList[0]
        val upNextProgramData = nextItem.name
        val subtitle = nextItem.getSubtitle()
        val upNextContentId = nextItem.id
        val upNextListingImageUrl = nextItem.getImageHref()
        launchUpNextFragment(
            upNextProgramData,
            subtitle,
            upNextContentId,
            upNextListingImageUrl,
            upNextCountdownSeconds(),
            allowDismiss
        )
    }

    /**
     * The card needs a live fragment manager, the up-next UI flag, no card already showing or
     * dismissed, and a playable next item.
     */
    private fun canShowUpNextCard(): Boolean {
        return !isFinishing &&
            !supportFragmentManager.isDestroyed &&
            featureConfigRepository.upNextUiEnabled &&
            !isUpNextEndCardShowing() &&
            !endCardDismissed() &&
            canPlayNext()
    }

    /**
     * Falls back to 10 seconds when no listing is known.
     */
    override fun secondsLeftToShowUpNextCard(): Int =
        listing?.let {
            getTimeLeftToShowEndCardAuth(
                listing = it,
                playbackType = playbackHandler.shieldPlaybackType
            )
        } ?: 10

    override fun upNextCountdownSeconds(): Int =
        listing?.let {
            getEndCardCountDownSecondsAuth(playbackHandler.shieldPlaybackType, listing = it)
        } ?: 10

    /**
     * Converts milliseconds to seconds; for example, 45000 ms gives 45. If that is at or below the
     * minimum, it is saved only for a known, non-live listing that already has progress.
     */
    override fun upsertProgressForCW(position: Long, isConsideredCompleteForCW: Boolean) {
        val positionInSeconds = position / 1000

        // Short positions are only saved for non-live listings that already have progress.
        if (positionInSeconds <= featureConfigRepository.continueWatchingMinimumTimeInSeconds) {
            listing?.let {
                if (!it.hasProgress() || it.live()) {
                    return
                }
            } ?: run {
                return
            }
        }

        // Positions above the minimum are saved even without a listing, in which case the catalog
        // id is an empty string.
        progressClient.upsertProgress(
            positionInSeconds,
            playbackHandler.currentVideoId(),
            listing?.preferredOrTopCatalogId ?: "",
            isConsideredCompleteForCW
        ).subscribe()
    }

    /**
     * Zero when no end card fragment exists.
     */
    override fun getUpNextSecondsRemaining(): Int = upNextEndCardFragment?.countdownSecondsLeft ?: 0

    private fun displayEntitledBanner() {
        BannerDisplayFragment.show(
            supportFragmentManager,
            android.R.id.content,
            translationsRepository.getStringSynchronous(ENTITLED_BANNER_TITLE),
            translationsRepository.getStringSynchronous(ENTITLED_BANNER_SUB_TITLE),
            null
        )
    }

    private fun displayEntitlementsRefreshedBanner() {
        BannerDisplayFragment.show(
            supportFragmentManager,
            android.R.id.content,
            translationsRepository.getStringSynchronous("ott.paywall.accounthold.success.title"),
            translationsRepository.getStringSynchronous("ott.paywall.accounthold.success.message"),
            null
        )
    }

    override fun clearCommands() {
        pausedCommand = null
    }

    /**
     * The local position is always stored; remote continue-watching progress is written only once
     * initial playback has started.
     */
    override fun resetPlaybackPosition(airingId: String, position: Long, isConsideredCompleteForCW: Boolean) {
        playbackPositionController.setPosition(airingId, position)
        if (playbackHandler.initialPlaybackStarted) {
            upsertProgressForCW(position, isConsideredCompleteForCW)
        }
    }

    /**
     * Keeps the activity's airing and the controls' details in step.
     */
    override fun updatePlaybackDetailsItem(airing: Airing) {
        this.airing = airing
        playerControlsFragment?.updatePlaybackDetailsItem(airing)
    }

    override fun displayUnauthorizedError(message: String) {
        displayError(
            title = translationsRepository.getStringSynchronous(ERROR_VIDEO_AUTH_TITLE),
            message = message.ifEmpty {
                translationsRepository.getStringSynchronous(
                    ERROR_VIDEO_AUTH_MESSAGE
                )
            },
            button = translationsRepository.getStringSynchronous("ott.back.button")
        )
    }

    override fun bindPlaybackHandler() {
        playbackHandler.bindToView(
            context = this,
            playerView = binding.videoPlayerView,
            adView = binding.adView
        )
    }

    override fun detachPlaybackHandler() {
        playbackHandler.detachView(this, binding.videoPlayerView)
    }

    override fun seekVideoToPosition(progress: Long) {
        playbackHandler.seekVideoToPosition(progress)
    }

    override fun updateCurrentPosition(progress: Long) {
        playbackHandler.updateCurrentPosition(progress)
    }

    override fun resetPlayerControls(hideControls: Boolean) {
        if (hideControls) {
            playerControlsFragment?.showControls(false)
        }
        playerControlsFragment?.resetControls()
    }

    override fun onVideoSeeking(isFastForward: Boolean) {
        if (isFastForward) {
            playerControlsFragment?.handleFf()
        } else {
            playerControlsFragment?.handleRw()
        }
        playerControlsFragment?.showControls(true)
    }

    override fun updateAspectRatio(aspectRatio: Float) {
        binding.playerContainer.setAspectRatio(aspectRatio)
    }

    /**
     * Only records state; nothing is displayed until the next displayError call reads and clears
     * these flags.
     */
    override fun displayPlaybackError(
        blackoutText: String,
        showBlackedOutFromError: Boolean,
        showConcurrencyFromError: Boolean,
        launchPayWallFromError: Boolean
    ) {
        this.blackoutText = blackoutText
        this.showBlackedOutFromError.set(showBlackedOutFromError)
        this.showConcurrencyFromError.set(showConcurrencyFromError)
        this.launchPayWallFromError.set(launchPayWallFromError)
    }

    /**
     * Unlike updatePlaybackDetailsItem, this does not update the controls.
     */
    override fun updateAiring(airing: Airing) {
        this.airing = airing
    }
}
