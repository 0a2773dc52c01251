/*
 * Enumerates the signpost error kinds, each pairing a constant with the message text that
 * implements BaseSignpostError's message property. Entries are grouped by area: player playback,
 * video initialization (general, TVE and DTC causes), and paywall or purchase failures. Callers
 * read message for display or reporting text, while the enum name identifies the kind.
 */
package com.solrotix.insights

import com.solrotix.observability.constant.BaseSignpostError

enum class SignpostError(override val message: String) : BaseSignpostError {

    //<editor-fold desc="VOD|LSE Player">
    VIDEO_PLAYBACK_ERROR("Video playback exception"),
    //</editor-fold>

    //<editor-fold desc="VOD Initialization">
    VIDEO_INIT_ERROR_DEEPLINK_OR_STREAM_NOT_SET("Deeplink or Stream Not Set"),
    VIDEO_INIT_ERROR_NO_AIRING("No Airing"),
    VIDEO_INIT_ERROR_SESSION_SETUP("Playback Session Setup Error"),
    /**
     * Three TVE MVPD cases are kept apart: not authorized, an authorization error, and an outright
     * inability to authorize.
     */
    VIDEO_INIT_ERROR_TVE_MVPD_NOT_AUTHORIZED("TVE MVPD Not Authorized"),
    VIDEO_INIT_ERROR_TVE_MVPD_AUTHORIZATION_ERROR("TVE MVPD Authorization Error"),
    VIDEO_INIT_ERROR_TVE_UNABLE_TO_AUTHORIZE("TVE Unable to Authorize"),
    VIDEO_INIT_ERROR_TVE_SESSION_START_PLAYBACK_URL_EMPTY("TVE Session Start Playback URL Empty"),
    VIDEO_INIT_ERROR_AUTHORIZE_FAILURE("Authorize Failure"),
    VIDEO_INIT_ERROR_AUTHENTICATION_FAILURE("Authentication Failure"),
    VIDEO_INIT_ERROR_BLACKOUT("Blackout"),
    VIDEO_INIT_ERROR_DTC_REAUTHORIZE_SDK("DTC Reauthorize DS SDK Error"),
    VIDEO_INIT_ERROR_DTC_PLAYBACK_URL_DECODE_FAILURE("DTC Playback URL Decode Error"),
    VIDEO_INIT_ERROR_DTC_BLACKOUT("DTC Blackout"),
    VIDEO_INIT_ERROR_DTC_CONCURRENCY_VIOLATION("DTC Concurrency Violation"),
    VIDEO_INIT_ERROR_DTC_NOT_ENTITLED("DTC Not Entitled"),
    VIDEO_INIT_ERROR_DTC_OTHER_FORBIDDEN_ERROR("DTC Other Forbidden Error"),
    VIDEO_INIT_ERROR_DTC_OTHER_ERROR("DTC Other Error"),
    VIDEO_INIT_ERROR_DTC_PLAYER_NOT_CONFIGURED("DTC Player Not Configured"),
    //</editor-fold>

    //<editor-fold desc="Paywall">
    PAYWALL_CONFIGURATION_ERROR("Paywall configuration failed"),
    /**
     * The message reports a null package, which is narrower than the constant name suggests.
     */
    PAYWALL_PACKAGE_ERROR("Paywall package null"),
    PURCHASE_NOT_ENTITLED("Purchase not entitled"),
    PURCHASE_ENTITLEMENT_SYNC_ERROR("Entitlement sync failed"),
    /**
     * The reported text is "Subscription not found", not a general restore failure, so the message
     * must be read rather than the name.
     */
    PURCHASE_RESTORE_ERROR("Subscription not found"),
    //</editor-fold>

}
