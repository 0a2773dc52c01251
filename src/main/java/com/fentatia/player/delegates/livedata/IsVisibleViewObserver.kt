/*
 * Shows or hides a view from a Boolean LiveData.
 */
package com.fentatia.player.delegates.livedata

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class IsVisibleViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<Boolean>, view: View?) {
        view?.let { view ->
            liveData.observe(lifecycleOwner) {
                // False uses GONE, so the hidden view also gives up its layout space.
                view.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }
}
