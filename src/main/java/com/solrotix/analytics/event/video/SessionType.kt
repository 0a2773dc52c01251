/*
 * Classifies a video session. Only UNAUTHENTICATED_SESSION fails isAuthSession, so EPLUS_CONTENT
 * also counts as authenticated.
 */
package com.solrotix.analytics.event.video

enum class SessionType {
    UNAUTHENTICATED_SESSION,
    AUTH_SESSION,
    EPLUS_CONTENT;

    fun isEPlusContent(): Boolean = (this == EPLUS_CONTENT)

    fun isAuthSession(): Boolean = this != UNAUTHENTICATED_SESSION
}
