/*
 * Creates and binds one card per contextual menu option through the Leanback Presenter lifecycle;
 * items that are not options are ignored.
 */
package com.solrotix.androidtv.ui.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.solrotix.androidtv.contextualMenu.ContextualMenuOption
import com.solrotix.androidtv.ui.view.MenuOptionCardView

class MenuOptionPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = MenuOptionCardView(parent.context)
        // Unlike the header card, option cards are always focusable, so the D-pad can select each
        // option.
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (item as? ContextualMenuOption)?.let {
            (viewHolder.view as? MenuOptionCardView)?.bindTo(
                it
            )
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as? MenuOptionCardView)?.unbind()
    }
}
