/*
 * Tracks the video initialization phase as a signpost trace. startVideoInitialization opens it and
 * breadcrumb records progress steps along with their attributes. The trace ends through
 * videoInitializationSuccess, a cancelledStop overload or a videoInitializationError overload.
 * Starting again while a trace is active first closes the earlier one as cancelled with a fixed
 * reason before a new one is opened.
 */
package com.solrotix.insights.video.initialization

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AIRING_RECEIVED
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AUTH_DTC_DS_SDK_REAUTHORIZED
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AUTH_DTC_START
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AUTH_TVE_MVPD_AUTHORIZED
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AUTH_TVE_START
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AUTH_TVE_START_ISP
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AUTH_TVE_START_MVPD
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_AUTH_TVE_START_OPEN
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_DEEP_LINK
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_START
import com.solrotix.insights.Breadcrumb.VIDEO_INIT_STREAM_ID
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostError
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AiringReceived
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AuthorizeDtcStart
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AuthorizeDtcStartReauthorized
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AuthorizeTveMvpdAuthorized
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AuthorizeTveStart
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AuthorizeTveStartIsp
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AuthorizeTveStartMvpd
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.AuthorizeTveStartOpen
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.FetchingViaDeepLink
import com.solrotix.insights.video.initialization.VideoInitializationBreadcrumb.FetchingViaStream

class VideoInitializationInsights(
    insightsManager: InsightsManager,
) : SignpostWrapper(insightsManager) {
    override val workFlow = Workflow.VIDEO_INITIALIZATION

    fun startVideoInitialization() {
        // The check runs before start so an unfinished earlier initialization is reported as
        // cancelled rather than replaced without a stop.
        if (isActive) {
            cancelledStop("Starting New Video Initialization Before Previous One Finished")
        }
        start()
        breadcrumbVerbose(VIDEO_INIT_START)
    }

    fun videoInitializationSuccess() = successfulStop()

    fun cancelledStop(videoInitializationCancelledReason: VideoInitializationCancelledReason) {
        // Maps each reason to fixed readable text; because the when is an exhaustive expression,
        // adding an enum value fails to compile until it gets a text here.
        val cancelReason = when (videoInitializationCancelledReason) {
            VideoInitializationCancelledReason.ACTIVITY_NOT_ACTIVE -> "Activity Not Active"
            VideoInitializationCancelledReason.ACTIVITY_STOPPED -> "Activity Stopped"
        }

        // Resolves to the inherited String overload, not this method, because the argument is a
        // String.
        cancelledStop(cancelReason)
    }

    @JvmOverloads
    fun videoInitializationError(
        signpostError: SignpostError,
        throwable: Throwable? = null
    ) {
        failedStop(signpostError, throwable)
    }

    fun videoInitializationError(
        signpostError: SignpostError,
        message: String?
    ) {
        // A null message is replaced with an empty string, so failedStop always receives a
        // non-null message.
        failedStop(signpostError, message ?: "")
    }

    fun breadcrumb(videoInitializationBreadcrumb: VideoInitializationBreadcrumb) {
        // The when is exhaustive over the sealed interface, so a new step type must be mapped
        // here; the data-class steps store their payload as attributes before the breadcrumb is
        // emitted at the end.
        val breadcrumb = when (videoInitializationBreadcrumb) {
            is FetchingViaDeepLink -> {
                putAttribute("deeplink", videoInitializationBreadcrumb.deepLink)
                VIDEO_INIT_DEEP_LINK
            }

            is FetchingViaStream -> {
                putAttribute("streamId", videoInitializationBreadcrumb.streamId)
                VIDEO_INIT_STREAM_ID
            }

            is AiringReceived -> {
                putAttribute("id", videoInitializationBreadcrumb.id)
                putAttribute("name", videoInitializationBreadcrumb.name)
                VIDEO_INIT_AIRING_RECEIVED
            }

            // Objects are matched by equality rather than with is, because each is a single
            // instance.
            AuthorizeDtcStart -> VIDEO_INIT_AUTH_DTC_START
            AuthorizeDtcStartReauthorized -> VIDEO_INIT_AUTH_DTC_DS_SDK_REAUTHORIZED
            AuthorizeTveStart -> VIDEO_INIT_AUTH_TVE_START
            AuthorizeTveStartIsp -> VIDEO_INIT_AUTH_TVE_START_ISP
            AuthorizeTveStartMvpd -> VIDEO_INIT_AUTH_TVE_START_MVPD
            AuthorizeTveStartOpen -> VIDEO_INIT_AUTH_TVE_START_OPEN
            AuthorizeTveMvpdAuthorized -> VIDEO_INIT_AUTH_TVE_MVPD_AUTHORIZED
        }

        breadcrumbVerbose(breadcrumb)
    }

    fun breadcrumbError(
        message: String,
        allowRepeated: Boolean = false
    ) {
        // Every message goes under the single MULTI_AUTH_FLOW_ERROR_MESSAGE breadcrumb;
        // allowRepeated defaults to false and is passed unchanged to the inherited
        // breadcrumbError.
        breadcrumbError(
            Breadcrumb.MULTI_AUTH_FLOW_ERROR_MESSAGE,
            message,
            allowRepeated
        )
    }
}
