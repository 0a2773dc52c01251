/*
 * Shows a time label above the seek bar while the user scrubs or trick play is active. Seek-bar
 * touch, trick-play and focus-loss events merge into one boolean stream. That stream sets
 * visibility and, when true, sets the label text to the player position minus the start time
 * offset. observe binds the label and seek bar to a lifecycle owner, and the leading-zero setting
 * stays false until it runs.
 */
package com.fentatia.player.delegates.seekbar

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.livedata.IsVisibleViewObserver
import com.fentatia.player.seekbar.getThumbCenterX
import com.fentatia.player.util.TimeUtils
import com.fentatia.player.util.centerAtX
import com.jalvivik.seekbar.decorators.seekstart.SeekStartDecorator
import io.reactivex.Observable

class SeekStartTimeTextViewDelegate(
    val visibleViewObserver: IsVisibleViewObserver,
    val videoPlayer: VideoPlayer,
    val events: PlayerEvents,
    private val seekStartDecorator: SeekStartDecorator = SeekStartDecorator()
) : ControllerDelegate {
    val visibilityLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val textLiveData: MutableLiveData<String> = MutableLiveData()
    var startTimeOffset = 0L
    var shouldRemoveLeadingZero = false
    var trickPlayActive = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    fun initialize() {
        // Focus changes pass only false values, so losing focus hides the label. startWith(false)
        // begins hidden, and distinctUntilChanged skips repeats, so the text is not recomputed for
        // an unchanged state.
        Observable.merge(
            events.onSeekBarTouched(), events.onTrickPlayActive(),
            events.onSeekbarFocusChanged().filter { !it })
            .startWith(false)
            .distinctUntilChanged()
            .subscribe(::onTrickPlayActive)
        events.onStartTimeOffsetMs().subscribe { onStartTimeOffsetMs(it.toLong()) }
    }

    fun onStartTimeOffsetMs(timeInMs: Long) {
        startTimeOffset = timeInMs
    }

    fun onTrickPlayActive(active: Boolean) {
        trickPlayActive = active
        visibilityLiveData.value = active
        if (active) {
            // Text is set only when activation begins. For example, a position of 65000 with an
            // offset of 5000 formats 60000 ms.
            textLiveData.value =
                TimeUtils.getTimeStringFromMilliseconds(
                    videoPlayer.contentPosition - startTimeOffset,
                    shouldRemoveLeadingZero
                )
        }
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        val textView = playerView.seekStartTimeTextView
        val seekbar = playerView.seekBarView
        shouldRemoveLeadingZero = parameters.shouldRemoveLeadingZeroFromTime

        textView?.also { view ->
            textLiveData.observe(
                owner
            ) {
                view.text = it
                // keep the label centered above the seek bar thumb
                view.centerAtX { seekbar.getThumbCenterX() }
            }
        }
        visibleViewObserver.observe(owner, visibilityLiveData, textView)

        seekbar?.also { seekBarView ->
            seekBarView.removeSeekBarDecorator(seekStartDecorator)
            seekBarView.addSeekBarDecorator(seekStartDecorator)
            // The decorator is enabled exactly while the label is visible.
            visibilityLiveData.observe(owner) { seekStartDecorator.setEnabled(it!!, seekBarView) }
        }
    }
}
