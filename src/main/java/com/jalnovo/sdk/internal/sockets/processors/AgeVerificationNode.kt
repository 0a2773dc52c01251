/*
 * Handles age-verification socket events, both redeem and request outcomes, whether completed or
 * errored. The event payload is re-emitted on the session's age-verification channel. Only a
 * completed redeem reauthorizes the session first, and the emit then waits for that step to
 * finish.
 */
package com.jalnovo.sdk.internal.sockets.processors

import android.annotation.SuppressLint
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.session.AgeVerificationChangedEvent
import com.jalnovo.sdk.session.DefaultSessionApi
import com.jalnovo.sdk.session.SessionApi
import com.jalnovo.sdk.sockets.EdgeInMessage
import io.reactivex.Completable
import javax.inject.Provider

class AgeVerificationNode(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val extensionProvider: ExtensionInstanceProvider
) : Chain() {

    companion object {
        private const val REDEEM_COMPLETED_TYPE = "urn:dss:event:age-verification:redeem:completed"

        /**
         * These are the redeem outcomes. Only the completed one leads to reauthorization in
         * process.
         */
        private val REDEEM_COMPLETED = setOf(
            REDEEM_COMPLETED_TYPE,
            "urn:dss:event:age-verification:redeem:errored",
        )

        private val REQUEST_COMPLETED = setOf(
            "urn:dss:event:age-verification:request:completed",
            "urn:dss:event:age-verification:request:errored"
        )
    }

    /**
     * Claims all four event types, so the chain stops here for them even when the payload later
     * proves unusable.
     */
    override fun canHandle(message: EdgeInMessage): Boolean =
        listOf(REDEEM_COMPLETED, REQUEST_COMPLETED)
            .flatten()
            .contains(message.type)

    @SuppressLint("CheckResult")
    override fun process(message: EdgeInMessage) {
        // If the session API is of another type, this is null: reauthorization is skipped and
        // nothing is emitted.
        val sessionApi = extensionProvider.get(SessionApi::class.java) as? DefaultSessionApi

        // A payload that is not an AgeVerificationChangedEvent ends handling silently, and the
        // message is still consumed.
        val ageVerificationChangedEvent = message.data as? AgeVerificationChangedEvent?
        if (ageVerificationChangedEvent == null) {
            return
        }

        // For example, redeem:errored takes the else branch, so the event is emitted at once
        // without reauthorizing.
        val reauthorizeCompletable = if (message.type == REDEEM_COMPLETED_TYPE) {
            sessionApi?.reauthorize() ?: Completable.complete()
        } else {
            Completable.complete()
        }

        // If reauthorize fails, the empty error handler runs instead, and the change event is not
        // emitted.
        reauthorizeCompletable.subscribe(
            { sessionApi?.onAgeVerificationChanged?.emit(ageVerificationChangedEvent) },
            { }
        )
    }
}
