/*
 * Turns a ServiceException into the names of every error case it matches. Cases pushed in through
 * the update subject are checked first, then either the built-in list or a sequence the caller
 * supplies. The constructor subscribes to that subject once, and each emission replaces the cached
 * config cases under the instance lock. Lookups copy that cache under the same lock before
 * matching. Each matching case yields its own name, except the unsupported-feature case, whose
 * name is replaced by the description of the matching error. Failures in the subscription, and
 * unsupported-feature errors without a description, are logged through a ServiceTransaction taken
 * from the provider when needed.
 */
package com.jalnovo.sdk.internal.error

import android.annotation.SuppressLint
import com.jalnovo.sdk.error.ErrorManager
import com.jalnovo.sdk.error.ServiceExceptionCaseMatch
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.exception.CommonPropertiesEmptyException
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.InvalidRequestException
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.ServerErrorException
import com.jalnovo.sdk.service.ServiceException
import com.jalnovo.sdk.service.ServiceRequestException
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider

/**
 * Price-order codes that make temporarilyUnavailable match. The other price.order codes are listed
 * under unpriceableOrderError, and the two groups share no code.
 */
internal val PRICE_ORDER_UNAVAILABLE_CODES = listOf(
    "price.order.106",
    "price.order.107",
    "price.order.108",
    "price.order.109",
    "price.order.114",
    "price.order.115")

/**
 * Suppresses the lint warning for the Disposable that the init block's subscribe returns and
 * drops; the subscription is never disposed in this class.
 */
@SuppressLint("CheckResult")
internal class DefaultErrorManager(
    private val configurationProvider: ConfigurationProvider,
    private val transactionProvider: Provider<ServiceTransaction>,
    exceptionsUpdateNotifier: PublishSubject<List<ServiceExceptionCaseMatch>>
) : ErrorManager {
    // Holds the last list received from the update subject and is guarded by this instance's lock.
    // It is empty until the first emission, so lookups before then see only the built-in or
    // override cases.
    private val configErrorCasesCache: MutableList<ServiceExceptionCaseMatch> = mutableListOf()
    // doOnNext calls refreshCache for each emitted list, but only while something is subscribed,
    // which the init block arranges.
    private val errorCaseObservable: Observable<List<ServiceExceptionCaseMatch>> =
        exceptionsUpdateNotifier.doOnNext { refreshCache(it) }

    init {
        // subscribeOn moves only the act of subscribing to the io scheduler, and a PublishSubject
        // still delivers each list on the thread that calls onNext, which is why refreshCache is
        // synchronized. The success handler is empty because the cache update already happens in
        // doOnNext. An error, including one thrown by refreshCache, is logged and then ends the
        // subscription, so lists emitted after it are no longer cached.
        errorCaseObservable.subscribeOn(Schedulers.io()).subscribe({
        }, { error ->
            val serviceTransaction = transactionProvider.get()
            // Reached only when the subject or refreshCache signals an error; the provider is
            // asked for a transaction at that moment, not at construction.
            serviceTransaction.logException(error)
        })
    }

    // Passes the built-in cases as the second part of the search, so a config case and a built-in
    // case can both contribute a name. The synchronized block in the overload re-enters the
    // monitor this method already holds, which JVM monitors allow.
    @Synchronized
    override fun getCachedMatchingCases(exception: ServiceException): Sequence<String> {
        return getCachedMatchingCases(exception, cases)
    }

    // Public entry for callers who want their own cases searched after the config cache instead of
    // the built-in list, such as grantSessionRenewalCaseMatch. Passing an empty sequence searches
    // only the config cache.
    override fun getCachedMatchingCases(
        exception: ServiceException,
        override: Sequence<ServiceExceptionCaseMatch>
    ): Sequence<String> {
        // Only the snapshot is taken under the lock. The returned sequence is lazy, so isInstance
        // and mapToName run when the caller iterates it, and a refreshCache after this call does
        // not change its config part. Config cases come first, then override, and every match
        // yields a name, so duplicates are possible. Example: a config case and a built-in case
        // both named blackout, checked against an exception that both accept, give blackout twice.
        // An exception that matches nothing gives an empty sequence.
        return synchronized(this) {
            (configErrorCasesCache.toList().asSequence() + override)
                .filter { it.isInstance(exception) }
                .map { mapToName(it, exception) }
        }
    }

    // Called only from doOnNext; @Synchronized takes the same monitor that the lookups use.
    @Synchronized
    private fun refreshCache(configErrorCases: List<ServiceExceptionCaseMatch>) {
        // Clear and addAll run under one lock, so a reader never copies a half-replaced list.
        // Entries are kept in the order, and with any duplicates, they arrived with.
        configErrorCasesCache.clear()
        configErrorCasesCache.addAll(configErrorCases)
    }

    private fun mapToName(
        errorCaseMatch: ServiceExceptionCaseMatch,
        exception: ServiceException
    ): String {
        // The check compares names, not instances, so a config case named unsupportedFeature also
        // has its name swapped for the error description.
        return if (errorCaseMatch.name == unsupportedFeatureCaseMatch.name) extractUnsupportedFeatureDescription(
            exception
        )
        else errorCaseMatch.name
    }

    // An unsupported feature is reported by the description of its error, falling back to "unexpectedError".
    private fun extractUnsupportedFeatureDescription(exception: ServiceException): String {
        val defaultErrorCase = "unexpectedError"
        val errors = exception.errors
        return when {
            // An exception without errors returns the fallback without logging. The log below is
            // only for errors that are present but lack a usable description.
            errors.isEmpty() -> defaultErrorCase
            else -> {
                // Takes the first error whose code is client.unsupported-feature. If no error has
                // that code, or its description is null, the run block logs once on a fresh
                // transaction. Example: errors [other.code, client.unsupported-feature with
                // description "downloads"] yield "downloads".
                errors.firstOrNull { it.code == "client.unsupported-feature" }?.description ?: run {
                    transactionProvider.get()
                        .log(
                            exception,
                            defaultErrorCase,
                            "The ServiceException with code client.unsupported-feature did not contain a description. This is not allowed, please contact SDK support."
                        )
                    // Logging does not change the outcome; the fallback is still returned, so the
                    // caller always gets a name for this case.
                    defaultErrorCase
                }
            }
        }
    }

    // Companion members are initialized when the class loads, so the instance property cases can
    // use these ServiceError values.
    companion object {

        /**
         * Two forms of the expired-token error, built with the two-argument and the one-argument
         * ServiceError constructor; both appear in every authenticationExpired entry in this
         * class.
         */
        private val invalidGrantExpiredToken = ServiceError("invalid_grant", "expired-token")
        private val invalidGrantExpiredTokenGraphQl = ServiceError("token.service.invalid.grant")

        /**
         * Exposed for callers to pass as the override sequence. It lists only the two
         * expired-token errors and leaves out graphQlGrantInvalidError, which the built-in
         * authenticationExpired entry includes.
         */
        val grantSessionRenewalCaseMatch = sequenceOf(
            ServiceExceptionCaseMatch(
                name = "authenticationExpired",
                errorReasons = listOf(
                    invalidGrantExpiredToken,
                    invalidGrantExpiredTokenGraphQl,
                )
            )
        )

        /**
         * Errors shared by the authenticationExpired and tokenServiceBadRequest entries in cases.
         */
        private val graphQlGrantInvalidError = ServiceError("invalid_grant", "invalid-token")
        private val graphQlTokenServiceUnknownFailure = ServiceError("token.service.unknown.failure")
        private val graphQlTokenServiceInvalidRequest = ServiceError("token.service.invalid.request")
    }

    // Must stay above cases: Kotlin initializes properties in textual order, and cases holds this
    // object, which would still be null if it were declared later. mapToName compares matched
    // names against this case's name.
    private val unsupportedFeatureCaseMatch =
        ServiceExceptionCaseMatch("unsupportedFeature", "client.unsupported-feature")

    // Built-in cases, searched after the config cache; their order is the order in which names
    // come out. Names and codes are not one-to-one: userProfileNotFound has two entries, and codes
    // such as invalid.payment.method.id and invalid.card.security.code appear under more than one
    // name. Entries given a lambda compare the class exactly with javaClass ==, so a subclass of
    // NetworkConnectionException, ServerErrorException, InvalidRequestException,
    // CommonPropertiesEmptyException or ServiceRequestException is not accepted by them. The list
    // ends with these class checks, the last being unexpectedError, which also accepts any error
    // coded idp.error.auth.error.
    private val cases = sequenceOf(
        ServiceExceptionCaseMatch(
            "upgradeRequired",
            "platform.client.upgrade.required"
        ),
        ServiceExceptionCaseMatch(
            "websocketNotIdle",
            "websocket.not.idle"
        ),
        ServiceExceptionCaseMatch(
            "authorizationInvalidated",
            listOf(
                ServiceError("access-token.invalid", "auth.expired"),
                ServiceError("access-token.invalid", "auth.invalidated"),
            )
        ),
        ServiceExceptionCaseMatch("accountCreateFailed", "account.create.failed"),
        ServiceExceptionCaseMatch("accountArchived", "account.archived"),
        ServiceExceptionCaseMatch("accountLoginFailed", "account.login.failed"),
        ServiceExceptionCaseMatch(
            "accountProfileCreateFailed",
            "account.profile.create.failed"
        ),
        ServiceExceptionCaseMatch(
            "accountProfileSwitchFailed",
            "account.profile.switch.failed"
        ),
        ServiceExceptionCaseMatch(
            "accountsByEmailReadFailed",
            "accounts.by.email.read.failed"
        ),
        ServiceExceptionCaseMatch("accountBlocked", "account.blocked"),
        ServiceExceptionCaseMatch(
            name = "authenticationExpired",
            errorReasons = listOf(
                invalidGrantExpiredToken,
                invalidGrantExpiredTokenGraphQl,
                graphQlGrantInvalidError,
            )
        ),
        ServiceExceptionCaseMatch(
            name = "tokenServiceBadRequest",
            errorReasons = listOf(
                graphQlTokenServiceUnknownFailure,
                graphQlTokenServiceInvalidRequest,
            )
        ),
        ServiceExceptionCaseMatch(
            "authenticationRequired",
            "sdk.authorization.required"
        ),
        ServiceExceptionCaseMatch(
            name = "locationNotAllowed",
            errorReasons = listOf(
                ServiceError("unauthorized_client", "unknown-location"),
                ServiceError("unauthorized_client", "unreliable-location"),
                ServiceError("unauthorized_client", "forbidden-location"),
                ServiceError("token.service.unauthorized.client")
            )
        ),
        ServiceExceptionCaseMatch(
            "locationAcquisitionError",
            "faulty-geoprovider"
        ),
        ServiceExceptionCaseMatch("networkConnectionError") { it.javaClass == NetworkConnectionException::class.java },
        ServiceExceptionCaseMatch("loginRequired", "login.required"),
        ServiceExceptionCaseMatch("blackout", "blackout"),
        ServiceExceptionCaseMatch("notEntitled", "not-entitled"),
        ServiceExceptionCaseMatch("kidsModeEnabled", "kids-mode-enabled"),
        ServiceExceptionCaseMatch("deviceFailureProfileWsCall", "device.failure.profile.ws-call"),
        ServiceExceptionCaseMatch("deviceIdInvalid", "device.error.device.id.invalid"),
        ServiceExceptionCaseMatch("parentalControlsRestricted", "parental-controls-restricted"),
        ServiceExceptionCaseMatch("streamConcurrencyViolation", "stream-concurrency-violation"),
        ServiceExceptionCaseMatch("offlineLicenseExpired", "offline-license-expired"),
        ServiceExceptionCaseMatch(
            "mediaUnavailable",
            setOf(
                "media.not-playable",
                "media.missing",
                "channel.not-found",
                "channel.no-airing"
            )
        ),
        ServiceExceptionCaseMatch(
            "invalidToken",
            setOf(
                "payload.id-token.invalid",
                "authorization.jwt.invalid",
                "authorization.token.invalid"
            )
        ),
        ServiceExceptionCaseMatch("keyNotFound", setOf("key.not-found", "content-key.not-found")),
        ServiceExceptionCaseMatch(
            "attributeValidation",
            setOf("idp.error.payload.fields.incorrect", "payload.fields.incorrect")
        ),
        ServiceExceptionCaseMatch(
            "accountNotFound",
            setOf("account.not.found", "account.get.failed")
        ),
        ServiceExceptionCaseMatch(
            "linkSubscriptionPartialError",
            setOf("copy.failure", "copy.limit.reached")
        ),
        ServiceExceptionCaseMatch(
            "invalidCredentials",
            setOf("idp.error.identity.bad-credentials")
        ),
        ServiceExceptionCaseMatch(
            "authenticationBlocked",
            setOf("idp.error.identity.blocked")
        ),
        ServiceExceptionCaseMatch(
            "invalidEmail",
            setOf(
                "idp.error.identity.invalid-email-update",
                "idp.error.params.invalid-email"
            )
        ),
        ServiceExceptionCaseMatch("invalidAmrClaim", "idp.error.auth.invalid-amr-claim"),
        ServiceExceptionCaseMatch(
            "rateLimited",
            setOf("idp.error.auth.otp.throttled", "idp.error.auth.pre-auth.throttled")
        ),
        ServiceExceptionCaseMatch("invalidPasscode", "idp.error.otp.invalid-passcode"),
        ServiceExceptionCaseMatch("invalidPassword", "idp.error.password.enhanced.invalid-value"),
        ServiceExceptionCaseMatch("resetTokenAlreadyUsed", "idp.error.reset-token.already-used"),
        ServiceExceptionCaseMatch("tokenInvalid", "idp.error.reset-token.invalid"),
        ServiceExceptionCaseMatch("activationFailed", "activation.failed"),
        ServiceExceptionCaseMatch("retryFailed", "activation.failed.permanently"),
        ServiceExceptionCaseMatch("configurationNotFound", "configuration.not.found"),
        ServiceExceptionCaseMatch(
            "userProfileNotFound",
            setOf("account.profile.not.found", "profile.lookup.id.failed")
        ),
        ServiceExceptionCaseMatch("profileRetrievalError", "account.profile.read.failed"),
        ServiceExceptionCaseMatch("userProfileUpdateFailed", "profile.update.failed"),
        ServiceExceptionCaseMatch("maximumProfilesReached", "account.profiles.max.exceeded"),
        ServiceExceptionCaseMatch("userProfileDeleteFailed", "account.profile.delete.failed"),
        ServiceExceptionCaseMatch(
            "profilePinMissing",
            setOf("account.profile.pin.missing", "pin-missing")
        ),
        ServiceExceptionCaseMatch("profilePinInvalid", "account.profile.pin.invalid"),
        ServiceExceptionCaseMatch("profilePinUpdateFailed", "account.profile.pin.update.failed"),
        ServiceExceptionCaseMatch("profilePinNotEligible", "account.profile.pin.not-eligible"),
        ServiceExceptionCaseMatch("pinExpired", "pin-expired"),
        ServiceExceptionCaseMatch("userProfileNotFound", "profile-missing"),
        ServiceExceptionCaseMatch("ageNotVerified", "age-not-verified"),
        ServiceExceptionCaseMatch("profilePinDeleteFailed", "account.profile.pin.delete.failed"),
        ServiceExceptionCaseMatch("attributeUpdateFailed", "idp.error.attributes.update.failed"),
        ServiceExceptionCaseMatch("authorizationExpired", "access-token.expired"),
        ServiceExceptionCaseMatch(
            "downloadLimitReached",
            listOf(
                ServiceError("not-permitted-offline", "download-limit-reached"),
                ServiceError("not-permitted-renewal", "download-limit-reached")
            )
        ),
        ServiceExceptionCaseMatch(
            "licenseDownloadLimitReached",
            listOf(
                ServiceError("not-permitted-offline", "license-download-limit-reached"),
                ServiceError("not-permitted-renewal", "license-download-limit-reached")
            )
        ),
        ServiceExceptionCaseMatch(
            "fraudDetectionViolation",
            listOf(
                ServiceError("not-permitted-offline", "fraud-access-revoked"),
                ServiceError("not-permitted-renewal", "fraud-access-revoked")
            )
        ),
        ServiceExceptionCaseMatch("identityNotFound", "idp.error.identity.not-found"),
        ServiceExceptionCaseMatch("accountIdMissing", "account-id.missing"),
        ServiceExceptionCaseMatch("thumbnailsNotAvailable", "thumbnails-unavailable"),
        ServiceExceptionCaseMatch("orderProductBlocked", "order.product.blocked"),
        ServiceExceptionCaseMatch("orderCountryInvalid", "order.bin.country.invalid"),
        ServiceExceptionCaseMatch(
            "orderStandaloneExceedsBundle",
            "order.standalone.exceeds.bundle"
        ),
        ServiceExceptionCaseMatch("orderFraud", "order.ft.fraud"),
        ServiceExceptionCaseMatch("orderPaymentDeclined", "order.failed"),
        ServiceExceptionCaseMatch("orderTimeout", "order.timeout"),
        ServiceExceptionCaseMatch("orderQueryTimeout", "order.query.timeout"),
        ServiceExceptionCaseMatch("invalidPaymentMethod", "invalid.payment.method.id"),
        ServiceExceptionCaseMatch("paymentMethodNotFound", "payment-method.not-found"),
        ServiceExceptionCaseMatch(
            "unpriceableOrderError",
            setOf(
                "unpriceable.order",
                "price.order.101",
                "price.order.102",
                "price.order.103",
                "price.order.104",
                "price.order.110",
                "price.order.111",
                "price.order.112",
                "price.order.113",
                "price.order.116",
                "price.order.117",
                "price.order.118"
            )
        ),
        ServiceExceptionCaseMatch("invalidRedemptionCode", "redemption.redeem.invalid.redemptionCode"),
        ServiceExceptionCaseMatch("productBlocked", "redemption.redeem.product.blocked"),
        ServiceExceptionCaseMatch("requestBlocked", "request.blocked"),
        ServiceExceptionCaseMatch("requestTemporarilyBlocked", "forbidden"),
        ServiceExceptionCaseMatch(
            "temporarilyThrottled",
            setOf("throttled", "idp.failure.datastore.throttling-exception")
        ),
        ServiceExceptionCaseMatch(
            "invalidData",
            listOf(
                ServiceError("invalid.payment.method.id"),
                ServiceError("invalid.card.security.code"),
                ServiceError("invalid.subscription.count"),
            )
        ),
        ServiceExceptionCaseMatch("cardUpdateRejected", listOf(ServiceError("request.rejected"))),
        ServiceExceptionCaseMatch("invalidPaymentInformation", "invalid.payment.information"),
        ServiceExceptionCaseMatch("invalidOrderId", "invalid.order.id"),
        ServiceExceptionCaseMatch("downgrade", setOf("security-level.insufficient", "downgrade")),
        ServiceExceptionCaseMatch("rejected", "rejected"),
        ServiceExceptionCaseMatch("licenseUnretrievable", "license-unretrievable"),
        ServiceExceptionCaseMatch("profileCreateFailed", "profile.create.failed"),
        ServiceExceptionCaseMatch("profilePinRetrievalFailed", "account.profile.pin.get.failed"),
        ServiceExceptionCaseMatch("resourceDBUnknownError", "resource.db.unknown.error"),
        ServiceExceptionCaseMatch("accountSecurityFlagged", "account.security-flagged"),
        ServiceExceptionCaseMatch(
            "accountVerificationRequired",
            setOf(
                "account.verification.required",
                "idp.error.identity.verification.required"
            )
        ),
        ServiceExceptionCaseMatch(
            "marketingPreferenceUpdateFailed",
            "idp.error.marketing.update.failed"
        ),
        ServiceExceptionCaseMatch("documentsRetrievalFailed", "documents.retrieval.failure"),
        ServiceExceptionCaseMatch("invalidPreAuthToken", "idp.error.pre-auth.invalid-token"),
        ServiceExceptionCaseMatch("invalidSecurityCode", "invalid.card.security.code"),
        ServiceExceptionCaseMatch("invalidCampaign", listOf(ServiceError("invalid.campaign"), ServiceError("invalid.order.campaigns.count"))),
        ServiceExceptionCaseMatch("invalidVoucher", "invalid.voucher"),
        ServiceExceptionCaseMatch("invalidOrder", "invalid.line.items.count"),
        ServiceExceptionCaseMatch("invalidAuthenticationUrl", "invalid.sca.return.url"),
        ServiceExceptionCaseMatch("preflightNotConfigured", "preflight.not.configured"),
        ServiceExceptionCaseMatch("identityAlreadyUsed", "identity.already.used"),
        ServiceExceptionCaseMatch("accountNotEligibleAdTier", "account.ad-tier.not-eligible"),
        ServiceExceptionCaseMatch("partnerNotSupported", "graph.local.partner.not-supported"),
        ServiceExceptionCaseMatch("actionGrantRejected", "account.error.action-grant.invalid"),
        ServiceExceptionCaseMatch("actionGrantRequired", "account.error.action-grant.required"),
        ServiceExceptionCaseMatch("profileCreationProtected", "account.profile.creation.protected"),
        ServiceExceptionCaseMatch("activationTokenExpired", "token.expired"),
        ServiceExceptionCaseMatch("activationBadRequest", "token.invalid"),
        ServiceExceptionCaseMatch("activationForbidden", setOf("linked.elsewhere", "token.forbidden")),
        ServiceExceptionCaseMatch("bundleForbidden", "expected.subscriptions.not.found"),
        ServiceExceptionCaseMatch("flowControlPolicyConflict", "policy.conflict"),
        ServiceExceptionCaseMatch("flowControlPolicyInvalid", "policy.invalid"),
        ServiceExceptionCaseMatch("flowControlEventInvalid", "event.invalid"),
        ServiceExceptionCaseMatch("subscriptionNotFound", "subscription.not.found"),
        ServiceExceptionCaseMatch("mediaPostRequestMisconfigured", "media.post.request.misconfigured"),
        ServiceExceptionCaseMatch("mediaPbsGenerationFailed", "media.pbs.generation.failed"),
        ServiceExceptionCaseMatch("downloadReorderInProgress", "download.reorder.in.progress"),
        ServiceExceptionCaseMatch(
            "passwordRequired",
            setOf(
                "password.required",
                "idp.error.password.invalid-value",
            )
        ),
        ServiceExceptionCaseMatch("missingCommonHeaders", "missing.common.headers"),
        ServiceExceptionCaseMatch("mediaExperienceContextBodyInvalid", "experience.context.body-invalid"),
        ServiceExceptionCaseMatch("ageNotVerifiedKr", "age-not-verified-kr"),
        ServiceExceptionCaseMatch("offDeviceActionGrantInvalid","device.error.invalid.action.grant"),
        ServiceExceptionCaseMatch("offDeviceGrantInvalid", "device.error.offdevicegrant.invalid"),
        ServiceExceptionCaseMatch("offDeviceMissingActionGrant", "device.error.missing.action.grant"),
        ServiceExceptionCaseMatch("offDeviceMissingRedemptionFlow", "device.error.missing.redemption.flow"),
        ServiceExceptionCaseMatch("licensePlateNotFound", "device.error.license.not.found"),
        ServiceExceptionCaseMatch("identityAlreadyExists", "idp.error.identity.already-exists"),
        unsupportedFeatureCaseMatch,
        ServiceExceptionCaseMatch("deviceFailureProfileCreation", "device.failure.profile.creation"),
        ServiceExceptionCaseMatch("resourceTimedOut", "resource.db.timeout.error"),
        ServiceExceptionCaseMatch("identityPasswordResetRequired", "idp.error.identity.password-reset-required"),
        ServiceExceptionCaseMatch("selfAccountHasActiveD2cSubscription", "self.account.has_active_d2c_subscription"),
        ServiceExceptionCaseMatch("selfAccountNotActive", "self.account.not_active"),
        ServiceExceptionCaseMatch("selfAccountNotFound", "self.account.not_found"),
        ServiceExceptionCaseMatch("selfRequestDuplicate", "self.request.duplicate"),
        ServiceExceptionCaseMatch("accountResolutionError", "account.resolution.failure"),
        ServiceExceptionCaseMatch("clientIdNotFound", "payload.client-id.not.found"),
        ServiceExceptionCaseMatch("huluServiceError", "hulu.service.failure"),
        ServiceExceptionCaseMatch("paymentMethodConsentRequired", "payment-method.consent-required"),
        ServiceExceptionCaseMatch("accountProfileUpdateProtected", "account.profile.update.protected"),
        ServiceExceptionCaseMatch("profilePersonalInfoMissing", "profile.personal-info-missing"),
        ServiceExceptionCaseMatch("serviceCapacity", "capacity.rejected"),
        ServiceExceptionCaseMatch("exploreContentNotFound", "explore-content-not-found"),
        ServiceExceptionCaseMatch("exploreInternalServiceError", "explore-internal-service-error"),
        ServiceExceptionCaseMatch("exploreNotSupported", "explore-not-supported"),
        ServiceExceptionCaseMatch("dobBelowAgeOfMajority", "graph.local.dob.below.age-of-majority"),
        ServiceExceptionCaseMatch("gdprConsentConflict", "ads.gdpr-consent-conflict"),
        ServiceExceptionCaseMatch("accountConsentTokenCreationFailed", "account.consent-token.creation.failed"),
        ServiceExceptionCaseMatch(name = "temporarilyUnavailable") { exception ->
            exception.javaClass == ServerErrorException::class.java || exception.errors.any {
                // One error is enough. Example: an error coded price.order.107 makes this entry
                // match, while price.order.110 does not. A plain ServerErrorException matches even
                // with an empty error list.
                it.code == "graph.upstream.timeout"
                    || it.code == "subscriptions.get.failed"
                    || PRICE_ORDER_UNAVAILABLE_CODES.contains(it.code)
            }
        },
        ServiceExceptionCaseMatch("invalidRequest") { it.javaClass == InvalidRequestException::class.java },
        ServiceExceptionCaseMatch("paywallFraudDetected", "user.location.different.than.app.store.location"),
        ServiceExceptionCaseMatch("analytics-properties-empty"){ it.javaClass == CommonPropertiesEmptyException::class.java },
        ServiceExceptionCaseMatch(name = "unexpectedError") { exception ->
            exception.javaClass == ServiceRequestException::class.java || exception.errors.any { it.code == "idp.error.auth.error" }},
    )
}
