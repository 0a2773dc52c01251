/*
 * Guidance stylist for the subscription list that shows a "more info" text line. The line starts
 * with the translated LIST_MORE string, and either overload of displayMoreInfoView later shows,
 * hides or retitles it.
 */
package com.solrotix.settings.ui.stylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.GuidanceStylist

import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R

private const val LIST_MORE = "ott.subscriptions.list.more"

/**
 * The provider is taken as a function and called on each use rather than once.
 */
internal class SubscriptionGuidedActionStylist constructor(
    private val settingsProvider: () -> CommonSettingsProvider
) : GuidanceStylist() {
    private var moreInfoView: TextView? = null

    override fun onProvideLayoutId() = R.layout.guidance_subscription_list

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        guidance: Guidance
    ): View {
        // The !! throws if the base class returns no view, so the non-null return type always
        // holds.
        return super.onCreateView(inflater, container, guidance)?.also { view ->
            moreInfoView = view.findViewById<View>(R.id.subscriptions_list_more_info) as TextView
            moreInfoView?.text = settingsProvider().translateString(
                key = LIST_MORE
            )
        }!!
    }

    /**
     * Restores the default translated text on every call, undoing any custom text set by the
     * String overload, then shows or collapses the line.
     */
    fun displayMoreInfoView(show: Boolean) {
        moreInfoView?.text = settingsProvider().translateString(
            key = LIST_MORE)
        moreInfoView?.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Always makes the line visible; a null value leaves it visible with no text.
     */
    fun displayMoreInfoView(value: String?) {
        moreInfoView?.visibility = View.VISIBLE
        moreInfoView?.text = value
    }
}
