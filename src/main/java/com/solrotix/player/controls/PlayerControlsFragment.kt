/*
 * Builds and drives a leanback playback controls overlay for a video player whose host Activity
 * must implement PlaybackControlsListener. When attached, it creates a weakly referenced progress
 * loop, and onCreate then reads the fragment arguments, configures the controls row and reaches
 * leanback's private fade-timer members by reflection. Player events flow in through
 * handlePlayPause, handleFf and handleRw, which update the rewind, play/pause and fast-forward
 * buttons. Clicks and key presses flow back out through the listener. Every 250 ms the progress
 * loop pulls position, buffered position and duration from the listener and writes them into the
 * row.
 */
package com.solrotix.player.controls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.PlaybackControlsRow
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.player.controls.PlayerControls.OnMoreContentSelectedListener
import com.solrotix.player.controls.PlayerControls.OnMoreLiveSelectedListener
import com.solrotix.player.controls.action.FastForwardAction
import com.solrotix.player.controls.action.PlayPauseAction
import com.solrotix.player.controls.action.RewindAction
import com.solrotix.player.controls.presenter.CustomControlButtonPresenterSelector
import com.solrotix.player.controls.presenter.CustomControlButtonPresenterSelector.OnControlButtonFocusedListener
import com.solrotix.player.controls.presenter.CustomPlaybackControlsRowPresenter
import com.solrotix.player.controls.presenter.PlaybackControlsPresenter
import com.solrotix.player.controls.view.CustomPlaybackControlsRow
import com.solrotix.translations.TranslationsRepository
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Player Controls Fragment
 */
@AndroidEntryPoint
class PlayerControlsFragment : Hilt_PlayerControlsFragment(), OnControlButtonFocusedListener, View.OnKeyListener,
    PlayerControls,
    Loggable {

    /**
     * Argument keys read once in onCreate through requireArguments(), so the fragment must be
     * created with a Bundle carrying them.
     */
    companion object {
        /** Bundle attributes */
        const val ARG_DETAILS_ROW_ITEM = "details_row_item"
        const val ARG_DURATION = "duration"
        const val ARG_IS_LIVE = "is_live"
        const val ARG_LINEAR_PLAYBACK = "requires_linear_playback"

        /**
         * Constants
         */
        private const val PROGRESS_UPDATE_INTERVAL = 250
        /**
         * Converted to 3000 ms for the auto-hide field, which keeps that value if the reflective
         * read of leanback's own delay fails.
         */
        private const val DEFAULT_AUTOHIDE_DURATION = 3L // 3 Seconds

        /** Translation Constants */
        private const val MORE_CONTENT_TITLE = "moreContent.title"
        /**
         * Used instead of MORE_CONTENT_TITLE whenever the content is live.
         */
        private const val MORE_CONTENT_LIVE_TITLE = "moreContent.live.title"
    }

    //region Interfaces
    interface PlaybackControlsListener {
        /**
         * Play/Pause the video playback
         *
         * @param play true if we are starting playback, false if we are stopping playback
         */
        fun onVideoPlayPause(play: Boolean)

        /**
         * Rewind video playback
         */
        fun onVideoRewind()

        /**
         * Fast forward video playback
         */
        fun onVideoFastForward()

        /**
         * Get the video buffered position value
         *
         * @return a Int value of the position in milliseconds
         */
        fun onVideoGetBufferedPosition(): Int

        /**
         * Get the current video playback position
         *
         * @return a Int value of the position in milliseconds
         */
        fun onVideoGetCurrentPosition(): Int

        /**
         * Get the duration of the video
         *
         * @return a Int value of the length in milliseconds
         */
        fun onVideoGetDuration(): Int

        /**
         * Stop video playback
         */
        fun onVideoStop()

        /**
         * Update the current position of the video
         *
         * @param position the current position of the video in milliseconds
         */
        fun onUpdateCurrentPosition(position: Long)
    }
    //endregion

    //region Embedded Classes
    /** Progress Runnable */
    private class ProgressRunnable(
        handler: Handler,
        playbackControlsListener: PlaybackControlsListener?,
        playerControlsFragment: PlayerControlsFragment
    ) : Runnable {

        /**
         * Weak references let a runnable still queued on the main-looper handler avoid keeping the
         * Handler, the host Activity or the fragment alive.
         */
        private val handlerReference = WeakReference<Handler>(handler)
        private val playbackControlsListenerReference = WeakReference<PlaybackControlsListener?>(
            playbackControlsListener
        )
        private val playerControlsFragmentReference = WeakReference<PlayerControlsFragment>(
            playerControlsFragment
        )

        /**
         * Each run pulls current position, buffered position and duration from the listener,
         * writes them into the controls row, and echoes the position back through
         * onUpdateCurrentPosition. It then reposts itself, so one loop repeats four times per
         * second.
         */
        override fun run() {
            val handler = handlerReference.get()
            val playbackControlsListener = playbackControlsListenerReference.get()
            val playerControlsFragment = playerControlsFragmentReference.get()

            // If any referent has been collected, the method returns without reposting, which ends
            // the loop for good.
            if (handler == null || playbackControlsListener == null || playerControlsFragment == null) {
                return
            } else {
                val currentPosition = playbackControlsListener.onVideoGetCurrentPosition()
                val bufferedPosition = playbackControlsListener.onVideoGetBufferedPosition()
                val duration = playbackControlsListener.onVideoGetDuration()

                // controlsRow is a lateinit field; the loop is only posted from configureControls
                // after configurePlaybackControls has assigned it.
                playerControlsFragment.controlsRow.duration = duration.toLong()
                playerControlsFragment.controlsRow.currentPosition = currentPosition.toLong()
                playerControlsFragment.controlsRow.bufferedPosition = bufferedPosition.toLong()
                playbackControlsListener.onUpdateCurrentPosition(currentPosition.toLong())

                // Continue
                handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL.toLong())
            }
        }
    }
    //endregion

    //region Fields
    // Listeners
    private var moreContentSelectedListener: OnMoreContentSelectedListener? = null
    private var moreLiveSelectedListener: OnMoreLiveSelectedListener? = null
    /**
     * Set in onAttach from the host context, so it is non-null for the whole attached lifetime.
     */
    private var playbackControlsListener: PlaybackControlsListener? = null

    // Handlers
    private var progressRunnable: ProgressRunnable? = null
    /**
     * Tied to the main looper so the progress runnable updates the controls row on the UI thread.
     */
    private val progressHandler = Handler(Looper.getMainLooper())

    // Accessibility
    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    // Translations
    @Inject
    lateinit var translationsRepository: TranslationsRepository

    // Active info/data
    private var isLive: Boolean = false
    /**
     * Passed to every new CustomPlaybackControlsRow; updatePlaybackDetailsItem replaces it and
     * rebuilds the controls.
     */
    private var playbackDetailsItem: Any? = null
    /**
     * Read from ARG_DURATION and only applied to the row when playback is not linear.
     */
    private var duration: Long = 0L
    private var requiresLinearPlayback: Boolean = false

    // Playback Controls
    private var playPauseAction: PlayPauseAction? = null
    private var fastForwardAction: FastForwardAction? = null
    private var rewindAction: RewindAction? = null
    /**
     * Holds the three buttons in display order (rewind, play/pause, fast forward); it stays null
     * when linear playback is required.
     */
    private var primaryActionsAdapter: ArrayObjectAdapter? = null
    private lateinit var rowAdapter: ArrayObjectAdapter

    // Controls
    private lateinit var controlsRow: CustomPlaybackControlsRow
    private var gradientBackgroundView: View? = null

    // Config
    private var fadeInDuration: Long = -1
    /**
     * A value of -1 means the leanback resources have not been read yet; while it holds, the fade
     * helpers skip animating.
     */
    private var fadeOutDuration: Long = -1
    /**
     * Set to false while seeking (handleRw, handleFf) and back to true by handlePlayPause. While
     * it is false, unconsumed key presses stop restarting the fade timer.
     */
    private var autoHideControls: Boolean = true

    // For auto hiding controls,
    private var autoHideTimerAfterPlayingInMs: Int =
        TimeUnit.MILLISECONDS.convert(DEFAULT_AUTOHIDE_DURATION, TimeUnit.SECONDS)
            .toInt()
    /**
     * Both Method fields stay uninitialised if the reflective lookup in onCreate fails.
     * startFadeTimer and stopFadeTimer check this with isInitialized and become no-ops.
     */
    private lateinit var startFadeTimerMethod: Method
    private lateinit var stopFadeTimerMethod: Method
    //endregion

    /**
     * Gets the fragment
     */
    override fun getFragment(): Fragment {
        // Exposes this instance as a Fragment to code that holds it only through the
        // PlayerControls interface.
        return this
    }

    //region Override Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        debug("onCreate")

        super.onCreate(savedInstanceState)

        // requireArguments() throws if no Bundle was supplied. Missing keys fall back to false or
        // 0.
        isLive = requireArguments().getBoolean(ARG_IS_LIVE)
        duration = requireArguments().getLong(ARG_DURATION)
        requiresLinearPlayback = requireArguments().getBoolean(ARG_LINEAR_PLAYBACK)
        playbackDetailsItem = requireArguments().getParcelable(ARG_DETAILS_ROW_ITEM)

        // Set the fade durations
        fadeInDuration = resources.getInteger(androidx.leanback.R.integer.lb_playback_bg_fade_in_ms).toLong()
        fadeOutDuration = resources.getInteger(androidx.leanback.R.integer.lb_playback_bg_fade_out_ms).toLong()

        // Setup the key listener
        setOnKeyInterceptListener(this)
        // With leanback's background disabled, the gradient view managed in showControlsOverlay
        // and hideControlsOverlay is the only backdrop.
        backgroundType = PlaybackSupportFragment.BG_NONE

        // Configure the Controls
        configureControls()

        // Setup auto-hide
        try {
            // Looks up leanback's private startFadeTimer(int) and stopFadeTimer() and makes them
            // callable. It then reads the private auto-hide delay so this fragment restarts the
            // timer with the same value leanback uses.
            startFadeTimerMethod = PlaybackSupportFragment::class.java
                .getDeclaredMethod("startFadeTimer", Int::class.javaPrimitiveType)
            startFadeTimerMethod.isAccessible = true

            stopFadeTimerMethod = PlaybackSupportFragment::class.java
                .getDeclaredMethod("stopFadeTimer")
            stopFadeTimerMethod.isAccessible = true

            val field = PlaybackSupportFragment::class.java
                .getDeclaredField("mAutohideTimerAfterPlayingInMs")

            field.isAccessible = true
            autoHideTimerAfterPlayingInMs = field.getInt(this)
        } catch (e: NoSuchMethodException) {
            // On any lookup failure the error is only logged; later fade-timer calls fall back to
            // no-ops, and the delay stays at its 3000 ms default.
            error(this, "Exception Setting Up Reflection", e)
        } catch (e: NoSuchFieldException) {
            error(this, "Exception Setting Up Reflection", e)
        } catch (e: IllegalAccessException) {
            error(this, "Exception Setting Up Reflection", e)
        }
    }

    override val loggingTag: String
        // Uses the Loggable default tag explicitly, since more than one supertype may declare this
        // property.
        get() = super<Loggable>.loggingTag

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The view comes from leanback's inflated layout; if the id is absent the field stays null
        // and the overlay methods skip the gradient.
        gradientBackgroundView = view?.findViewById(R.id.playback_fragment_gradient_background)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host Activity must implement PlaybackControlsListener; otherwise the cast
            // failure is rethrown with a message naming the host class.
            playbackControlsListener = context as PlaybackControlsListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.javaClass.simpleName + " must implement PlaybackControlsListener")
        }

        // Created on each attach with the current listener. It is posted later by
        // configureControls, not here.
        progressRunnable = ProgressRunnable(progressHandler, playbackControlsListener, this)
    }

    override fun onDetach() {
        super.onDetach()

        progressRunnable?.let {
            // Drops any pending progress update so the loop cannot run after the fragment leaves
            // its host.
            progressHandler.removeCallbacks(it)
        }
    }
    //endregion

    //region Overridden Views
    override fun showControlsOverlay(runAnimation: Boolean) {
        gradientBackgroundView?.let {
            // The gradient starts fading in before leanback shows the controls.
            fadeInTransition(it)
        }

        super.showControlsOverlay(runAnimation)
    }

    override fun hideControlsOverlay(runAnimation: Boolean) {
        // The order is reversed here: leanback hides the controls first, then the gradient fades
        // out or, without animation, disappears at once.
        super.hideControlsOverlay(runAnimation)

        if (view != null && gradientBackgroundView != null) {
            fadeOutTransition(gradientBackgroundView!!, runAnimation)
        }
    }

    override fun showControls(keepUp: Boolean) {
        // tickle() brings the overlay up. keepUp then decides whether the auto-hide countdown is
        // cancelled (controls stay visible) or restarted.
        tickle()

        if (keepUp) {
            stopFadeTimer()
        } else {
            startFadeTimer()
        }
    }
    //endregion

    //region Configuration
    /**
     * Configures the control views
     */
    override fun configureControls() {
        debug("configureControls")

        // Maps CustomPlaybackControlsRow items to the custom controls presenter and ListRow items
        // to a standard ListRowPresenter.
        val presenterSelector = ClassPresenterSelector()

        // Create control row presenter
        val controlsRowPresenter = CustomPlaybackControlsRowPresenter(PlaybackControlsPresenter())
        context?.let {
            controlsRowPresenter.backgroundColor = ContextCompat.getColor(it, android.R.color.transparent)
            controlsRowPresenter.progressColor = ContextCompat.getColor(it, R.color.lb_playback_primary_progress_color)
        }
        // The "more live" entry only shows for live content. "More content" needs a listener with
        // its label enabled and non-live content, so a listener set after this call only takes
        // effect on the next reconfiguration.
        controlsRowPresenter.setMoreLiveVisible(isLive)
        controlsRowPresenter.setMoreContentVisible(moreContentSelectedListener != null &&
            moreContentSelectedListener!!.isMoreContentLabelEnabled() && !isLive)
        controlsRowPresenter.setMoreContentTitle(moreContentTitle)

        // Add the rest of the listeners
        controlsRowPresenter.actionClickedListener = OnActionClickedListener { action ->
            // Tickle Controls
            startFadeTimer()

            when (action.id.toInt()) {
                androidx.leanback.R.id.lb_control_play_pause -> {
                    debug("Play/Pause Clicked")
                    // Pass event to client to update the player's play/pause state
                    playbackControlsListener?.let {
                        // Passes true only when the play/pause action's index is 0, and false for
                        // any other index or when no action exists.
                        it.onVideoPlayPause(playPauseAction?.let { action -> action.index == 0 } ?: false)
                    }
                }
                androidx.leanback.R.id.lb_control_fast_forward -> {
                    debug("FF Clicked")
                    playbackControlsListener?.onVideoFastForward()
                }
                androidx.leanback.R.id.lb_control_fast_rewind -> {
                    debug("RW Clicked")
                    playbackControlsListener?.onVideoRewind()
                }
            }
        }

        presenterSelector.addClassPresenter(CustomPlaybackControlsRow::class.java, controlsRowPresenter)
        presenterSelector.addClassPresenter(ListRow::class.java, ListRowPresenter())

        // Every call builds a fresh adapter, row and set of actions and installs them as the
        // fragment's adapter, replacing the previous ones.
        rowAdapter = ArrayObjectAdapter(presenterSelector)

        configurePlaybackControls()

        adapter = rowAdapter

        // Start Progress Update (end if requires linear playback - no progress updates needed)
        if (!requiresLinearPlayback) {
            progressRunnable?.let {
                // Avoid running several update loops when the controls are configured again
                progressHandler.removeCallbacks(it)
                progressHandler.postDelayed(it, PROGRESS_UPDATE_INTERVAL.toLong())
            }
        }
    }

    /**
     * Configures the Playback controls
     */
    private fun configurePlaybackControls() {
        controlsRow = CustomPlaybackControlsRow(playbackDetailsItem)
        // The controls row is always item 0 of the row adapter, which the range notification below
        // relies on.
        rowAdapter.add(controlsRow)

        // If we don't want to show playback actions, skip adding them
        if (requiresLinearPlayback) {
            // Do nothing
        } else {
            val secondaryActionsAdapter = ArrayObjectAdapter(CustomControlButtonPresenterSelector(this))
            // The button adapter's selector gets this fragment as its focus listener, so focused
            // buttons are refreshed through onControlButtonFocused.
            primaryActionsAdapter = secondaryActionsAdapter
            controlsRow.primaryActionsAdapter = primaryActionsAdapter

            // Add potentially available actions
            playPauseAction = PlayPauseAction(requireActivity())
            fastForwardAction = FastForwardAction(requireActivity())
            rewindAction = RewindAction(requireActivity())

            // Add Actions
            primaryActionsAdapter?.add(rewindAction)
            primaryActionsAdapter?.add(playPauseAction)
            primaryActionsAdapter?.add(fastForwardAction)

            // Set the play/pause button to its paused state and notify
            playPauseAction?.nextIndex()

            // Notify this data change
            rowAdapter.notifyArrayItemRangeChanged(0, 1)
        }

        // Set the controls row duration
        controlsRow.duration = if (requiresLinearPlayback) -1L else duration.toInt().toLong()

        // Set Current Position (if VOD)
        controlsRow.currentPosition = if (isLive) {
            -1L
        } else {
            0L
        }

        controlsRow.bufferedPosition = 0

        // Set controls to auto-hide
        isControlsOverlayAutoHideEnabled = true
    }

    /**
     * Reset Controls to their original state
     */
    override fun resetControls() {
        // Set the play/pause button to its paused state and notify
        if (!requiresLinearPlayback) {
            // Puts the play/pause button back in its PAUSE index and rebinds only that button. The
            // row itself then resets its own state.
            playPauseAction?.setIndex(PlaybackControlsRow.PlayPauseAction.PAUSE)
            updateActions(playPauseAction)
        }
        controlsRow.resetControls()
    }

    override fun updatePlaybackDetailsItem(detailsItem: Any) {
        debug("updatePlaybackDetailsItem")

        playbackDetailsItem = detailsItem
        configureControls()
    }

    /**
     * Handles setting the new action for a rewind event
     */
    override fun handleRw() {
        debug("handleRw")

        // Disables the key-driven fade-timer restart while seeking.
        autoHideControls = false

        if (!requiresLinearPlayback) {
            // Handle Speed Changes
            rewindAction?.nextSpeed()

            // Reset Play Pause Action To Reset Wind Action
            playPauseAction?.setIndex(PlaybackControlsRow.PlayPauseAction.PLAY)
            updateActions(playPauseAction)
            fastForwardAction?.speedIndex = -1

            // Announce
            rewindAction?.let { accessibilityUtils.announceText(context, it.speed) }
        }
    }

    /**
     * Handles setting the new action for a fast forward event
     */
    override fun handleFf() {
        debug("handleFf")

        autoHideControls = false

        if (!requiresLinearPlayback) {
            // Handle Speed Changes
            fastForwardAction?.nextSpeed()

            // Reset Play Pause Action To Reset Wind Action
            playPauseAction?.setIndex(PlaybackControlsRow.PlayPauseAction.PLAY)
            updateActions(playPauseAction)
            rewindAction?.speedIndex = -1

            // Announce
            fastForwardAction?.let { accessibilityUtils.announceText(context, it.speed) }
        }
    }

    /**
     * Handles a play pause event and updates the play pause action
     *
     * @param play true if playing, false if paused
     */
    override fun handlePlayPause(play: Boolean) {
        debug("handlePlayPause")

        // Resuming or pausing re-enables the key-driven fade-timer restart that seeking turned
        // off.
        autoHideControls = true

        if (!requiresLinearPlayback) {
            // While playing, the button takes the PAUSE index, and while paused the PLAY index.
            // Both seek speeds are cleared.
            playPauseAction?.setIndex(if (play) PlaybackControlsRow.PlayPauseAction.PAUSE else PlaybackControlsRow.PlayPauseAction.PLAY)
            updateActions(playPauseAction)
            fastForwardAction?.speedIndex = -1
            rewindAction?.speedIndex = -1
        }
    }

    /**
     * Updates the actions
     *
     * @param action the action to update
     */
    private fun updateActions(action: Action?) {
        if (!requiresLinearPlayback) {
            if (action == null) {
                return
            }

            // Finds the button's position among the primary actions. A negative index or an absent
            // adapter means the action is not shown, and nothing is refreshed.
            val index = primaryActionsAdapter?.indexOf(action)

            index?.let {
                if (it >= 0) {
                    // Rebinds just that one button instead of the whole row.
                    primaryActionsAdapter?.notifyArrayItemRangeChanged(it, 1)
                }
            }
        }
    }
    //endregion

    // region Listeners
    override fun setOnMoreLiveSelectedListener(listener: OnMoreLiveSelectedListener?) {
        moreLiveSelectedListener = listener
    }

    override fun setOnMoreContentSelectedListener(listener: OnMoreContentSelectedListener?) {
        moreContentSelectedListener = listener
    }
    //endregion

    //region Listeners
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // A DPAD_DOWN press while the overlay is visible opens the extra content panel. For
        // on-demand content, "more content" opens when it is enabled and not already showing; for
        // live content, "more live" opens when not already showing.
        if (null != event) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
                    isControlsOverlayVisible
                ) {
                    if (!isLive && null != moreContentSelectedListener && moreContentSelectedListener!!.isMoreContentLabelEnabled() &&
                        !isMoreContentShowing
                    ) {
                        moreContentSelectedListener?.onMoreContentSelected()
                        return true
                    }

                    if (isLive && !isMoreLiveShowing) {
                        moreLiveSelectedListener?.onMoreLiveSelected()
                        // This returns true even when no live listener is set, so the key is
                        // consumed either way.
                        return true
                    }
                }
            }
        }
        // Only unconsumed keys reach this point. They restart the fade countdown when auto-hide is
        // active and return false so leanback still handles them.
        if (autoHideControls) {
            startFadeTimer()
        }
        return false
    }

    override fun onControlButtonFocused(action: Action?) {
        // Refreshes the focused button so its presenter can redraw its focused state.
        updateActions(action)
    }
    //endregion

    //region Misc
    /**
     * Logs a debug message when logging is enabled for this build type
     */
    private fun debug(message: String) {
        // The tag is computed on every call, but the message is printed only in build types where
        // logging is allowed.
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, message)
        }
    }

    /**
     * Starts the Fade Timer
     */
    override fun startFadeTimer() {
        try {
            // Calls leanback's private timer with the delay read in onCreate, 3000 ms by default.
            // It does nothing if the lookup failed or onCreate has not reached it yet.
            if (::startFadeTimerMethod.isInitialized) startFadeTimerMethod.invoke(this, autoHideTimerAfterPlayingInMs)
        } catch (e: IllegalAccessException) {
            error(
                this,
                "Exception Invoking Start Fade Timer Method",
                e
            )
        } catch (e: InvocationTargetException) {
            error(
                this,
                "Exception Invoking Start Fade Timer Method",
                e
            )
        }
    }

    /**
     * Stops the Fade Timer
     */
    private fun stopFadeTimer() {
        try {
            // Cancels the pending auto-hide so the controls stay visible.
            if (::stopFadeTimerMethod.isInitialized) stopFadeTimerMethod.invoke(this)
        } catch (e: IllegalAccessException) {
            error(this, "Exception Invoking Stop Fade Timer Method", e)
        } catch (e: InvocationTargetException) {
            error(this, "Exception Invoking Stop Fade Timer Method", e)
        }
    }

    /**
     * Fade in transition
     *
     * @param view the view to animate
     */
    private fun fadeInTransition(view: View) {
        // The view is made visible when the animation starts, so it can fade in from a GONE state.
        if (fadeInDuration != -1L) {
            view.animate()
                .alpha(1.0f)
                .setDuration(fadeInDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        view.visibility = View.VISIBLE
                    }
                })
        }
    }

    /**
     * Fade out transition
     *
     * @param view the view to animate
     */
    private fun fadeOutTransition(view: View, runAnimation: Boolean) {
        // Without animation, the view is hidden immediately. With animation, it becomes GONE only
        // once the fade-out ends, and nothing happens while the duration is still -1.
        if (runAnimation) {
            if (fadeOutDuration != -1L) {
                view.animate()
                    .alpha(0f)
                    .setDuration(fadeOutDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = View.GONE
                        }
                    })
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Whether or not the more live view is currently visible
     */
    private val isMoreLiveShowing: Boolean
        get() = if (moreLiveSelectedListener != null) {
            moreLiveSelectedListener!!.isMoreLiveShowing()
        } else {
            false
        }

    /**
     * Whether or not the more content view is currently visible
     */
    private val isMoreContentShowing: Boolean
        get() = if (moreContentSelectedListener != null) {
            moreContentSelectedListener!!.isMoreContentShowing()
        } else {
            false
        }

    /**
     * Get More Content Title
     */
    private val moreContentTitle: String
        get() = if (isLive) {
            translationsRepository.getStringSynchronous(MORE_CONTENT_LIVE_TITLE)
        } else {
            translationsRepository.getStringSynchronous(MORE_CONTENT_TITLE)
        }
    //endregion
}
