package com.solrotix.oneid.data

/**
 * A null value returns ERROR, while an unrecognised string returns null.
 */
fun getGuestFlowOf(value: String?): GuestFlow? {
    return GuestFlow.values().find { it.value == value }
}
