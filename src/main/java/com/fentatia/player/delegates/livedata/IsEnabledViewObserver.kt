/*
 * Mirrors each Boolean from the LiveData onto the view's enabled flag while the owner's lifecycle
 * is active.
 */
package com.fentatia.player.delegates.livedata

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class IsEnabledViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<Boolean>, view: View?) {
        // A null view registers no observer.
        view?.let { view ->
            liveData.observe(lifecycleOwner) { view.isEnabled = it }
        }
    }
}
