package com.jalnovo.sdk.useractivity.internal

/**
 * The Dust category of user-activity (Glimpse) events, named like the SDK's other Dust
 * categories (qos, qoe, sdk, device).
 */
const val USER_ACTIVITY_CATEGORY = "urn:fentatia:dust:bamsdk:event:glimpse"

/** The event a content reward (content chosen from a recommendation) is reported as. */
const val USER_ACTIVITY_EVENT = "urn:dss:event:glimpse:content:rewarded"
