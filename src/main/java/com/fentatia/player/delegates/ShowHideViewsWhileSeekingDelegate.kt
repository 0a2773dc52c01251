package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.R

/**
 * Hides and shows view layers while the seek bar is touched.
 */
@SuppressLint("CheckResult")
class ShowHideViewsWhileSeekingDelegate(val events: PlayerEvents) : ControllerDelegate {

    init {
        // startWith(false) applies the untouched state right away, so the show-while-seeking layer
        // starts hidden before any touch event.
        events.onSeekBarTouched()
            .startWith(false)
            .subscribe(::onSeekBarTouched)
    }

    /**
     * if [touched] is true hide the hide-while-seeking layer and show the show-while-seeking layer,
     * otherwise sync the former with the controls and hide the latter
     */
    fun onSeekBarTouched(touched: Boolean) {
        if (touched) {
            events.hideLayer(R.id.tag_layer_hide_while_seeking)
            events.showLayer(R.id.tag_layer_show_while_seeking)
        } else {
            // Syncing instead of showing lets this layer follow the controls' visibility rather
            // than being forced visible.
            events.syncLayerWithControls(R.id.tag_layer_hide_while_seeking)
            events.hideLayer(R.id.tag_layer_show_while_seeking)
        }
    }

}
