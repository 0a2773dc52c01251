/*
 * Copies each Int emitted by a LiveData into an ImageView's drawable level, for example to pick a
 * level-list drawable's state.
 */
package com.fentatia.player.delegates.livedata

import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class ImageLevelViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<Int>, view: ImageView?) {
        view?.also { imageView ->
            liveData.observe(lifecycleOwner, { level ->
                imageView.setImageLevel(level)
                // Asks for a new layout pass after the level changes.
                imageView.requestLayout()
            })
        }
    }
}
