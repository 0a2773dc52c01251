/*
 * Wraps a Tooltip so callers can dismiss it through this holder.
 */
package com.solrotix.androidtv.utils

import com.fenchtose.tooltip.Tooltip

class TooltipHolder(val tooltip: Tooltip) {
    fun dismiss() {
        tooltip.dismiss()
    }
}
