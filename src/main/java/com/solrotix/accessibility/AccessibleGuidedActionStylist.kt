/*
 * Gives leanback guided actions a spoken description that includes their list position and total
 * count. It acts only on AccessibleGuidedAction, after the base stylist binds the view.
 */
package com.solrotix.accessibility

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

open class AccessibleGuidedActionStylist : GuidedActionsStylist() {
    /**
     * Sets the item's content description from its title, description, position and count.
     */
    override fun onBindViewHolder(vh: ViewHolder?, action: GuidedAction?) {
        super.onBindViewHolder(vh, action)
        if (action is AccessibleGuidedAction) {
            val view = vh?.descriptionView?.context
            // Title and description are joined with a space as the first format argument; if the
            // description view is absent, the content description becomes null.
            vh?.itemView?.contentDescription = view?.getString(
                R.string.button_description,
                "${action.title} ${action.description}",
                action.position,
                action.count
            )
        }
    }
}
