/*
 * Creates, binds and unbinds the header card of the contextual menu through the Leanback Presenter
 * lifecycle.
 */
package com.solrotix.androidtv.ui.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.androidtv.data.model.ContextualMenuHeader
import com.solrotix.androidtv.ui.view.ContextualMenuHeaderCardView

class ContextualMenuHeaderPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ContextualMenuHeaderCardView(parent.context)
        // The header takes focus only while spoken accessibility is on, so a screen reader can
        // land on it and read the title; otherwise D-pad navigation passes over it.
        cardView.isFocusable = AccessibilityUtils.isSpokenAccessibilityEnabled(parent.context)
        cardView.isFocusableInTouchMode = AccessibilityUtils.isSpokenAccessibilityEnabled(
            parent.context
        )
        return ViewHolder(cardView)
    }

    /**
     * An item that is not a ContextualMenuHeader, or a view of another type, leaves the card
     * unchanged.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (item as? ContextualMenuHeader)?.let {
            (viewHolder.view as? ContextualMenuHeaderCardView)?.bindTo(
                it
            )
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as? ContextualMenuHeaderCardView)?.unbind()
    }
}
