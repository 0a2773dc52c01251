package com.solrotix.video.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.transition.Fade
import com.solrotix.analytics.event.upnext.UpNextAction
import com.solrotix.data.page.model.Vod
import com.solrotix.logging.LogLevel
import com.solrotix.logging.debug
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.video.morecontent.MoreContentBundle
import com.solrotix.video.morecontent.MoreContentFragment
import com.solrotix.video.morecontent.data.UpNextProvider
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler
import com.solrotix.watchespn.sdk.VOD
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class StandardExoPlayerActivity :
    Hilt_StandardExoPlayerActivity(),
    StandardVideoPlaybackEventListener,
    UpNextEndCardListener {

    companion object {

        fun buildIntent(
            activity: Activity?,
            videoList: ArrayList<Vod>?,
            pageName: String?,
            rowName: String?,
            videoIndex: Int,
            rowNumber: Int,
            startType: String?
        ): Intent {
            // These keys must match the reads in onCreate. "extra_start_type" is a literal shared
            // with onCreate.
            return Intent(activity, StandardExoPlayerActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_LIST, videoList)
                putExtra(EXTRA_VIDEO_INDEX, videoIndex)
                putExtra(EXTRA_ROW_NAME, rowName)
                putExtra(EXTRA_ROW_NUMBER, rowNumber)
                putExtra(EXTRA_PAGE_NAME, pageName)
                putExtra("extra_start_type", startType)
            }
        }

        private const val PAGE_TYPE_STANDARD_PLAYER = "Standard Player"
        const val EXTRA_VIDEO_LIST = "extra_video_list"
        const val EXTRA_VIDEO_INDEX = "extra_video_index"
        const val EXTRA_ROW_NAME = "extra_row_name"
        const val EXTRA_ROW_NUMBER = "extra_row_number"
        const val EXTRA_PAGE_NAME = "extra_page_name"
        const val EXTRA_VIDEO = "extra_video"
        const val EXTRA_VOD = "extra_vod"
        const val EXTRA_RESUME_TIME = "extra_resume_time"
    }

    private val videoList = mutableListOf<Vod>()
    private var videoIndex = 0
    var rowNumber = 0
    var pageName: String? = ""
    internal var rowName: String? = null
    internal var video: Vod? = null
    internal var vod: VOD? = null

    @Volatile
    private var playbackSessionCompleted = false

    @Volatile
    private var endCardCountdownCompleted = false

    @Volatile
    private var endCardDismissed = false
    private var initialPosition: Long = 0L

    @Inject
    override lateinit var playbackHandler: StandardVideoPlaybackHandler

    @Inject
    lateinit var upNextProvider: UpNextProvider

    private fun printlnDebug(message: String) {
        val tag = loggingTag
        // Debug output appears only in loggable build types, while errors below are always logged.
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, message)
        }
    }

    private fun printlnError(message: String) {
        println(LogLevel.ERROR, loggingTag, message)
    }

    /**
     * Class Lifecycle Events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        printlnDebug("onCreate")
        if (intent.hasExtra(EXTRA_VIDEO_LIST)) {
            intent.getParcelableArrayListExtra<Vod>(EXTRA_VIDEO_LIST)?.let {
                videoList.addAll(it)
            }
        }
        videoIndex = intent.getIntExtra(EXTRA_VIDEO_INDEX, 0)
        rowName = intent.getStringExtra(EXTRA_ROW_NAME)
        rowNumber = intent.getIntExtra(EXTRA_ROW_NUMBER, 0)
        pageName = intent.getStringExtra(EXTRA_PAGE_NAME)
        vod = intent.getParcelableExtra<VOD>(EXTRA_VOD)
        initialPosition = intent.getLongExtra(EXTRA_RESUME_TIME, 0)

        playbackHandler.standardVideoPlaybackActivity = this
        playbackHandler.updateAnalyticsData(rowName, pageName, videoIndex, rowNumber)

        if (intent.hasExtra("extra_start_type")) {
            val startType = intent.getStringExtra("extra_start_type")
            if (!startType.isNullOrEmpty()) {
                playbackHandler.startType = startType
            }
        }

        // The resume time arrives in seconds and is stored in milliseconds, e.g. 90 becomes 90000.
        // Zero means no resume point and is left as is.
        if (initialPosition != 0L) {
            initialPosition = TimeUnit.MILLISECONDS.convert(initialPosition, TimeUnit.SECONDS)
        }

        vod?.let {
            printlnDebug("Found VOD on Intent")
            // The VOD path reports videoIndex + 1 while the list path reports videoIndex as given.
            playerAnalyticsHandler.trackVideoLaunched(
                index = videoIndex + 1,
                rowNumber = rowNumber,
                navMethod = rowName,
                pageName = pageName,
                sport = "",
                league = "",
                linkPositionOverride = "",
            )
            NewRelicUtils.displayPage(PAGE_TYPE_STANDARD_PLAYER, it.name)
        } ?: kotlin.run {
            // An empty list means a single video was passed under EXTRA_VIDEO. An index outside
            // the list leaves video null and ends in displayError.
            if (videoList.isEmpty()) {
                printlnDebug("Found Single Video on Intent")
                video = intent.getParcelableExtra(EXTRA_VIDEO)
            } else if (videoList.size > videoIndex) {
                printlnDebug("Found Video List on Intent")
                video = videoList[videoIndex]
            }
            video?.let {
                printlnDebug("Video Is Available")
                playerAnalyticsHandler.trackVideoLaunched(
                    index = videoIndex,
                    rowNumber = rowNumber,
                    navMethod = rowName,
                    pageName = pageName,
                    sport = "",
                    league = "",
                    linkPositionOverride = "",
                )
                NewRelicUtils.displayPage(PAGE_TYPE_STANDARD_PLAYER, it.name)
            } ?: kotlin.run {
                printlnError("Video Is NOT Available")
                displayError()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        printlnDebug("onStart")
        playbackHandler.onStart()
        // Any session or player still held when the activity becomes visible is dropped here.
        // onResume then either rebuilds it or restarts from initialPosition.
        playbackHandler.releaseSessionAndPlayer()
    }

    override fun onRestart() {
        super.onRestart()
        printlnDebug("onRestart")
        if (!playbackHandler.isVideoActive()) {
            printlnDebug("onRestart: Previous Session Not Available")
            // Without a live session, the last saved position for this media is used as the
            // restart point in onResume.
            initialPosition = playbackPositionController.getPosition(getMediaId())
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback is only resumed or started with a connected network. Otherwise an error is
        // shown and no player is built.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            if (playbackHandler.isVideoActive()) {
                printlnDebug("onResume: Previous Session Available")
                if (pausedCommand != null) {
                    printlnDebug("onResume: Found Paused Command")
                    // A command received while inactive is replayed here once, then cleared below.
                    // Only the most recent command survives, since each handler overwrites the
                    // single slot.
                    when {
                        pausedCommand is VideoPlayerEvents.Next -> {
                            printlnDebug("onResume: Next Play Event")
                            playNextVideo()
                        }
                        pausedCommand is VideoPlayerEvents.Previous -> {
                            printlnDebug("onResume: Previous Play Event")
                            playPreviousVideo()
                        }
                        pausedCommand is VideoPlayerEvents.Pause -> {
                            printlnDebug("onResume: Pause Play Event")
                        }
                        pausedCommand is VideoPlayerEvents.Play -> {
                            printlnDebug("onResume: Play Play Event")
                            restartPlayerIfNecessary(true)
                        }
                        pausedCommand is VideoPlayerEvents.StartOver -> {
                            printlnDebug("onResume: Start Over Play Event")
                            playbackHandler.seekVideoByAmount(
                                forward = false,
                                amount = -1L,
                                seekType = VideoPlayerMediator.SeekType.START_FROM_BEGINNING
                            )
                            // Start-over only resumes playback if the player was playing when the
                            // activity paused.
                            if (playbackStateWhenPaused == PlaybackStateWhenPaused.PLAYING) {
                                playbackHandler.resumePlayback(false)
                            }
                        }
                        pausedCommand is VideoPlayerEvents.FF -> {
                            printlnDebug("onResume: Previous Play Event")
                            playbackHandler.seekVideoByAmount(
                                forward = true,
                                amount = (pausedCommand as VideoPlayerEvents.FF).value,
                                seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
                            )
                            restartPlayerIfNecessary(false)
                        }
                        pausedCommand is VideoPlayerEvents.RW -> {
                            printlnDebug("onResume: Rewind Play Event")
                            playbackHandler.seekVideoByAmount(
                                forward = false,
                                amount = (pausedCommand as VideoPlayerEvents.RW).value,
                                seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
                            )
                            restartPlayerIfNecessary(false)
                        }
                    }
                    pausedCommand = null
                } else {
                    printlnDebug("onResume: No Paused Command Found")
                    restartPlayerIfNecessary(false)
                }
            } else {
                printlnDebug("onResume: Previous Session Not Available")
                // Release before pre-seeking so the restart begins from initialPosition on a new
                // player. The VOD takes precedence over the list video.
                playbackHandler.releaseSessionAndPlayer()
                playbackHandler.preSeekVideoToPosition(initialPosition)
                playbackHandler.startVideo(vod ?: video)
            }
        } else {
            printlnError("Network Not Connected")
            displayNetworkError()
        }
    }

    override fun onPause() {
        super.onPause()
        printlnDebug("onPause")

        playbackHandler.onPause()
        // When finishing, the player is released outright. Otherwise the playing state is recorded
        // so onResume can restore it through restartPlayerIfNecessary.
        if (isFinishing) {
            printlnDebug("onPause: Is Finishing")
            playbackHandler.releaseSessionAndPlayer()
        } else {
            printlnDebug("onPause: Is Not Finishing")
            if (playbackHandler.isSessionActive()) {
                printlnDebug("onPause: Playback Session is Active")
                playbackStateWhenPaused =
                    if (playbackHandler.isPlaying) {
                        PlaybackStateWhenPaused.PLAYING
                    } else {
                        PlaybackStateWhenPaused.PAUSED
                    }

                // Pause The Player
                playerControlsFragment?.let {
                    it.handlePlayPause(false)
                }
                playbackHandler.pausePlayback()
            } else {
                printlnDebug("onPause: Playback Session is Not Active")
                // An inactive session is not kept across the pause.
                playbackHandler.releaseSessionAndPlayer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        printlnDebug("onStop")
        playbackHandler.onStop()
    }

    /**
     * Back Button Trigger.
     */
    override fun onBackPressed() {
        printlnDebug("onBackPressed")
        // Back first dismisses a showing, undismissed end card, but only once playback has
        // started. Otherwise it goes to More Content or leaves.
        if (isUpNextEndCardShowing() && !endCardDismissed() && playbackHandler.initialPlaybackStarted) {
            printlnDebug("onBackPressed: Up Next End Card is Showing During Playback")
            onEndCardDismiss()
        } else if (isMoreContentShowing()) {
            printlnDebug("onBackPressed: More Content is Showing During Playback")
            moreContentFragment?.let {
                it.onBackPressed()
            }
        } else {
            printlnDebug("onBackPressed: Up-Next Not Showing or Content Has Finished")
            super.onBackPressed()
        }
    }

    /**
     * Class Lifecycle Events.
     */

    /**
     * Video Events
     */
    override fun handleDeepLink(deepLinkUrl: String?) {
        printlnDebug("Handle Deep Link: $deepLinkUrl")
        // Deep links are handed to AuthExoPlayerActivity, and this activity finishes so it does
        // not stay beneath it.
        val intent = Intent(this, AuthExoPlayerActivity::class.java).apply {
            putExtra("extra_deep_link", deepLinkUrl)
        }
        startActivity(intent)
        finish()
    }

    override fun handleFf(seconds: Long) {
        printlnDebug("handleFf: $seconds")
        // While the activity is inactive, the seek is stored and replayed in onResume instead of
        // being applied to the player now.
        if (activityActive.get()) {
            playbackHandler.seekVideoByAmount(
                forward = true,
                amount = seconds,
                seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
            )
        } else {
            pausedCommand = VideoPlayerEvents.FF(seconds)
        }
    }

    override fun handleRw(seconds: Long) {
        printlnDebug("handleRw: $seconds")
        if (activityActive.get()) {
            playbackHandler.seekVideoByAmount(
                forward = false,
                amount = seconds,
                seekType = VideoPlayerMediator.SeekType.FORWARD_REVERSE
            )
        } else {
            pausedCommand = VideoPlayerEvents.RW(seconds)
        }
    }

    override fun handleStartOver() {
        printlnDebug("handleStartOver")
        if (activityActive.get()) {
            playerControlsFragment?.let {
                playbackHandler.seekVideoByAmount(
                    forward = false,
                    amount = -1L,
                    seekType = VideoPlayerMediator.SeekType.START_FROM_BEGINNING
                )
            }
        } else {
            pausedCommand = VideoPlayerEvents.StartOver()
        }
    }

    override fun handlePlay() {
        printlnDebug("handlePlay")
        if (activityActive.get()) {
            onVideoPlayPause(true)
        } else {
            pausedCommand = VideoPlayerEvents.Play()
        }
    }

    override fun handlePause() {
        printlnDebug("handlePause")
        if (activityActive.get()) {
            onVideoPlayPause(false)
        } else {
            pausedCommand = VideoPlayerEvents.Pause()
        }
    }

    /**
     * Video Events
     */

    /**
     * Private Workers
     */
    private fun playNextVideo() {
        printlnDebug("playNextVideo")
        playNextVideo(manualStart = false, fromUpNext = false)
    }

    private fun playNextVideo(manualStart: Boolean, fromUpNext: Boolean) {
        printlnDebug("playNextVideo [manualStart=$manualStart, fromUpNext=$fromUpNext]")
        playbackHandler.apply {
            clearPlaybackUrl()
            if (fromUpNext) {
                startType = if (manualStart) {
                    "manual:endcard_continous"
                } else {
                    "endcard_continuous"
                }
            } else {
                startType = if (manualStart) {
                    "manual"
                } else {
                    "autoadvance"
                }
            }
        }

        printlnDebug("playNextVideo: [startType=${playbackHandler.startType}]")

        // A next item exists only while videoIndex + 1 is a valid index. A single VOD never has
        // one, so that path always finishes the activity.
        if (vod == null && videoList.isNotEmpty() && (videoIndex + 1) <= (videoList.size - 1)) {
            if (featureConfigRepository.upNextUiEnabled) {
                // With the up-next UI on, a plain advance is ignored while the end card is up and
                // not dismissed. In that case nothing happens, not even finishing, and the card's
                // own callbacks drive the advance.
                if (!isUpNextEndCardShowing() || fromUpNext || endCardDismissed()) {
                    videoIndex += 1
                    playRequestedVideo()
                }
            } else {
                videoIndex += 1
                playRequestedVideo()
            }
        } else {
            printlnDebug("playNextVideo: finishAfterTransition")
            finishAfterTransition()
        }
    }

    private fun playPreviousVideo() {
        playbackHandler.apply {
            clearPlaybackUrl()
            // The index is decremented before the bounds check. Going back from index 0 gives -1,
            // which fails the check and finishes the activity, so the index is never read at -1.
            videoIndex -= 1
            startType = "manual"
        }

        if (vod == null && videoList.isNotEmpty() && videoIndex >= 0) {
            playRequestedVideo()
        } else {
            finishAfterTransition()
        }
    }

    private fun playRequestedVideo() {
        printlnDebug("playRequestedVideo")
        // Dispose the pending up-next request before changing the video. A late result would
        // otherwise insert its clip relative to the new index.
        upNextDisposable.dispose()
        removeUpNextEndCard(cancelPlayback = true)
        playbackHandler.stopPlayback()
        video = videoList[videoIndex]
        toggleSplashScreen(showSplashScreen = true)
        removeControls()
        playbackHandler.startVideo(content = video)
    }

    private fun restartPlayerIfNecessary(forceRestart: Boolean) {
        printlnDebug("restartPlayerIfNecessary: Force Restart: $forceRestart")
        // Playback resumes when it was playing before the pause or when a restart is forced, as
        // with a deferred Play. Either way the controls are synced to the result.
        if (playbackStateWhenPaused == PlaybackStateWhenPaused.PLAYING || forceRestart) {
            printlnDebug("restartPlayerIfNecessary: Was Playing")
            playbackHandler.resumePlayback(resumeSession = true)
            playerControlsFragment?.let {
                it.handlePlayPause(true)
            }
        } else {
            printlnDebug("restartPlayerIfNecessary: Was Not Playing")
            playerControlsFragment?.let {
                it.handlePlayPause(false)
            }
        }
    }

    private fun configureControls() {
        video?.let {
            playerControlsFragment = playerControlsFragmentBuilder.buildPlayerControlsFragment(
                isLive = false,
                duration = playbackHandler.getContentDurationInMillis(),
                requiresLinearPlayback = false,
                item = it
            )
            playerControlsFragment?.setOnMoreContentSelectedListener(this)
        }

        // Save Fragment
        val controlsFragment = playerControlsFragment?.getFragment()

        // Kill Old More Content Fragment
        moreContentFragment?.let {
            // commitNow so the old More Content fragment is gone before a new one is added to the
            // same container.
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commitNow()
        }

        // Add More Content If Enabled
        if (isMoreContentEnabled()) {
            val newMoreContentFragment = createMoreContentFragment()
            moreContentFragment = newMoreContentFragment
            playerControlsFragment?.getFragment()?.apply {
                enterTransition = Fade()
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.more_content, newMoreContentFragment)
                .hide(newMoreContentFragment)
                .also { transaction ->
                    controlsFragment?.let {
                        transaction.replace(R.id.player_controls_dock, it)
                    }
                }
                .commit()
            // Run the queued transaction immediately so the controls view exists before focus is
            // requested below.
            supportFragmentManager.executePendingTransactions()
        }

        playerControlsFragment
            ?.getFragment()
            ?.view
            ?.let { view ->
                view.post {
                    view.requestFocus()
                }
            }
    }

    override fun clearCommands() {
        pausedCommand = null
    }

    private fun requestNextUpItem() {
        val id = video?.id ?: return
        val bucketId = getBucketId(video)
        // With no bucket id, no up-next request is made and the list stays as passed in.
        bucketId?.let {
            upNextProvider.requestUpNextClip(mediaId = id, bucketId = it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { vod ->
                        vod?.let {
                            // The fetched clip is inserted right after the current item, so it
                            // becomes the next video and shifts later items by one. Results are
                            // observed on the main thread, so the list is only mutated there.
                            videoList.add(videoIndex + 1, vod)
                        }
                    },
                    { throwable ->
                        debug("No Up-Next Vod Returned", throwable)
                    }
                )
                .also { disposable ->
                    upNextDisposable = disposable
                }
        }
    }

    private fun showUpNextCard(allowDismiss: Boolean) {
        // The caller must ensure videoIndex + 1 < videoList.size. canShowUpNextCard checks this,
        // and the index would otherwise throw.
        videoList[videoIndex + 1]
            .let { nextVideo ->
                launchUpNextFragment(
                    nextVideo.name,
                    nextVideo.subtitle,
                    nextVideo.id,
                    nextVideo.imageHref,
                    getEndCardCountDownSeconds(
                        playbackHandler.getContentDurationInMillis().let { duration ->
                            TimeUnit.MILLISECONDS.toMinutes(duration)
                        }
                    ),
                    allowDismiss
                )
            }
    }

    private fun canShowUpNextCard(): Boolean {
        // Never touch fragments once finishing or destroyed. A transaction on a destroyed
        // FragmentManager throws.
        return if (isFinishing || supportFragmentManager.isDestroyed) {
            false
        } else {
            featureConfigRepository.upNextUiEnabled &&
                !isUpNextEndCardShowing() && !endCardDismissed() &&
                ((videoIndex + 1) < videoList.size) && !isLastVideo()
        }
    }

    private fun isLastVideo(): Boolean {
        return if (video != null && videoList.isNotEmpty()) {
            // Compares ids rather than indexes, so a video that is not from the list still counts
            // as last when its id matches the final entry. It is false whenever there is no list.
            videoList[videoList.size - 1].id == video?.id
        } else {
            false
        }
    }

    override fun playNextVideoForEvent() {
        printlnDebug("playNextVideoForEvent")
        if (activityActive.get()) {
            printlnDebug("playNextVideoForEvent: Activity Not Paused")
            playNextVideo()
        } else {
            printlnDebug("playNextVideoForEvent: Activity Paused")
            pausedCommand = VideoPlayerEvents.Next()
        }
    }

    override fun playPreviousVideoForEvent() {
        printlnDebug("playPreviousVideoForEvent")
        if (activityActive.get()) {
            printlnDebug("playPreviousVideoForEvent: Activity Not Paused")
            playPreviousVideo()
        } else {
            printlnDebug("playPreviousVideoForEvent: Activity Paused")
            pausedCommand = VideoPlayerEvents.Previous()
        }
    }

    override fun resetPlayerControls(reShow: Boolean) {
        if (reShow) {
            playerControlsFragment?.let { controlsFragment ->
                controlsFragment.showControls(false)
            }
        }
        playerControlsFragment?.let { controlsFragment ->
            controlsFragment.resetControls()
        }
    }

    /**
     * Two independent events must both finish before auto-advance: the end card countdown and the
     * playback session. Whichever arrives first only sets its flag; the second sees the other flag
     * set and advances. The parameters shadow the fields of the same name, so "this." marks the
     * stored state. Synchronized because the two callbacks may race.
     */
    @Synchronized
    private fun tryPlayNextVideoFromFinish(
        endCardCountdownCompleted: Boolean,
        playbackSessionCompleted: Boolean
    ) {
        // Determine If Session And Countdown Are Complete If Feature Config Enabled
        var playerNextVideo = false
        if (endCardCountdownCompleted) {
            if (this.playbackSessionCompleted) {
                playerNextVideo = true
            } else {
                this.endCardCountdownCompleted = true
            }
        }

        if (playbackSessionCompleted) {
            // A finished session advances at once when the countdown already ran, the card was
            // dismissed, or the up-next UI is off, since in those cases no countdown will ever
            // arrive.
            if (this.endCardCountdownCompleted || endCardDismissed || !featureConfigRepository.upNextUiEnabled) {
                playerNextVideo = true
            } else {
                this.playbackSessionCompleted = true
            }
        }

        // Player Next Video
        if (playerNextVideo) {
            playNextVideo(manualStart = false, fromUpNext = true)
            // All three flags are cleared only after advancing, so the next video starts with a
            // fresh rendezvous.
            this.endCardCountdownCompleted = false
            this.playbackSessionCompleted = false
            endCardDismissed = false
        }
    }

    private fun getAnalyticsProgramData(): String {
        return video?.name ?: vod?.name ?: ""
    }

    private fun isSeries(): Boolean {
        return video?.isSeries() ?: false
    }

    /**
     * Private Workers
     */

    /**
     * Up Next End Card Listener
     */
    override fun upNextEvent() {
        printlnDebug("onUpNextEvent")

        // Determining Request Data
        if (canShowUpNextCard()) {
            showUpNextCard(allowDismiss = true)
        }
    }

    override fun onEndCardDismiss() {
        printlnDebug("onEndCardDismiss")

        // Turn on endCardDismissed Semaphore
        endCardDismissed = true

        // Track Up-Next Tracking
        trackUpNextCardAction(UpNextAction.Dismiss)

        // Sets the dismissed flag read by endCardDismissed(), alongside the local endCardDismissed
        // field used by the finish rendezvous.
        setDismissedFlag()

        // Remove the Up Next End Card
        removeUpNextEndCard(cancelPlayback = false)

        // Try To Autoplay
        if (!playbackHandler.initialPlaybackStarted) {
            playNextVideo(manualStart = true, fromUpNext = true)
        }
    }

    override fun onEndCardPlayNext(manualStart: Boolean) {
        printlnDebug("onEndCardPlayNext")

        // Track Up-Next Tracking
        trackUpNextCardAction(UpNextAction.Play)

        // Remove the Up Next End Card
        removeUpNextEndCard(cancelPlayback = true)

        // Play the Next Requested Video
        playNextVideo(manualStart = manualStart, fromUpNext = true)
    }

    override fun onCountDownFinished() {
        printlnDebug("onCountDownFinished")

        // Track Up-Next Tracking
        trackUpNextCardAction(UpNextAction.Play)

        // Remove the Up Next End Card
        removeUpNextEndCard(cancelPlayback = false)
        // On the last video, finish instead of waiting for the session to complete.
        if (isLastVideo()) {
            printlnDebug("isLastVideo")
            finish()
        } else {
            // Try To Continue Video Playback
            tryPlayNextVideoFromFinish(endCardCountdownCompleted = true, playbackSessionCompleted = false)
        }
    }
    /**
     * Up Next End Card Listener
     */

    /**
     * Create Video Playback Listener Events
     */
    override fun updateCurrentPosition(currentPosition: Long) {
        playbackHandler.updateCurrentPosition(currentPosition)
    }

    override fun getMediaId(): String {
        // An empty or null id on the list video falls back to the VOD id, and then to an empty
        // string.
        return video?.let { videoObject ->
            videoObject.id.takeIf { contentId ->
                !contentId.isNullOrEmpty()
            }
        } ?: vod?.id.orEmpty()
    }

    override fun getNextMediaId(): String {
        // An empty string means there is no next item.
        return if ((videoIndex + 1) < videoList.size) {
            videoList[videoIndex + 1].id.orEmpty()
        } else {
            ""
        }
    }

    override fun getNextMediaName(): String {
        return if ((videoIndex + 1) < videoList.size) {
            videoList[videoIndex + 1].name.orEmpty()
        } else {
            ""
        }
    }

    override fun getUpNextSecondsRemaining(): Int {
        return upNextEndCardFragment?.countdownSecondsLeft ?: 0
    }

    override fun trackUpNextAnalyticsEvent(
        action: UpNextAction,
        countDown: Int,
        timeLeft: Int,
        timeDifference: Int,
        nextId: String,
        nextTitle: String
    ) {
        vod?.let {
            // VOD analytics take precedence, and the list video, possibly null, is used otherwise.
            playerAnalyticsHandler.trackUpNextAnalyticsEvent(
                action,
                it,
                countDown,
                timeLeft,
                timeDifference,
                nextId,
                nextTitle
            )
        } ?: playerAnalyticsHandler.trackUpNextAnalyticsEvent(
            action,
            video,
            countDown,
            timeLeft,
            timeDifference,
            nextId,
            nextTitle
        )
    }

    override fun upNextCountdownSeconds(): Int {
        return secondsLeftToShowUpNextCard()
    }

    override fun secondsLeftToShowUpNextCard(): Int {
        return getEndCardCountDownSeconds(
            playbackHandler.getContentDurationInMillis().let { duration ->
                TimeUnit.MILLISECONDS.toMinutes(duration)
            }
        )
    }

    override fun attachPlayerControls() {
        playerControlsFragment?.let { playerControlsFragment ->
            playerControlsFragment.getFragment()?.let {
                // commitNow so the fragment is attached before its overlay is hidden on the next
                // line.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.player_controls_dock, it)
                    .commitNow()
                this.playerControlsFragment?.hideControlsOverlay(false)
            }
        }
    }

    override fun detachPlayerControls() {
        playerControlsFragment?.let { playerControlsFragment ->
            playerControlsFragment.getFragment()?.let {
                supportFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commitNow()
            }
        }
    }

    override fun onSessionComplete() {
        // On the last video, finish instead of waiting for a countdown.
        if (isLastVideo()) {
            finish()
        } else {
            // Try To Continue Video Playback
            tryPlayNextVideoFromFinish(endCardCountdownCompleted = false, playbackSessionCompleted = true)
        }
    }

    override fun onVideoSeeking(forward: Boolean) {
        if (forward) {
            playerControlsFragment?.let {
                it.handleFf()
            }
        } else {
            playerControlsFragment?.let {
                it.handleRw()
            }
        }
        playerControlsFragment?.let {
            it.showControls(true)
        }
    }

    override fun playbackEnded() {
        printlnDebug("playbackEnded")

        // Hide Player Controls
        removeControls()

        if (canShowUpNextCard()) {
            printlnDebug("playbackEnded: canShowUpNextCard")

            // Turn off playback loading spinner
            toggleVideoBuffering(false)

            // Show the Up Next End Card
            showUpNextCard(allowDismiss = false)
        } else {
            toggleSplashScreen(true)
        }

        // Zero Out the Last Playback Position for the Media Object
        (video?.id ?: vod?.id)?.let {
            playbackPositionController.resetPosition(it)
        }
    }

    override fun resetPlaybackPosition(position: Long) {
        val mediaId = (video?.id ?: vod?.id) ?: return
        // Nothing is stored when neither the video nor the VOD has an id.
        printlnDebug("releaseSessionAndPlayer: ExoPlayer is Active")
        playbackPositionController.setPosition(mediaId, position)
    }

    override fun seekedToEnd() {
        // Hide Player Controls
        removeControls()

        if (canShowUpNextCard()) {
            // Turn off playback loading spinner
            toggleVideoBuffering(false)

            // Show the Up Next End Card
            showUpNextCard(allowDismiss = false)
        } else {
            toggleSplashScreen(true)
        }

        // Set Position to Not Return Last Playback Position
        playbackHandler.onSeekStopped(-1)
        // Perform Playback Completed
        playbackHandler.onPlaybackCompleted()
    }

    override fun onVideoStop() {
        printlnDebug("onVideoStop")
        finishAfterTransition()
    }

    override fun onVideoFastForward() {
        printlnDebug("onVideoFastForward")
        playerControlsFragment?.let {
            playbackHandler.handleVideoSeek(true)
        }
    }

    override fun onVideoRewind() {
        printlnDebug("onVideoRewind")
        playerControlsFragment?.let {
            playbackHandler.handleVideoSeek(false)
        }
    }

    override fun onVideoPlayPause(isPlaying: Boolean) {
        printlnDebug("onVideoPlayPause [play=$isPlaying]")
        playerControlsFragment?.let {
            it.handlePlayPause(isPlaying)
        }
        playbackHandler.handlePlayPausePress(isPlaying)
    }

    override fun onVideoSkipNext() {
        printlnDebug("onVideoSkipNext")
        // activityActive is checked again inside playNextVideoForEvent, so both paths defer to
        // onResume when the activity is inactive.
        if (activityActive.get()) {
            playNextVideoForEvent()
        } else {
            pausedCommand = VideoPlayerEvents.Next()
        }
    }

    override fun onVideoSkipPrevious() {
        printlnDebug("onVideoSkipPrevious")
        if (activityActive.get()) {
            playPreviousVideoForEvent()
        } else {
            pausedCommand = VideoPlayerEvents.Previous()
        }
    }

    override fun onVideoGetCurrentPosition(): Int {
        return playbackHandler.getCurrentPosition()
    }

    override fun onVideoGetBufferedPosition(): Int {
        return playbackHandler.getBufferedPosition()
    }

    override fun onVideoGetDuration(): Int {
        return playbackHandler.getContentDuration()
    }

    override fun onPlaybackStarted() {
        // Each new video may show its own end card, so the dismissal from the previous one is
        // cleared.
        resetEndCardDismissedFlag()

        toggleSplashScreen(false)
        // Controls and More Content are rebuilt on every playback start, since they are bound to
        // the current video.
        configureControls()

        // Initial Up-Next Request
        if (featureConfigRepository.upNextServiceEnabled) {
            requestNextUpItem()
        }
    }

    override fun seekVideoToPosition(position: Long) {
        playbackHandler.seekVideoToPosition(position)
    }

    override fun updateAspectRatio(ratio: Float) {
        binding.playerContainer.setAspectRatio(ratio)
    }

    override fun bindPlaybackHandler() {
        playbackHandler.bindToView(this, binding.videoPlayerView, binding.adView)
    }

    override fun detachPlaybackHandler() {
        playbackHandler.detachView(this, binding.videoPlayerView)
    }

    override fun createMoreContentFragment(): MoreContentFragment =
        MoreContentFragment.newInstance(
            bundle = MoreContentBundle(
                mediaId = getMediaId(),
                bucketId = getBucketId(videoObject = video),
                programData = getAnalyticsProgramData(),
                isSeries = isSeries(),
                aggregateSourceType = getUpNextApiAggregationSourceType(videoObject = video)
            )
        )
    /**
     * Create Video Playback Listener Events
     */
}
