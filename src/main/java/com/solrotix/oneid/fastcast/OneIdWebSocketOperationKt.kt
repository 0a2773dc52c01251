package com.solrotix.oneid.fastcast

/**
 * Linear scan; a null or unmatched value returns null, and duplicates resolve to the first.
 */
fun getOperationOf(value: String?): OneIdWebSocketOperation? {
    for (operation in OneIdWebSocketOperation.values()) {
        if (operation.operation == value) return operation
    }

    return null
}
