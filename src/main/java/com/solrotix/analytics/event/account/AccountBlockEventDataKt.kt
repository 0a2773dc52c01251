package com.solrotix.analytics.event.account

/**
 * Checks if the program data in AccountBlockEventData is valid.
 *
 * @return True if any of programId, programName, or programDetail is not null or empty, otherwise false.
 */
fun AccountBlockEventData.hasValidProgramData(): Boolean =
    !programId.isNullOrEmpty() || !programName.isNullOrEmpty() || !programDetail.isNullOrEmpty()
