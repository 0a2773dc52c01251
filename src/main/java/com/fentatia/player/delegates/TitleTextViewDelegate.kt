/*
 * Shows the current title by copying each title from the PlayerEvents stream into a LiveData,
 * which observe binds to the player's title text view.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.SetTextViewObserver

@SuppressLint("CheckResult")
class TitleTextViewDelegate(
    private val textViewObserver: SetTextViewObserver,
    events: PlayerEvents
) : ControllerDelegate {

    /**
     * Holds the latest title, so a view bound after the event still receives it.
     */
    internal val textLiveData = MutableLiveData<String>()

    init {
        events.onTitleChanged()
            .subscribe { title -> setTitle(title) }
    }

    fun setTitle(title: String) {
        textLiveData.value = title
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        // The title text view is bound to textLiveData for the owner's lifecycle.
        textViewObserver.observe(owner, textLiveData, playerView.titleTextView)
    }
}
