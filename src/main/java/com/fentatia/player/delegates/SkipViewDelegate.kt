/*
 * Decides when the skip views, each identified by a view id, should be shown over the player, and
 * publishes that decision as fade events. The event streams subscribed in init update the playback
 * state fields, and every change reruns showOrHideViews. That method picks a fade in or a fade out
 * for each view id and pushes a FadeEvent through fadeEventLiveData. It also keeps the currently
 * faded-in events in visibleSchedulesMap. observe hands both to SkipViewObserver, which replays
 * the visible events onto the root view and then applies each new one through FadeEvent.doFade,
 * where a click on a shown view reaches onClick.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.event.SkipViewSchedule
import com.fentatia.player.util.LazyLoggable
import com.fentatia.player.util.fadeIn
import com.fentatia.player.util.fadeOut
import io.reactivex.Flowable
import io.reactivex.Observable
import timber.log.Timber

/**
 * Suppresses the lint warning for ignoring the Disposable that each subscribe in init returns.
 */
@SuppressLint("CheckResult")
class SkipViewDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents,
    private val showSkipViewObserver: SkipViewObserver = SkipViewObserver()
) : ControllerDelegate {

    /**
     * Position last taken from the seek bar, from trick play, or from playback while not seeking;
     * onClick and showOrHideViews read it.
     */
    var timeInMilliseconds = 0L
    var isSeeking = false
    var trickplayActive = false
    var controlsVisible = false
    var isInPipMode = false
    /**
     * Schedules keyed by skip view id, each list in start order; onNewSchedules replaces the whole
     * map.
     */
    var schedules: Map<Int, List<SkipViewSchedule>> = mutableMapOf()
    /**
     * Per view id, true once the view was faded in while controls were visible; it is reset to
     * false on new schedules and when the time leaves the slot.
     */
    var syncWithControls = mutableMapOf<Int, Boolean>()
    /**
     * Holds the latest fade-in event per view id and drops it on fade out, so an attaching
     * observer can restore what is showing.
     */
    val visibleSchedulesMap = mutableMapOf<Int, FadeEvent>()
    val fadeEventLiveData = MutableLiveData<FadeEvent>()
    /**
     * Both durations default to 100 ms until observe copies them from the view parameters.
     */
    var controlAnimationShowDuration = 100L
    var controlAnimationHideDuration = 100L

    init {
        // Scrub positions go straight to onTimeUpdated, bypassing the isSeeking check in
        // onTimeChanged.
        Flowable.merge(events.onSeekBarTimeChanged(), events.onTrickPlayTimeChanged())
            .subscribe { timeMillis ->
                onTimeUpdated(timeMillis)
            }

        // isSeeking follows whichever of the two sources emitted last, so a false from one clears
        // a true from the other.
        Observable.merge(events.onSeekBarTouched(), events.onTrickPlayActive())
            .subscribe { seeking ->
                onSeeking(seeking)
            }

        events.onControlsVisible()
            .subscribe { visible ->
                onControlsVisible(visible)
            }

        events.onPipModeChanged()
            .subscribe { isInPictureInPictureMode ->
                updatePipMode(isInPictureInPictureMode)
            }

        // Repeated identical positions are dropped so they do not resend the same fade events.
        events.onTimeChanged()
            .distinctUntilChanged()
            .subscribe {
                onTimeChanged(it)
            }

        events.onSkipViewSchedule()
            .subscribe { newSchedules ->
                onNewSchedules(newSchedules)
            }

        // Trick play also feeds onSeeking above, so one emission sets both isSeeking and
        // trickplayActive.
        events.onTrickPlayActive()
            .subscribe {
                onTrickPlayActive(it)
            }
        // An ad insertion carries no state here; the rerun lets the isPlayingAd branch hide every
        // view at once.
        events.adEvents().onPlayInsertion()
            .subscribe {
                onAdBumperOrSlug()
            }
    }

    /**
     * Takes the first schedule for the view, in start order, whose window holds the current time.
     * It seeks 1 ms past its skip point, keeping the current play-when-ready state, and hides the
     * controls. With skipPointMillis 90000 it seeks to 90001, which is past the inclusive end
     * check in showOrHideViews. An unknown id or no matching schedule does nothing.
     */
    fun onClick(viewId: Int) {
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("onClick() $viewId")
        }
        val scheduleSet = schedules[viewId]
        val playableSchedule =
            scheduleSet?.firstOrNull { it.isWithinScheduleStartAndSkipPoint(timeInMilliseconds) }
        playableSchedule?.let {
            videoPlayer.seek(
                it.skipPointMillis + 1,
                videoPlayer.playWhenReady(),
                SeekSource.SkipSource
            )
            events.requestControlsVisible(false)
        }
    }

    /**
     * Visible views from the old schedules are faded out first so none stay on screen after the
     * map is replaced. Invalid schedules are logged and dropped.
     */
    fun onNewSchedules(schedules: List<SkipViewSchedule>) {
        // fade out any currently visible skip view schedules.
        visibleSchedulesMap.forEach { (_, fadeEvent) ->
            if (fadeEvent.fadeIn)
                // The copied event keeps the show duration and reason of the original fade in.
                fadeEventLiveData.value = fadeEvent.toFadeOutEvent()
        }
        visibleSchedulesMap.clear()
        if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
            Timber.i("onNewSchedules() $schedules")
        }
        schedules
            .filterNot { it.isValid() }
            .forEach { invalidSchedule ->
                Timber.w("$invalidSchedule is invalid and will be ignored")
            }
        // Sorting before grouping keeps each view's list in start order, because groupBy preserves
        // element order.
        this.schedules = schedules
            .filter { it.isValid() }
            .sortedBy { it.startTimeMillis }
            .groupByViewId()
        // Every view starts unsynced, so its first appearance can come from the hidden-controls
        // branch.
        this.schedules.entries.forEach { setToFade ->
            syncWithControls[setToFade.viewId] = false
        }
    }

    fun onSeeking(isSeeking: Boolean) {
        this.isSeeking = isSeeking
    }

    fun onControlsVisible(visible: Boolean) {
        this.controlsVisible = visible
        showOrHideViews()
    }

    /**
     * Playback ticks are ignored while seeking so they do not overwrite the scrub position.
     */
    fun onTimeChanged(timeInMilliseconds: Long) {
        if (!isSeeking) {
            onTimeUpdated(timeInMilliseconds)
        }
    }

    fun onTimeUpdated(timeInMilliseconds: Long) {
        this.timeInMilliseconds = timeInMilliseconds
        showOrHideViews()
    }

    fun updatePipMode(isInPipMode: Boolean) {
        this.isInPipMode = isInPipMode
        showOrHideViews()
    }

    fun onTrickPlayActive(active: Boolean) {
        trickplayActive = active
        showOrHideViews()
    }

    fun onAdBumperOrSlug() {
        showOrHideViews()
    }

    /**
     * For each view id, the first matching branch in this order wins. The order is PiP, seeking,
     * trick play, ad, outside slot, controls shown, then controls hidden and unsynced. Example:
     * schedule 10000 to 60000, time 30000, controls visible gives a fade in and sets sync to true.
     * When the controls later hide, the sync flag blocks the next branch, so the view fades out
     * with them until the time leaves the slot.
     */
    private fun showOrHideViews() {
        var anySkipViewIsVisible = false
        schedules.entries.forEach { setToFade ->
            Timber.d("showOrHideViews - ${setToFade}")
            // Both ends are inclusive, so the exact skip point still counts as inside the slot.
            val isWithinTimeSlot = setToFade.schedules.any { schedule ->
                schedule.startTimeMillis <= timeInMilliseconds && timeInMilliseconds <= schedule.skipPointMillis
            }

            when {
                isInPipMode -> {
                    fadeOut(setToFade.viewId, "isInPipMode")
                }
                isSeeking -> {
                    fadeOut(setToFade.viewId, "isSeeking")
                }
                trickplayActive -> {
                    fadeOut(setToFade.viewId, "trickPlay")
                }
                videoPlayer.isPlayingAd -> {
                    // A zero duration hides the view instantly during ads.
                    fadeOut(setToFade.viewId, "isPlayingAd", 0L)
                }
                // Resetting the sync flag lets the next slot for this view appear without the
                // controls.
                !isWithinTimeSlot -> {
                    syncWithControls[setToFade.viewId] = false
                    fadeOut(setToFade.viewId, "!isWithinTimeSlot")
                }
                controlsVisible && anyWithinScheduleStartAndSkipPoint(
                    timeInMilliseconds,
                    setToFade.schedules) -> {
                    anySkipViewIsVisible = true
                    syncWithControls[setToFade.viewId] = true
                    fadeIn(
                        setToFade.viewId,
                        "controlsVisible && anyWithinScheduleStartAndDuration"
                    )
                }
                !controlsVisible && syncWithControls[setToFade.viewId] == false &&
                        anyWithinScheduleStartAndDuration(
                            timeInMilliseconds,
                            setToFade.schedules
                        ) -> { // sync with controls
                    anySkipViewIsVisible = true
                    fadeIn(
                        setToFade.viewId,
                        "!controlsVisible && !syncWithControls && anyWithinScheduleStartAndDuration"
                    )
                }
                else -> {
                    fadeOut(setToFade.viewId, "else")
                }
            }
        }
        // Reported once per pass; it is true if any view was faded in during this pass.
        events.anySkipViewIsVisible(anySkipViewIsVisible)
    }

    /**
     * Emits an event even for a view that is already hidden, and removes it from the visible map.
     */
    private fun fadeOut(
        viewId: Int,
        reason: String,
        durationMs: Long = controlAnimationHideDuration
    ) {
        val fadeEvent = FadeEvent(viewId, fadeIn = false, durationMs = durationMs, reason = reason)
        visibleSchedulesMap.remove(fadeEvent.viewId)
        fadeEventLiveData.value = fadeEvent
    }

    private fun fadeIn(
        viewId: Int,
        reason: String
    ) {
        val fadeEvent = FadeEvent(viewId, fadeIn = true, durationMs = controlAnimationShowDuration, reason = reason)
        visibleSchedulesMap[fadeEvent.viewId] = fadeEvent
        fadeEventLiveData.value = fadeEvent
    }

    fun anyWithinScheduleStartAndDuration(
        timeInMilliseconds: Long,
        schedules: List<SkipViewSchedule>
    ) = schedules.any {
        it.isWithinScheduleStartAndDuration(timeInMilliseconds)
    }

    fun anyWithinScheduleStartAndSkipPoint(
        timeInMilliseconds: Long,
        schedules: List<SkipViewSchedule>
    ) = schedules.any {
        it.isWithinScheduleStartAndSkipPoint(timeInMilliseconds)
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        // Durations are copied here, so events created before observe use the 100 ms defaults.
        controlAnimationHideDuration = parameters.controlAnimationHideDuration
        controlAnimationShowDuration = parameters.controlAnimationShowDuration
        showSkipViewObserver.observe(
            owner,
            this,
            playerView.getRootViewGroup(),
            visibleSchedulesMap,
            fadeEventLiveData
        )
    }

    data class FadeEvent(
        val viewId: Int,
        val fadeIn: Boolean,
        val durationMs: Long,
        val reason: String
    ) {
        /**
         * A fade in routes clicks on the view to onClick. It requests focus only while the
         * controls are hidden. A fade out clears the listener, and its lookup tolerates a missing
         * view.
         */
        fun doFade(delegate: SkipViewDelegate, rootView: View) {
            val view = rootView.findViewById<View>(viewId)
            if (fadeIn) {
                view.setOnClickListener { delegate.onClick(viewId) }
                fadeIn(view, durationMs, !delegate.controlsVisible, reason)
            } else {
                view?.setOnClickListener(null)
                fadeOut(rootView, viewId, durationMs, reason)
            }
        }

        private fun fadeIn(
            view: View,
            duration: Long,
            requestFocus: Boolean,
            reason: String
        ) {
            if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
                Timber.i("${reason} fadeIn ${view.id}")
            }
            view.fadeIn(duration) {
                if (requestFocus) {
                    it.requestFocus()
                }
            }
        }

        private fun fadeOut(
            rootView: View,
            id: Int,
            duration: Long,
            reason: String
        ) {
            if (Log.isLoggable(LazyLoggable.apiSafe(TAG), Log.INFO)) {
                Timber.i("${reason} fadeOut ${id}")
            }
            rootView.findViewById<View>(id)?.fadeOut(duration)
        }

        /**
         * Only the fadeIn flag changes; the duration and reason are kept.
         */
        fun toFadeOutEvent(): FadeEvent {
            return this.copy(fadeIn = false)
        }
    }

    class SkipViewObserver {
        /**
         * If rootView is null, nothing is replayed or observed. Otherwise the visible events are
         * applied before any live data events arrive.
         */
        fun observe(
            lifecycleOwner: LifecycleOwner,
            delegate: SkipViewDelegate,
            rootView: View?,
            visibleSchedulesMap: Map<Int, FadeEvent>,
            liveData: LiveData<FadeEvent>
        ) {
            rootView?.let { root ->
                visibleSchedulesMap.forEach { (_, fadeEvent) ->
                    fadeEvent.doFade(delegate, root)
                }
                liveData.observe(lifecycleOwner) { fadeEvent ->
                    fadeEvent.doFade(delegate, root)
                }
            }
        }
    }


    companion object {
        const val TAG = "SkipViewDelegate"
    }

}


/**
 * Names the key of a schedules map entry as its view id.
 */
internal val Map.Entry<Int, List<SkipViewSchedule>>.viewId: Int
    get() = key

internal val Map.Entry<Int, List<SkipViewSchedule>>.schedules: List<SkipViewSchedule>
    get() = value

/**
 * Keeps each group in the order of the input list.
 */
internal fun List<SkipViewSchedule>.groupByViewId(): MutableMap<Int, List<SkipViewSchedule>> {
    return this.groupBy { it.skipViewId }.toMutableMap()
}
