@file:JvmName("OneIdLoginInsightsKt")

package com.solrotix.insights.login

/**
 * These display-style keys are shared by OneIdLoginInsights and TveLoginInsights.
 */
const val KEY_LOGIN_FLOW_TYPE = "Flow Type"

const val KEY_LOGIN_ENTITLEMENTS = "Login Entitlements"

const val KEY_ERROR_MESSAGE = "Error Message"

const val KEY_ERROR_CODES = "Error Codes"

const val KEY_POLICY_TYPE = "Policy Type"
