/*
 * Binds a seek bar's values the same way as a progress bar, then attaches a change listener to it.
 */
package com.fentatia.player.delegates.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.jalvivik.seekbar.OnSeekBarChangeListener
import com.jalvivik.seekbar.SeekBarView

class SeekBarObserver : ProgressBarObserver() {

    fun observe(
        lifecycleOwner: LifecycleOwner,
        seekBar: SeekBarView?,
        onSeekBarChangeListener: OnSeekBarChangeListener,
        progressLiveData: LiveData<Int>,
        secondaryProgressLiveData: LiveData<Int>,
        maxLiveData: LiveData<Int>
    ) {
        // This compiles only because SeekBarView is a subtype of ProgressBarView.
        super.observe(lifecycleOwner, seekBar, progressLiveData, secondaryProgressLiveData, maxLiveData)
        // Remove first so the same listener is never registered twice
        seekBar?.removeOnSeekBarChangeListener(onSeekBarChangeListener)
        // A null seek bar still gets its LiveData observers, but no listener is added.
        seekBar?.addOnSeekBarChangeListener(onSeekBarChangeListener)
    }
}
