/*
 * Declares the string names used for recorded observability events and breadcrumbs, plus the keys
 * for data attached to them, grouped by feature area. Every value is a camelCase string that
 * mostly mirrors its constant name. These are compile-time constants, so their values are copied
 * into each call site at compile time. A changed value therefore reaches callers only when those
 * callers are recompiled. Once events are recorded, the value, not the Kotlin name, is what
 * appears in the data.
 */
package com.solrotix.observability.constant

/** Application Entitlements Service */
const val APPLICATION_ENTITLEMENTS_ONCE_AND_STREAM: String = "applicationEntitlementsOnceAndStream"

/**
 * Each STREAM constant has a matching ONCE_AND_STREAM constant whose value differs only by the
 * "OnceAndStream" part, so both values must stay distinct for the two variants to be told apart.
 */
const val APPLICATION_ENTITLEMENTS_STREAM: String = "applicationEntitlementsStream"

/** Account Management Breadcrumbs */
const val ACCOUNT_MANAGEMENT_VIEW_MODEL_LINK_CLICKED: String = "accountManagementViewModelLinkClicked"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_NULL_INTENT_EXTRAS: String = "accountManagementViewModelNullIntentExtras"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_ROUTE_INVALID: String = "accountManagementViewModelRouteInvalid"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_CTA_ACTION_INVALID: String = "accountManagementViewModelCtaActionInvalid"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_CTA_ACTION_SUCCESS: String = "accountManagementViewModelCtaActionSuccess"

/**
 * The value ends in "MissingAnalyticsData", which is longer than the constant name, so match
 * recorded events against the value.
 */
const val ACCOUNT_MANAGEMENT_VIEW_MODEL_MISSING_ANALYTICS: String = "accountManagementViewModelMissingAnalyticsData"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_LOGIN_TRY: String = "accountManagementViewModelLoginTry"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_LOGIN_SUCCESS: String = "accountManagementViewModelLoginSuccess"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_LOGIN_CANCELLED: String = "accountManagementViewModelLoginCancelled"

/**
 * These form a started, success and failure triple, as do the SKU fetch and API call groups below.
 * Keeping the shared prefix lets the three outcomes of one step be grouped together.
 */
const val ACCOUNT_MANAGEMENT_VIEW_MODEL_DSS_AUTHORIZATION_STARTED: String = "accountManagementViewModelDssAuthorizationStarted"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_DSS_AUTHORIZATION_SUCCESS: String = "accountManagementViewModelDssAuthorizationSuccess"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_DSS_AUTHORIZATION_FAILURE: String = "accountManagementViewModelDssAuthorizationFailure"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_SKU_FETCH_STARTED: String = "accountManagementViewModelSkuFetchStarted"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_SKU_FETCH_SUCCESS: String = "accountManagementViewModelSkuFetchSuccess"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_SKU_FETCH_FAILURE: String = "accountManagementViewModelSkuFetchFailure"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_API_CALL_STARTED: String = "accountManagementViewModelApiCallStarted"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_API_CALL_SUCCESS: String = "accountManagementViewModelApiCallSuccess"

const val ACCOUNT_MANAGEMENT_VIEW_MODEL_API_CALL_FAILURE: String = "accountManagementViewModelApiCallFailure"

const val ACCOUNT_MANAGEMENT_API_PARSE_EXCEPTION: String = "accountManagementApiParseException"

const val ACCOUNT_MANAGEMENT_API_GET_DATA: String = "accountManagementApiGetData"

/** DSS Entitlements Breadcrumbs */
const val DSS_ENTITLEMENTS_ONCE_AND_STREAM: String = "dssSessionEntitlementsOnceAndStream"

/**
 * The values in this group start with "dssSession" even though the constant names do not.
 */
const val DSS_ENTITLEMENTS_STREAM: String = "dssSessionEntitlementsStream"

const val DSS_ENTITLEMENTS_REFRESH_SUCCESS: String = "dssSessionEntitlementsRefreshSuccess"

const val DSS_ENTITLEMENTS_REFRESH_FAILURE: String = "dssSessionEntitlementsRefreshFailure"

/** LinkSubscriptionsFromDeviceToAccountOperation Breadcrumbs */
const val LINK_SUBSCRIPTIONS_FROM_DEVICE_TO_ACCOUNT_FAILURE: String = "linkSubscriptionsFromDeviceToAccountFailure"

const val LINK_SUBSCRIPTIONS_FROM_DEVICE_TO_ACCOUNT_SUCCESS: String = "linkSubscriptionsFromDeviceToAccountSuccess"

/** DSS AuthorizationHandler Breadcrumbs */
const val DSS_AUTHORIZATION: String = "dssAuthorization"

const val DSS_AUTHORIZATION_SUCCESS: String = "dssAuthorizationSuccess"

const val DSS_AUTHORIZATION_FAILURE: String = "dssAuthorizationFailure"

const val DSS_LOGOUT: String = "dssLogout"

const val DSS_LOGOUT_SUCCESS: String = "dssLogoutSuccess"

const val DSS_LOGOUT_FAILURE: String = "dssLogoutFailure"

const val DSS_AUTHORIZATION_HANDLER_AUTHENTICATION_EXPIRED: String = "dssAuthorizationHandlerAuthenticationExpired"

/** Paywall Breadcrumbs */
const val PAYWALL_LINK_SUBSCRIPTIONS_SUCCESS: String = "paywallLinkSubscriptionsSuccess"

const val PAYWALL_LINK_SUBSCRIPTIONS_FAILURE: String = "paywallLinkSubscriptionsFailure"

/** ISR Breadcrumbs */
const val IDENTITY_STATE: String = "identityState"

/**
 * No explicit type is given here; Kotlin infers String, so it is still a compile-time constant.
 */
const val ISR_SUBSCRIPTIONS_AND_ENTITLEMENTS_ONCE_AND_STREAM = "identityStateSubscriptionsAndEntitlementsOnceAndStream"

const val ISR_IDENTITY_STATE_ONCE_AND_STREAM: String = "identityStateOnceAndStream"

const val ISR_IDENTITY_STATE_STREAM: String = "identityStateStream"

const val ISR_DSS_SESSION_TOKEN_ERROR: String = "identityStateDssSessionTokenError"

const val ISR_DSS_PLATFORM_HEADER_ERROR: String = "identityStateDssPlatformHeaderError"

const val ISR_SUBSCRIPTIONS_AND_ENTITLEMENTS_ERROR: String = "identityStateSubscriptionsAndEntitlementsError"

const val ISR_SUBSCRIPTIONS_AND_ENTITLEMENTS_TIMED_OUT: String =
    "identityStateSubscriptionsAndEntitlementsTimedOut"

/**
 * The middle words of this value do not follow the constant name, so look it up by the value shown
 * here.
 */
const val ISR_DISNEY_STREAMING_SESSION_STATE_ONCE_AND_STREAM: String =
    "identityStateJalviVikSessionStateOnceAndStream"

/** DSS Session Service Breadcrumbs */
const val DSS_SESSION_STATE_OBSERVER_AUTHENTICATION_EXPIRED: String = "dssSessionStateObserverAuthenticationExpired"

const val DSS_SESSION_STATE_FAILED: String = "dssSessionStateFailed"

const val DSS_REFRESH_EVENT: String = "dssRefreshEvent"

const val DSS_UPDATE_DEVICE_OPERATING_SYSTEM: String = "dssUpdateDeviceOperatingSystem"

const val DSS_SERVICE_ERROR: String = "dssServiceError"

/**
 * These paywall constants sit under the session service heading. Their values still begin with
 * "paywall", except for the two restore values.
 */
const val PAYWALL_SYNC_ENTITLEMENTS_FOR_PURCHASE_START: String = "paywallSyncEntitlementsForPurchaseStart"

const val PAYWALL_SYNC_ENTITLEMENTS_FOR_UPGRADE_START: String = "paywallSyncEntitlementsForUpgradeStart"

/**
 * This value and the next one have no "paywall" prefix, so grouping events by that prefix would
 * leave them out.
 */
const val PAYWALL_SYNC_ENTITLEMENTS_ON_RESTORE_SUCCESS: String = "syncEntitlementsOnRestoreSuccess"

const val PAYWALL_SYNC_ENTITLEMENTS_ON_RESTORE_FAILURE: String = "syncEntitlementsOnRestoreFailure"

const val PAYWALL_REFRESH_REPOSITORIES_ON_UPGRADE: String = "paywallRefreshRepositoriesOnUpgrade"

const val PAYWALL_SYNC_ENTITLEMENTS_FOR_PURCHASE_OR_SWITCH_PLAN_FAILURE: String =
    "paywallSyncEntitlementsForPurchaseOrSwitchPlanFailure"

const val PAYWALL_SYNC_ENTITLEMENTS_FOR_PURCHASE_OR_SWITCH_PLAN_SUCCESS: String =
    "paywallSyncEntitlementsForPurchaseOrSwitchPlanSuccess"

/**
 * The type is inferred as String here, as it is for the other constant declared without one above.
 */
const val PAYWALL_SYNC_SUBSCRIPTIONS_AND_ENTITLEMENTS_TIMEOUT = "paywallSyncSubscriptionsAndEntitlementsTimeout"

/** DSS Subscription Service Breadcrumbs */
const val DSS_SUBSCRIPTIONS_ONCE_AND_STREAM: String = "dssSubscriptionsOnceAndStream"

const val DSS_SUBSCRIPTIONS_STREAM: String = "dssSubscriptionsStream"

const val DSS_SUBSCRIPTIONS_REFRESH_SUCCESS: String = "dssSubscriptionsRefreshSuccess"

const val DSS_SUBSCRIPTIONS_REFRESH_FAILURE: String = "dssSubscriptionsRefreshFailure"

/** DSS Session Observer Data Keys */
const val ACTIVE_SUBSCRIPTION_SKUS: String = "activeSubscriptionSkus"

/**
 * Unlike the breadcrumb names above, this constant and the one before it name entries inside an
 * event's data rather than events.
 */
const val ENTITLEMENTS: String = "entitlements"

/** Subscription Manager Data Keys */
const val ACTION: String = "action"

/**
 * These generic names are top-level in this package. A file that also imports another constant
 * with the same name must use an import alias for one of them.
 */
const val CAUSE: String = "cause"

const val MESSAGE: String = "message"

const val STACKTRACE: String = "stacktrace"

/**
 * A reason entry is the last of the data keys declared in this file.
 */
const val REASON: String = "reason"
