/*
 * Routes a view's clicks to a plain function or to a ClickableDelegate's onClick.
 */
package com.fentatia.player.delegates.livedata

import android.view.View
import com.fentatia.player.delegates.ClickableDelegate

class OnClickViewObserver {

    fun observe(view: View?, onClickFunction: () -> Unit) {
        // Replaces any earlier click listener; a null view is skipped.
        view?.setOnClickListener { onClickFunction() }
    }

    fun observe(view: View?, clickableDelegate: ClickableDelegate) {
        observe(view, clickableDelegate::onClick)
    }
}
