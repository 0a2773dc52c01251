/*
 * Shows the total play time, worked out from the max time and the start and end offsets. Each
 * offset or max-time event from PlayerEvents stores its value and recomputes the text into
 * textLiveData. The observe method binds that LiveData to the total time text view and reads
 * whether a leading zero should be dropped.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.SetTextViewObserver
import com.fentatia.player.util.TimeUtils

class TotalTimeTextViewDelegate(private val textViewObserver: SetTextViewObserver, private val events: PlayerEvents) : ControllerDelegate {

    var startTimeOffset: Long = 0
    var endTimeOffset: Long = 0
    var maxTime: Long = 0

    val textLiveData = MutableLiveData<String>()

    /**
     * Stays false until observe reads it from the parameters, so text computed before then keeps
     * the leading zero.
     */
    private var shouldRemoveLeadingZero: Boolean = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    fun initialize() {
        events.onMaxTimeChanged().subscribe { newMaxTime -> onMaxTimeChanged(newMaxTime) }
        events.onEndTimeOffsetMs().subscribe { newEndTimeOffsetMs -> onEndTimeOffsetMs(newEndTimeOffsetMs) }
        events.onStartTimeOffsetMs().subscribe { newStartTimeOffsetMs -> onStartTimeOffset(newStartTimeOffsetMs) }
    }

    fun onEndTimeOffsetMs(milliseconds: Long) {
        endTimeOffset = milliseconds
        updateTextView()
    }

    fun onStartTimeOffset(milliseconds: Long) {
        startTimeOffset = milliseconds
        updateTextView()
    }

    fun onMaxTimeChanged(timeInMs: Long) {
        maxTime = timeInMs
        updateTextView()
    }

    private fun updateTextView() {
        // An end offset is used only when it lies between 1 and maxTime - 1, otherwise maxTime is
        // used. Example: end 90000, max 120000 and start 10000 show 80000 ms.
        val totalMs = if (endTimeOffset in 1 until maxTime) endTimeOffset else maxTime
        textLiveData.value = TimeUtils.getTimeStringFromMilliseconds(totalMs - startTimeOffset, shouldRemoveLeadingZero)
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        textViewObserver.observe(owner, textLiveData, playerView.totalTimeTextView)
        // The flag is set after the binding, and no update runs here, so it takes effect only with
        // the next offset or max-time event.
        shouldRemoveLeadingZero = parameters.shouldRemoveLeadingZeroFromTime
    }

}
