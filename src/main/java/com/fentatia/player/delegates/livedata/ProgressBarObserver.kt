/*
 * Feeds three Int LiveData streams into a progress bar's progress, secondary progress and maximum.
 * Each stream is observed on its own under one lifecycle owner, and subclasses reuse this binding.
 */
package com.fentatia.player.delegates.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.jalvivik.seekbar.ProgressBarView

open class ProgressBarObserver {

    fun observe(
        lifecycleOwner: LifecycleOwner,
        progressBar: ProgressBarView?,
        progressLiveData: LiveData<Int>,
        secondaryProgressLiveData: LiveData<Int>,
        maxLiveData: LiveData<Int>
    ) {
        // Observers register even when the bar is null; each update then does nothing.
        progressLiveData.observe(lifecycleOwner) { progressBar?.progress = it }
        secondaryProgressLiveData.observe(lifecycleOwner) { progressBar?.setSecondaryProgress(it) }
        maxLiveData.observe(lifecycleOwner) { progressBar?.max = it }
    }
}
