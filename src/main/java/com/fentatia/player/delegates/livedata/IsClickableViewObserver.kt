/*
 * Mirrors a Boolean LiveData into a view's clickable flag while the owner is active; a null view
 * registers no observer.
 */
package com.fentatia.player.delegates.livedata

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class IsClickableViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<Boolean>, view: View?) {
        view?.also { nextView ->
            liveData.observe(lifecycleOwner, { isClickable ->
                nextView.isClickable = isClickable
            })
        }
    }
}
