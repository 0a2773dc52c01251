/*
 * Declares, as abstract methods with no bodies, which concrete analytics classes stand in for
 * which analytics interfaces; the class has no state or logic.
 */
package com.solrotix.androidtv.analytics

import com.solrotix.analytics.adobe.AdobeAnalyticsTracker
import com.solrotix.analytics.broker.AnalyticsBroker
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver
import com.solrotix.analytics.comscore.ComscoreAnalyticsTracker
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.kochava.KochavaAnalyticsTracker
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker
import com.solrotix.analytics.vision.VisionAnalyticsTracker

abstract class AnalyticsBindingModule {

    /**
     * AdobeAnalyticsTracker is offered here as a LifecycleAnalyticsTracker and again below as an
     * AnalyticsTracker, beside the Comscore, Vision and Kochava trackers.
     */
    abstract fun bindAdobeAnalyticsTrackerIntoLifecycleAnalyticsTrackerSet(
        adobeAnalyticsTracker: AdobeAnalyticsTracker
    ): LifecycleAnalyticsTracker

    abstract fun bindComscoreAnalyticsTrackerIntoLifecycleAnalyticsTrackerSet(
        comscoreAnalyticsTracker: ComscoreAnalyticsTracker
    ): LifecycleAnalyticsTracker

    abstract fun bindAdobeAnalyticsTrackerIntoAnalyticsTrackerSet(
        adobeAnalyticsTracker: AdobeAnalyticsTracker
    ): AnalyticsTracker

    abstract fun bindVisionAnalyticsTrackerIntoAnalyticsTrackerSet(
        visionAnalyticsTracker: VisionAnalyticsTracker
    ): AnalyticsTracker

    abstract fun bindKochavaAnalyticsTrackerIntoAnalyticsTrackerSet(
        kochavaAnalyticsTracker: KochavaAnalyticsTracker
    ): AnalyticsTracker

    /**
     * AnalyticsBroker is the one object behind both the LifecycleAnalyticsTracker and the
     * AnalyticsEventTracker, apart from the per-vendor tracker entries above.
     */
    abstract fun bindLifecycleAnalyticsTracker(
        analyticsBroker: AnalyticsBroker
    ): LifecycleAnalyticsTracker

    abstract fun bindAnalyticsTracker(
        analyticsBroker: AnalyticsBroker
    ): AnalyticsEventTracker

    /**
     * The app-level observer and page data publisher are supplied as the library's
     * AnalyticsBrokerObserver and AnalyticsDataPublisher interfaces.
     */
    abstract fun bindAnalyticsBrokerObserver(
        appAnalyticsBrokerObserver: AppAnalyticsBrokerObserver
    ): AnalyticsBrokerObserver

    abstract fun bindAppPageAnalyticsDataPublisher(
        appPageAnalyticsDataPublisher: AppPageAnalyticsDataPublisher
    ): AnalyticsDataPublisher
}
