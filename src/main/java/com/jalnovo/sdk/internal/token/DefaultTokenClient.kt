/*
 * Exchanges a token over HTTP and returns an AccessContextBuilder. exchange wraps exchangeBlocking
 * in a Single. exchangeBlocking reads the configuration, builds a form body from the request
 * variant plus optional coordinates, fills the exchange link's templates from tokenMap, checks its
 * common headers, and runs the request blocking. Each response goes to the first handler whose
 * canHandle matches: successes become an AccessContextBuilder tagged with a region header, and
 * status 400 becomes a ServiceException. Any other status throws the exceptionHandler result, and
 * transport failures become NetworkConnectionException.
 */
package com.jalnovo.sdk.internal.token

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.TOKEN_EXCHANGE
import com.jalnovo.sdk.internal.location.LocationResolver
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.service.BadRequestException
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.ServiceException
import com.jalnovo.sdk.service.UnauthorizedException
import io.reactivex.Single
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import unnamed.DustServerPlayloadException
import unnamed.executeRequestBlocking
import unnamed.getDustServerPayload
import java.util.UUID

internal class DefaultTokenClient(
    private val configurationProvider: ConfigurationProvider,
    private val locationResolver: LocationResolver,
    private val converters: ConverterProvider
) : TokenClient {

    /**
     * Nothing runs until subscription, and any exception thrown inside exchangeBlocking reaches
     * the subscriber as the Single's error.
     */
    override fun exchange(transaction: ServiceTransaction, request: TokenExchangeRequest, tokenMap: Map<String, String>): Single<AccessContextBuilder> {
        return Single.fromCallable { exchangeBlocking(transaction, request, tokenMap) }
    }

    @Suppress("UNCHECKED_CAST")
    fun exchangeBlocking(transaction: ServiceTransaction, request: TokenExchangeRequest, tokenMap: Map<String, String>): AccessContextBuilder {
        val receivedConfig = configurationProvider.getConfigurationBlocking(transaction)
        // A non-blank configured platformId overrides the platform carried by every request
        // variant; an empty or whitespace-only value yields null, so request.platform is used
        // instead.
        val platformId = if ((receivedConfig.commonValues["platformId"] as CharSequence?).isNullOrBlank()) null else receivedConfig.commonValues["platformId"] as String?

        val bodyBuilder: FormBody.Builder = when(request) {
            is TokenExchangeRequest.TokenExchange -> {
                FormBody.Builder().apply {
                    addEncoded("grant_type", request.grantType)
                            .addEncoded("subject_token", request.subjectToken)
                            .addEncoded("subject_token_type", request.subjectTokenType)
                            .addEncoded("platform", platformId ?: request.platform)
                }
            }
            is TokenExchangeRequest.Refresh -> {
                FormBody.Builder().apply {
                    // These Refresh fields are nullable, and the !! assertions throw
                    // NullPointerException when grantType or refreshToken is missing. The same
                    // happens to platform when no configured platformId overrides it.
                    addEncoded("grant_type", request.grantType!!)
                            .addEncoded("refresh_token", request.refreshToken!!)
                            .addEncoded("platform", platformId ?: request.platform!!)
                }
            }
            is TokenExchangeRequest.Delegation -> {
                FormBody.Builder().apply {
                    addEncoded("grant_type", request.grantType)
                            .addEncoded("subject_token", request.subjectToken)
                            .addEncoded("subject_token_type", request.subjectTokenType)
                            .addEncoded("actor_token", request.actorToken)
                            .addEncoded("actor_token_type", request.actorTokenType)
                            .addEncoded("platform", platformId ?: request.platform)
                }
            }
        }
        // This blocks until a location is resolved. Latitude and longitude are each appended only
        // when present, so a result holding only one coordinate sends just that one.
        locationResolver.getLocation(transaction).blockingGet().apply {
            transaction.d(this@DefaultTokenClient, "LocationAcquired")
            latitude?.let {
                bodyBuilder.addEncoded("latitude", it.toString())
            }
            longitude?.let {
                bodyBuilder.addEncoded("longitude", it.toString())
            }
        }
        val body = bodyBuilder.build()
        val TRANSACTION = transaction

        // The first lambda maps an HTTP response to a result. The second turns transport-level
        // failures into NetworkConnectionException tied to this transaction's id.
        val responseTransformer = DefaultResponseTransformer(
                { response ->
                    val handler = arrayOf(accessContextHandler(converters.moshiIdentityConverter), errorResponseHandler(transaction))
                            .firstOrNull { it.canHandle(response) } ?: throw exceptionHandler(TRANSACTION).handle(response)
                            .apply { addSuppressed(DustServerPlayloadException(getDustServerPayload(response))) }
                    // Only the success handler returns here, because the 400 handler always
                    // throws.
                    com.jalvivik.core.networking.Response(response, handler.handle(response))
                },
                { error: Throwable, _: Request -> throw NetworkConnectionException(TRANSACTION.id, cause = error) }
        )
        // Templates are filled from tokenMap before the header check, so a link lacking either
        // required header fails before any network call is made.
        val link = validateCommonHeaders(configurationProvider.getServiceLinkBlocking(transaction) { it.token.exchangeLink }.updateTemplates(tokenMap))
        return link.asRequest(transaction.client, responseTransformer, body).executeRequestBlocking(transaction, Dust.Events.TOKEN_EXCHANGE)
    }

    private fun errorResponseHandler(transaction: ServiceTransaction) = object : ResponseHandler<Nothing> {
        override fun handle(response: Response): Nothing {
            // use closes the response even though every branch ends by throwing.
            response.use {
                val body = it.body?.string()
                val exception: ServiceException
                val moshiErrorResponse = converters.moshiIdentityConverter.deserialize<TokenExchangeErrorResponse>(body, TokenExchangeErrorResponse::class.java)
                // invalid_grant with expired-token becomes UnauthorizedException. Any other parsed
                // error, invalid-token included, becomes BadRequestException. An unparseable body
                // becomes BadRequestException carrying the raw body text under the code "error".
                exception = if (moshiErrorResponse?.isTokenExpired() == true) {
                    UnauthorizedException(transaction.id, listOf(ServiceError(moshiErrorResponse.error, moshiErrorResponse.error_description)))
                } else if (moshiErrorResponse?.isInvalid() == true) {
                    BadRequestException(transaction.id, listOf(ServiceError(moshiErrorResponse.error, moshiErrorResponse.error_description)))
                } else if (moshiErrorResponse != null) {
                    BadRequestException(transaction.id, listOf(ServiceError(moshiErrorResponse.error, moshiErrorResponse.error_description)))
                } else {
                    BadRequestException(transaction.id, listOf(ServiceError("error", body)))
                }
                throw exception
            }
        }

        // Only status 400 is routed here; other failure codes fall through to the exceptionHandler
        // path.
        override fun canHandle(response: Response): Boolean = response.code == 400
    }

    /**
     * Both fields must match exactly; invalid_grant with any other description counts as neither
     * expired nor invalid.
     */
    internal fun TokenExchangeErrorResponse.isTokenExpired(): Boolean = "invalid_grant" == error && "expired-token" == error_description
    internal fun TokenExchangeErrorResponse.isInvalid(): Boolean = "invalid_grant" == error && "invalid-token" == error_description

    private fun accessContextHandler(converter: Converter) = object : ResponseHandler<AccessContextBuilder> {
        override fun handle(response: Response): AccessContextBuilder {
            // The body is closed once deserialized, and a null body or null result throws
            // NullPointerException through !!.
            val result = response.body!!.use {
                converter.deserialize<AccessContextBuilder>(
                        value = it.source(),
                        type = AccessContextBuilder::class.java)!!
            }
            // Region is set after deserialization and is null when the header is absent.
            result.region = response.header("x-fentatia-region")
            return result
        }

        // isSuccessful accepts codes 200 through 299.
        override fun canHandle(response: Response): Boolean = response.isSuccessful
    }

    private fun validateCommonHeaders(link: Link): Link {
        when {
            // Only the presence of both header keys is checked; their values are never inspected.
            !link.headers.containsKey("X-BAMSDK-Version") || !link.headers.containsKey("X-BAMSDK-Platform") -> {
                // A fresh random id is generated here because no transaction is passed to this
                // method, and the error uses code 999.
                val errorId = UUID.randomUUID()
                throw ServiceException.create(999, errorId, listOf(MissingCommonHeadersErrorReason("missing.common.headers", "Missing common headers on token exchange request. Please contact Android SDK support.")))
            }
            else -> return link
        }
    }
}
