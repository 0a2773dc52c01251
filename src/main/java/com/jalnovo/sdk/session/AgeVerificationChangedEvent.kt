/*
 * Immutable event record for an age-verification change on one device, account and profile,
 * carrying the flow type and an optional error code.
 */
package com.jalnovo.sdk.session

data class AgeVerificationChangedEvent(val deviceId: String,
                                       val accountId: String,
                                       val profileId: String,
                                       val errorCode: String?,
                                       val timestamp: String,
                                       val flowType: AgeVerificationFlowType)
