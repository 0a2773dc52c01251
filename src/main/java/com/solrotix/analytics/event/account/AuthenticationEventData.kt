package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Sealed class representing events related to authentication.
 */
sealed class AuthenticationEventData(
    val navMethod: String?,
) : AnalyticsEventData {

    /**
     * Event indicating TVE Auth attempt.
     * @param navMethod The navigation method the user arrived on.
     */
    class TveAuthAttemptEventData(navMethod: String?) :
        AuthenticationEventData(navMethod)

    /**
     * Event indicating One Id Login Attempt.
     */
    class OneIdLoginAttemptEventData(navMethod: String?) :
        AuthenticationEventData(navMethod)

    /**
     * Event indicating account link error.
     */
    class AccountLinkErrorEventData(navMethod: String?) :
        AuthenticationEventData(navMethod)
}
