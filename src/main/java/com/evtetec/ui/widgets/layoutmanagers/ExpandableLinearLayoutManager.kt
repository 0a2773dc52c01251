/*
 * Lays out extra space of whole pages along the orientation, so neighbouring pages exist before
 * they scroll into view.
 */
package com.evtetec.ui.widgets.layoutmanagers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class ExpandableLinearLayoutManager protected constructor(
) : LinearLayoutManager(null) {
    private var offScreenPageLimit = 0

    private val pageSize: Int
        get() = if (orientation == RecyclerView.HORIZONTAL) {
            this.width - this.paddingLeft - this.paddingRight
        } else {
            height - paddingTop - paddingBottom
        }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // Example: width 1080, no padding and a limit of 2 give 2160 extra pixels. A limit at or
        // below 0 keeps the base amount.
        return when {
          offScreenPageLimit <= 0 -> { super.getExtraLayoutSpace(state) }
          else -> pageSize * offScreenPageLimit
        }
    }
}
