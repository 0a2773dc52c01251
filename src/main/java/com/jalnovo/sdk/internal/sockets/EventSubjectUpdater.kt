/*
 * Declares how a subject template becomes a final string, from either a transaction or a session
 * id, delivered as a Single.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single

interface EventSubjectUpdater {
    fun update(transaction: ServiceTransaction, template: String): Single<String>

    fun update(template: String, sessionId: String): Single<String>
}
