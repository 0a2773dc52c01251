/*
 * Header names used by PaywallHeadersInterceptor. JvmName fixes the Java facade class name.
 */
@file:JvmName("PaywallHeadersInterceptorKt")

package com.solrotix.android.paywall.api

const val USER_AGENT = "User-Agent"
const val DSS_SESSION_TOKEN = "dss-session-token"
const val BAMSDK_PLATFORM = "bamsdk-platform"
const val IAP_PRICING_PAYLOAD = "iap-pricing-payload"
