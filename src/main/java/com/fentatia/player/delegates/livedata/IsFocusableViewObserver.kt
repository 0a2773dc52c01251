/*
 * Mirrors each Boolean from the LiveData onto the view's focusable flag while the owner's
 * lifecycle is active.
 */
package com.fentatia.player.delegates.livedata

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class IsFocusableViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<Boolean>, view: View?) {
        // A null view registers no observer.
        view?.let { view ->
            liveData.observe(lifecycleOwner) { view.isFocusable = it }
        }
    }
}
