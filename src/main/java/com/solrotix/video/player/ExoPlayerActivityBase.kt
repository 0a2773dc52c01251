package com.solrotix.video.player

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.analytics.event.upnext.UpNextAction
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Vod
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.player.controls.PlayerControls
import com.solrotix.player.controls.PlayerControlsFragment
import com.solrotix.player.controls.PlayerControlsFragmentBuilder
import com.solrotix.translations.TranslationsRepository
import com.solrotix.utilities.VideoPlayerHistoryUtil
import com.solrotix.video.morecontent.MoreContentFragment
import com.solrotix.video.morecontent.data.UpNextProvider
import com.solrotix.video.player.databinding.ActivityExoPlayerBinding
import com.solrotix.video.player.handlers.PlayerAnalyticsHandler
import com.solrotix.video.player.handlers.VideoPlaybackHandler
import com.solrotix.video.player.position.PlaybackPositionController
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * The fragment that shows these controls.
 */
internal val PlayerControls.fragment: Fragment
    get() = getFragment()

/**
 * What the two player screens (authenticated and standard playback) share: the player layout, the
 * injected helpers, the controls, more-content and up-next end card fragments, the splash and
 * buffering overlays, error screens and the media session callback. While the activity is not
 * resumed, remote commands are kept in [pausedCommand] for the subclass to replay in onResume.
 */
@Suppress("TooManyFunctions")
abstract class BaseExoPlayerActivity :
    FragmentActivity(),
    Loggable,
    VideoPlaybackEventListener,
    PlayerControlsEventListener,
    PlayerControlsFragment.PlaybackControlsListener,
    PlayerControls.OnMoreContentSelectedListener {

    @Inject
    lateinit var advertisingUtils: AdvertisingUtils

    @Inject
    lateinit var featureConfigRepository: FeatureConfigRepository

    @Inject
    lateinit var playerAnalyticsHandler: PlayerAnalyticsHandler

    @Inject
    lateinit var playbackPositionController: PlaybackPositionController

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    @Inject
    lateinit var playerControlsFragmentBuilder: PlayerControlsFragmentBuilder

    @Inject
    lateinit var videoPlayerHistoryUtil: VideoPlayerHistoryUtil

    /**
     * The handler of the subclass's kind of playback.
     */
    abstract val playbackHandler: VideoPlaybackHandler

    lateinit var binding: ActivityExoPlayerBinding

    /**
     * True between onResume and onPause.
     */
    val activityActive = AtomicBoolean(false)

    /**
     * The last remote command received while the activity was not active (one of the
     * [VideoPlayerEvents] classes); a later command replaces an earlier one.
     */
    var pausedCommand: Any? = null

    /**
     * Whether the player was playing when the activity was last paused; null before the first
     * pause.
     */
    var playbackStateWhenPaused: PlaybackStateWhenPaused? = null

    var playerControlsFragment: PlayerControls? = null

    var moreContentFragment: MoreContentFragment? = null

    var upNextEndCardFragment: UpNextEndCardFragment? = null

    /**
     * The pending request for the next item to play.
     */
    var upNextDisposable: Disposable = Disposables.empty()

    private var endCardDismissed = false

    /**
     * Set when the more-content fragment reports that it could not load its content.
     */
    private var moreContentError = false

    enum class PlaybackStateWhenPaused {
        PLAYING,
        PAUSED
    }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindPlaybackHandler()

        supportFragmentManager.setFragmentResultListener(MORE_CONTENT_RESULT_CLOSE, this) { _, result ->
            closeMoreContent(result.getBoolean(MORE_CONTENT_EXTRA_TIMEOUT))
        }
        supportFragmentManager.setFragmentResultListener(MORE_CONTENT_RESULT_ERROR, this) { _, _ ->
            moreContentError = true
            closeMoreContent(false)
        }
        supportFragmentManager.setFragmentResultListener(MORE_CONTENT_RESULT_STATE_CHANGED, this) { _, _ ->
            moreContentError = false
        }
        supportFragmentManager.setFragmentResultListener(MoreLiveFragment.EXTRA_RESULT_CLOSE, this) { _, result ->
            closeMoreLive(result.getBoolean(MoreLiveFragment.EXTRA_TIMEOUT))
        }
    }

    override fun onResume() {
        super.onResume()
        activityActive.set(true)
    }

    override fun onPause() {
        activityActive.set(false)
        super.onPause()
    }

    override fun onDestroy() {
        upNextDisposable.dispose()
        detachPlaybackHandler()
        super.onDestroy()
    }

    // endregion

    // region What the subclasses supply

    abstract fun bindPlaybackHandler()

    abstract fun detachPlaybackHandler()

    abstract fun createMoreContentFragment(): MoreContentFragment

    abstract fun getNextMediaId(): String

    abstract fun getNextMediaName(): String

    abstract fun upNextCountdownSeconds(): Int

    abstract fun secondsLeftToShowUpNextCard(): Int

    abstract fun seekVideoToPosition(progress: Long)

    abstract fun updateCurrentPosition(progress: Long)

    /**
     * Skip to the next or previous item, from the remote's media keys.
     */
    abstract fun onVideoSkipNext()

    abstract fun onVideoSkipPrevious()

    abstract fun trackUpNextAnalyticsEvent(
        action: UpNextAction,
        countDown: Int,
        timeLeft: Int,
        timeDifference: Int,
        nextId: String,
        nextTitle: String
    )

    /**
     * Closes the more-live overlay; only the live player has one.
     */
    open fun closeMoreLive(timeout: Boolean) = Unit

    // endregion

    // region VideoPlaybackEventListener

    override fun isActivityActive(): Boolean = activityActive.get()

    override fun displayError() {
        displayError(
            translationsRepository.getStringSynchronous(ERROR_VIDEO_DEFAULT_TITLE),
            translationsRepository.getStringSynchronous(ERROR_VIDEO_DEFAULT_MESSAGE),
            translationsRepository.getStringSynchronous(BACK_BUTTON)
        )
    }

    /**
     * An empty or missing message falls back to the default message.
     */
    override fun displayError(playbackError: String?) {
        displayError(
            translationsRepository.getStringSynchronous(ERROR_VIDEO_DEFAULT_TITLE),
            playbackError?.takeIf { it.isNotEmpty() }
                ?: translationsRepository.getStringSynchronous(ERROR_VIDEO_DEFAULT_MESSAGE),
            translationsRepository.getStringSynchronous(BACK_BUTTON)
        )
    }

    /**
     * Shows the error in a dialog and leaves the player.
     */
    open fun displayError(title: String, message: String, button: String) {
        startActivity(DialogActivity.createIntent(this, title, message, button))
        finishAfterTransition()
    }

    override fun displayNetworkError() {
        displayError()
    }

    override fun toggleVideoBuffering(show: Boolean) {
        val buffering = binding.videoBuffering
        // The splash screen covers the player; no buffering indicator is shown on top of it.
        if (show && binding.splashScreen.visibility == View.VISIBLE) {
            return
        }
        buffering.animate().cancel()
        buffering.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(FADE_DURATION_MS)
            .setListener(VideoBufferingAnimatorListener(show, this))
            .start()
    }

    override fun updateScreenState(keepScreenOn: Boolean) {
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // endregion

    // region PlayerControlsEventListener

    /**
     * Hiding the splash means the content is on screen, so it is recorded as watched then.
     */
    override fun toggleSplashScreen(showSplashScreen: Boolean) {
        val splash = binding.splashScreen
        splash.animate().cancel()
        splash.animate()
            .alpha(if (showSplashScreen) 1f else 0f)
            .setDuration(FADE_DURATION_MS)
            .setListener(SplashScreenAnimatorListener(showSplashScreen, this))
            .start()
        if (!showSplashScreen) {
            val id = getMediaId()
            if (id.isNotEmpty()) {
                videoPlayerHistoryUtil.videoWatched(id)
            }
        }
    }

    /**
     * Media buttons and remote transport controls act as the player's own controls.
     */
    override fun getMediaSessionListener(): MediaSessionCompat.Callback? = object : MediaSessionCompat.Callback() {
        override fun onPlay() = handlePlay()

        override fun onPause() = handlePause()

        override fun onStop() = onVideoStop()

        override fun onFastForward() = onVideoFastForward()

        override fun onRewind() = onVideoRewind()

        override fun onSkipToNext() = onVideoSkipNext()

        override fun onSkipToPrevious() = onVideoSkipPrevious()

        override fun onSeekTo(pos: Long) = seekVideoToPosition(pos)
    }

    // endregion

    // region PlaybackControlsListener

    override fun onUpdateCurrentPosition(position: Long) {
        updateCurrentPosition(position)
    }

    // endregion

    // region Controls and more content

    fun isMoreContentEnabled(): Boolean = featureConfigRepository.moreContentEnabled

    override fun isMoreContentShowing(): Boolean {
        val fragment = moreContentFragment
        return fragment != null && fragment.isAdded && !fragment.isHidden
    }

    override fun isMoreContentLabelEnabled(): Boolean =
        isMoreContentEnabled() && moreContentFragment != null && !moreContentError

    /**
     * Shows more content in place of the controls.
     */
    override fun onMoreContentSelected() {
        val more = moreContentFragment ?: return
        if (isMoreContentShowing() || !canCommitFragments()) {
            return
        }
        debug("onMoreContentSelected")
        val controls = playerControlsFragment?.getFragment()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .apply {
                show(more)
                if (controls != null && controls.isAdded) {
                    hide(controls)
                }
            }
            .commitNowAllowingStateLoss()
        more.view?.requestFocus()
    }

    /**
     * Brings the controls back in place of more content. When closed by timeout, the controls are
     * hidden as well.
     */
    fun closeMoreContent(timeout: Boolean) {
        val more = moreContentFragment ?: return
        if (!isMoreContentShowing() || !canCommitFragments()) {
            return
        }
        debug("closeMoreContent: [timeout=$timeout]")
        val controls = playerControlsFragment?.getFragment()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .apply {
                hide(more)
                if (controls != null && controls.isAdded) {
                    show(controls)
                }
            }
            .commitNowAllowingStateLoss()
        if (timeout) {
            playerControlsFragment?.hideControlsOverlay(false)
        } else {
            controls?.view?.requestFocus()
            playerControlsFragment?.startFadeTimer()
        }
    }

    /**
     * Takes the controls and more content off the screen, e.g. when the content has ended.
     */
    fun removeControls() {
        if (!canCommitFragments()) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        playerControlsFragment?.getFragment()?.takeIf { it.isAdded }?.let { transaction.remove(it) }
        moreContentFragment?.takeIf { it.isAdded }?.let { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
    }

    private fun canCommitFragments() = !isFinishing && !supportFragmentManager.isDestroyed

    // endregion

    // region Up next

    fun isUpNextEndCardShowing(): Boolean = upNextEndCardFragment?.let { it.isAdded && !it.isHidden } ?: false

    /**
     * Shows the end card for the next item, counting down [countdownSeconds]. [contentId] is the
     * next item's id.
     */
    fun launchUpNextFragment(
        title: String?,
        subtitle: String?,
        contentId: String?,
        imageUrl: String?,
        countdownSeconds: Int,
        allowDismiss: Boolean
    ) {
        if (!canCommitFragments()) {
            return
        }
        debug("launchUpNextFragment: [contentId=$contentId, countdown=$countdownSeconds, allowDismiss=$allowDismiss]")
        upNextEndCardFragment?.takeIf { it.isAdded }?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        val fragment = UpNextEndCardFragment.newInstance(title, subtitle, imageUrl, countdownSeconds, allowDismiss)
        upNextEndCardFragment = fragment
        playerControlsFragment?.hideControlsOverlay(false)
        binding.upNextEndCard.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .add(R.id.up_next_end_card, fragment)
            .commitNowAllowingStateLoss()
        fragment.view?.findViewById<View>(R.id.play_next_button)?.requestFocus()
    }

    /**
     * Takes the end card away. With [cancelPlayback] the content now playing is paused as well,
     * because another item takes its place.
     */
    fun removeUpNextEndCard(cancelPlayback: Boolean) {
        val fragment = upNextEndCardFragment
        upNextEndCardFragment = null
        if (fragment != null && fragment.isAdded && canCommitFragments()) {
            supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
        binding.upNextEndCard.visibility = View.GONE
        if (cancelPlayback && playbackHandler.isPlaying) {
            playbackHandler.videoPlayerMediator.pauseVideo()
        }
    }

    fun setDismissedFlag() {
        endCardDismissed = true
    }

    fun resetEndCardDismissedFlag() {
        endCardDismissed = false
    }

    fun endCardDismissed(): Boolean = endCardDismissed

    /**
     * Reports what was done with the end card, with its countdown length, the seconds of content
     * left when it shows, the seconds still left on the countdown, and the next item.
     */
    fun trackUpNextCardAction(action: UpNextAction) {
        trackUpNextAnalyticsEvent(
            action,
            upNextCountdownSeconds(),
            secondsLeftToShowUpNextCard(),
            getUpNextSecondsRemaining(),
            getNextMediaId(),
            getNextMediaName()
        )
    }

    /**
     * The id of the collection the content came from: its aggregation source when it has one,
     * otherwise its bucket.
     */
    fun getBucketId(videoObject: BaseBucketContent?): String? =
        videoObject?.aggregationContentSource?.aggregationContentSourceId ?: videoObject?.bucketId

    fun getUpNextApiAggregationSourceType(listing: Listing?): UpNextProvider.AggregationSourceType? =
        UpNextProvider.AggregationSourceType.fromId(listing?.aggregationContentSource?.aggregationSourceTypeId)

    fun getUpNextApiAggregationSourceType(videoObject: Vod?): UpNextProvider.AggregationSourceType? =
        UpNextProvider.AggregationSourceType.fromId(videoObject?.aggregationContentSource?.aggregationSourceTypeId)

    // endregion

    companion object {
        private const val FADE_DURATION_MS = 300L
        private const val ERROR_VIDEO_DEFAULT_TITLE = "error.video.default.title"
        private const val ERROR_VIDEO_DEFAULT_MESSAGE = "error.video.default.message"

        /**
         * The results MoreContentFragment sends to this activity.
         */
        private const val MORE_CONTENT_RESULT_CLOSE = "MoreContent.ResultClose"
        private const val MORE_CONTENT_RESULT_ERROR = "MoreContent.ResultError"
        private const val MORE_CONTENT_RESULT_STATE_CHANGED = "MoreContent.ResultStateChanged"
        private const val MORE_CONTENT_EXTRA_TIMEOUT = "MoreContent.ExtraTimeout"
    }
}
