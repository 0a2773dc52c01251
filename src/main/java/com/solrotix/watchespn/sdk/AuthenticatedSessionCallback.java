package com.solrotix.watchespn.sdk;

import androidx.annotation.Nullable;

/**
 * Events of an authenticated playback session for the host application: the session started (with
 * the stream to play), was re-authorized, moved to the next program or renewed its token, or it
 * failed for one of the reasons below.
 */
public interface AuthenticatedSessionCallback extends BaseSessionCallback {

    void onSessionStarted(@Nullable Airing airing,
                          @Nullable String playbackUrl,
                          @Nullable SessionAuthorization sessionAuthorization,
                          @Nullable StreamType streamType,
                          @Nullable String licenseUrl,
                          @Nullable String advertisingId,
                          @Nullable String token,
                          @Nullable TokenType tokenType);

    void onSessionReAuthorized(@Nullable String playbackUrl, @Nullable SessionAuthorization sessionAuthorization);

    /**
     * A live stream crossed into the next program; the airing and authorization replace the old
     * ones.
     */
    void onProgramChanged(Airing airing, SessionAuthorization sessionAuthorization);

    void onTokenUpdated(SessionAuthorization sessionAuthorization);

    void onBlackedOut(String message);

    void onAuthorizedFailure(String message);

    void onReportMultiAuthError(String message);

    void onAuthenticationFailure();

    void onMVPDAuthenticationFailure(String message);

    void onDirectAuthenticationFailure(String message);
}
