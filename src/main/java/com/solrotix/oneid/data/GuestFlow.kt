/*
 * Maps guest flow string codes to enum entries and looks them up by code.
 */
package com.solrotix.oneid.data

enum class GuestFlow(val value: String?) {
    REGISTRATION("REGISTRATION_FLOW"),
    LOGIN("LOGIN_FLOW"),
    RECOVERY("RECOVERY_FLOW"),
    CONTACT_CSR("CONTACT_CSR_FLOW"),
    ERROR(null)
}

/**
 * Exact match on the code: null matches ERROR, and an unknown code returns null.
 */
fun getGuestFlowOf(value: String?): GuestFlow? {
    return GuestFlow.values().find { it.value == value }
}
