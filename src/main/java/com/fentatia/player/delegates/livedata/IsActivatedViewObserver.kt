/*
 * Mirrors a Boolean LiveData into a view's activated state, which state-list drawables can use to
 * restyle it; a null view registers no observer.
 */
package com.fentatia.player.delegates.livedata

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class IsActivatedViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<Boolean>, view: View?) {
        view?.also { viewButton ->
            liveData.observe(lifecycleOwner, { isActivated ->
                viewButton.isActivated = isActivated
            })
        }
    }
}
