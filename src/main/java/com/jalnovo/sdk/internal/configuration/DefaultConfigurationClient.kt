/*
 * Fetches the configuration through one blocking HTTP call that bypasses any cached copy. Each
 * response goes to the first handler that claims it: a 404 becomes NotFoundException, and a
 * success is decoded through converter. Any other response is turned into an exception by
 * exceptionHandler, with the server's Dust payload attached as a suppressed exception. A failure
 * before any response arrives becomes NetworkConnectionException carrying the transaction id.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.NotFoundException
import okhttp3.CacheControl
import unnamed.DustServerPlayloadException
import unnamed.dustServerPayload
import unnamed.executeRequestBlocking

/**
 * Default implementation of [ConfigurationClient], which fetches the [Configuration] from the network, bypassing the cache.
 * The [converter] provided here deserializes the received [Configuration] data.
 */
internal class DefaultConfigurationClient(
    private val converter: Converter,
) : ConfigurationClient {
    /**
     * Logs the Dust configuration event only when dustLoggingAllowed is true; the transaction
     * supplies the HTTP client and the id used in every error.
     */
    override fun getConfigurationBlocking(transaction: ServiceTransaction, link: Link, dustLoggingAllowed: Boolean): Configuration {
        val client = transaction.client

        // The 404 handler is listed first, but a 404 is never a success, so the order does not
        // change which handler matches.
        val handlers = listOf(
            notFoundResponseHandler(transaction),
            object : ResponseHandler<Configuration> {
                override fun canHandle(response: okhttp3.Response): Boolean = response.isSuccessful
                // use closes the body after decoding; a missing body or a null result from the
                // converter ends in a NullPointerException.
                override fun handle(response: okhttp3.Response): Configuration =
                    response.body.use { converter.deserialize<Configuration>(it!!.source(), Configuration::class.java)!! }
            }
        )
        val request = link.asRequest(
            client = client,
            responseTransformer = DefaultResponseTransformer(
                { response ->
                    val handler = handlers.firstOrNull { it.canHandle(response) }
                    if (handler == null) {
                        throw exceptionHandler(transaction)
                            .handle(response)
                            .apply {
                                // Attaches the raw server payload so it travels with the exception
                                // thrown to the caller.
                                addSuppressed(DustServerPlayloadException(response.dustServerPayload))
                            }
                    } else {
                        com.jalvivik.core.networking.Response(response, handler.handle(response))
                    }
                },
                { throwable, _ ->
                    throw NetworkConnectionException(transactionId = transaction.id, cause = throwable)
                }
            )
        )
        // Set on the request builder before execution, so the call reaches the network even when a
        // cached response exists.
        request.builder.cacheControl(CacheControl.FORCE_NETWORK)
        return request.executeRequestBlocking(
            transaction = transaction,
            dustEvent = if (dustLoggingAllowed) Dust.Events.CONFIGURATION_GET else null
        )
    }

    /**
     * Its handle never returns normally: it always throws with the code configuration.not.found
     * and a description holding the requested URL.
     */
    private fun notFoundResponseHandler(transaction: ServiceTransaction): ResponseHandler<Configuration> = object :
        ResponseHandler<Configuration> {
        override fun canHandle(response: okhttp3.Response): Boolean = response.code == 404

        override fun handle(response: okhttp3.Response): Configuration {
            throw NotFoundException(
                transactionId = transaction.id,
                errors = listOf(
                    ServiceError(
                        code = "configuration.not.found",
                        description = "Requested url: ${response.request.url}"
                    )
                )
            )
        }
    }
}
