/*
 * Defines the closed set of initialization steps that VideoInitializationInsights.breadcrumb maps
 * to Breadcrumb constants. The data classes also carry values that are stored as trace attributes,
 * while the objects map to a breadcrumb only.
 */
package com.solrotix.insights.video.initialization

sealed interface VideoInitializationBreadcrumb {
    object AuthorizeDtcStart : VideoInitializationBreadcrumb
    object AuthorizeDtcStartReauthorized : VideoInitializationBreadcrumb
    object AuthorizeTveStart : VideoInitializationBreadcrumb
    object AuthorizeTveStartIsp : VideoInitializationBreadcrumb
    object AuthorizeTveStartMvpd : VideoInitializationBreadcrumb
    object AuthorizeTveStartOpen : VideoInitializationBreadcrumb
    object AuthorizeTveMvpdAuthorized : VideoInitializationBreadcrumb
    data class FetchingViaDeepLink(val deepLink: String) : VideoInitializationBreadcrumb
    data class FetchingViaStream(val streamId: String) : VideoInitializationBreadcrumb
    data class AiringReceived(val id: String, val name: String) : VideoInitializationBreadcrumb
}
