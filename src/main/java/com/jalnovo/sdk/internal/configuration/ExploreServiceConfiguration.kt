/*
 * Holds the explore service's client definition and extras, and turns named contexts into links
 * through that client. getLinkForContext records the context as the configuration operation name
 * on the transaction's log builder before the lookup, so the name is recorded even when the lookup
 * fails.
 */
package com.jalnovo.sdk.internal.configuration

import androidx.annotation.Keep
import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.InvalidRequestException
import com.squareup.moshi.JsonClass
import java.util.UUID

@Keep
@JsonClass(generateAdapter = true)
data class ExploreServiceConfiguration(
    override val client: ExploreServiceClientDefinition = ExploreServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {
    companion object {
        const val KEY_PIDS = "pids"
        const val KEY_MESSAGE_ENVELOPE = "messageEnvelope"
        const val SERVICE_NAME = "explore"
    }

    @Throws(InvalidRequestException::class)
    fun getLinkForContext(transaction: ServiceTransaction, context: String): Link {
        transaction.edgeLogTransaction.serviceInteractionBuilder.configurationOperationName(context)
        if (client.containsKey(context)) {
            return client.getLink(context, SERVICE_NAME)
        } else {
            // An unknown context is rejected with a newly generated transaction id, not one taken
            // from the passed transaction.
            throw InvalidRequestException(
                transactionId = UUID.randomUUID()
            )
        }
    }

    fun getMessageEnvelope(): Link {
        return client.getLink(KEY_MESSAGE_ENVELOPE, SERVICE_NAME)
    }
}
