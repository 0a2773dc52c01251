/*
 * Fills the placeholders of an event subject template with a session id and, when known, a profile
 * id. One overload looks both up from the current session, and the other takes the session id
 * directly and always drops the profile part.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.session.SessionInfoExtension

import io.reactivex.Single

import javax.inject.Provider

class DefaultEventSubjectUpdater(
        private val sessionInfoProvider: Provider<SessionInfoExtension>
) : EventSubjectUpdater {

    /**
     * For session "s1", profile "p9" and template "a{sdkSessionIdSubject}{profileIdSubject}", the
     * result is "as1,profileId=p9". Without a profile, the placeholder is removed and the result
     * is "as1".
     */
    override fun update(transaction: ServiceTransaction, template: String): Single<String> {
        return sessionInfoProvider.get().getSession(transaction).map {
            val subject = template.replace("{sdkSessionIdSubject}", it.sessionId)

            it.profile?.id?.let { profileId ->
                subject.replace("{profileIdSubject}", ",profileId=$profileId")
            } ?: subject.replace("{profileIdSubject}", "")
        }
    }

    /**
     * No session lookup happens here, so the profile placeholder is always replaced with an empty
     * string.
     */
    override fun update(template: String, sessionId: String): Single<String> = Single.just(
        template
            .replace("{sdkSessionIdSubject}", sessionId)
            .replace("{profileIdSubject}", "")
    )

}
