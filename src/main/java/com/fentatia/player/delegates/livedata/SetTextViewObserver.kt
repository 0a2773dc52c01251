/*
 * Copies each String from the LiveData into a text view, including null values.
 */
package com.fentatia.player.delegates.livedata

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

class SetTextViewObserver {

    fun observe(lifecycleOwner: LifecycleOwner, liveData: LiveData<out String?>, view: TextView?) {
        // A null view registers no observer.
        view?.let { view ->
            liveData.observe(lifecycleOwner) { view.text = it }
        }
    }
}
