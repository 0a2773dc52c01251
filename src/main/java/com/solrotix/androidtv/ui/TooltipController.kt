/*
 * Declares how a UI shows and dismisses four kinds of tooltip, each anchored to a view; each
 * dismiss returns a nullable Unit, so it may return null.
 */
package com.solrotix.androidtv.ui

import android.view.View

interface TooltipController {
    fun displaySpoilerModeTooltip(anchorView: View)
    fun displayContinueWatchingTooltip(anchorView: View)
    fun displayEspnPlusTooltip(anchorView: View)
    fun displaySFBTooltip(anchorView: View)

    fun dismissSpoilerModeTooltip(): Unit?
    fun dismissCWTooltip(): Unit?
    fun dismissEspnPlusTooltip(): Unit?
    fun dismissSFBTooltip(): Unit?
}
