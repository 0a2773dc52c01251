/*
 * Turns consumed content and tile clicks into analytics events and hands each one to the injected
 * AnalyticsEventTracker. Consumed bucket content and page headers go through
 * trackContentConsumedEvent, which sends bucket items that are not Listing to the non-header path
 * and unwraps a header's content for the header path; both send navMethod "Direct". Header resume
 * and restart clicks and general tile clicks each build one event from the caller's names and
 * positions. The handler keeps no state besides the tracker.
 */
package com.solrotix.androidtv.ui.event

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.ContentAnalyticsEventData
import com.solrotix.analytics.event.content.PageHeaderEvent
import com.solrotix.analytics.event.content.TileClickAnalyticsEventData
import com.solrotix.analytics.event.content.TileClickContentType
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.header.PageHeader

class TileClickAnalyticsHandler(private val analyticsEventTracker: AnalyticsEventTracker) {
    fun trackContentConsumedEvent(item: Any?) {
        // Listing items count as bucket content but are left out here, so they send no event, and
        // any item that is neither type is ignored.
        if (item is BaseBucketContent && item !is Listing) {
            trackNonHeaderContentConsumedEvent(item)
        } else if (item is PageHeader) {
            // A header whose content is null, or whose content is not bucket content, sends
            // nothing.
            item.content?.let { headerContent ->
                if (headerContent is BaseBucketContent) {
                    // Only header content is reported with isHeader set to true.
                    analyticsEventTracker.trackEvent(
                        ContentAnalyticsEventData.BucketContentConsumedAnalyticsEventData(
                            baseBucketContent = headerContent,
                            isHeader = true,
                            navMethod = "Direct"
                        )
                    )
                }
            }
        }
    }

    fun trackNonHeaderContentConsumedEvent(item: Any?) {
        // Unchecked cast: callers must pass a BaseBucketContent, or this throws, including for
        // null, because the target type is non-null.
        val baseBucketContent = item as BaseBucketContent
        analyticsEventTracker.trackEvent(
            ContentAnalyticsEventData.BucketContentConsumedAnalyticsEventData(
                baseBucketContent = baseBucketContent,
                isHeader = false,
                navMethod = "Direct"
            )
        )
    }

    fun trackHeaderResumeTileClick(pageName: String?, contentName: String?) {
        val headerResumeEvent = PageHeaderEvent.HeaderResumeEvent(
            pageName = pageName,
            title = contentName
        )
        analyticsEventTracker.trackEvent(headerResumeEvent)
    }

    fun trackHeaderRestartTileClick(pageName: String?, contentName: String?) {
        val headerRestartEvent = PageHeaderEvent.HeaderRestartEvent(
            pageName = pageName, title = contentName
        )
        analyticsEventTracker.trackEvent(headerRestartEvent)
    }

    fun trackTileClick(
        tileClickContentType: TileClickContentType,
        analyticsData: AnalyticsData,
        tileTitle: String?,
        pageName: String?
    ) {
        // The row name is sent as rowName, and it is "hero" unless the caller sets it.
        val tileClickEvent = TileClickAnalyticsEventData(
            pageName = pageName,
            rowName = analyticsData.rowName,
            rowPosition = analyticsData.rowPosition,
            tilePosition = analyticsData.tilePosition,
            tileTitle = tileTitle,
            tileContentType = tileClickContentType.value
        )
        analyticsEventTracker.trackEvent(tileClickEvent)
    }

    /**
     * Row and tile positions are passed on unchanged, so callers decide whether they start at zero
     * or one.
     */
    data class AnalyticsData(
        val rowPosition: Int,
        val tilePosition: Int,
        val rowName: String = "hero"
    )
}
