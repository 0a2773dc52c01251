package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Data class representing an event related to account blocking.
 *
 * @property programId The ID of the program associated with the event, if any.
 * @property programName The name of the program associated with the event, if any.
 * @property programDetail The detail of the program associated with the event, if any.
 * @property navMethod The navigation method used for the event, if applicable.
 * @property productName The name of the product involved in the event, if applicable.
 * @property isPPV Indicates whether the event is related to pay-per-view (PPV), or null if unknown.
 * @property isSponsorShown Indicates whether the sponsor is shown during the event.
 */
data class AccountBlockEventData(
    val programId: String? = null,
    val programName: String? = null,
    val programDetail: String? = null,
    val navMethod: String?,
    val productName: String?,
    val isPPV: Boolean?,
    val isSponsorShown: Boolean,
) : AnalyticsEventData

/**
 * Checks if the program data in AccountBlockEventData is valid.
 *
 * @return True if any of programId, programName, or programDetail is not null or empty, otherwise false.
 */
fun AccountBlockEventData.hasValidProgramData(): Boolean =
    !programId.isNullOrEmpty() || !programName.isNullOrEmpty() || !programDetail.isNullOrEmpty()
