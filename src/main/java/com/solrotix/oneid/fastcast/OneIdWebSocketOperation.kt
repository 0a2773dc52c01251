/*
 * Maps the one-letter op codes of web socket frames to operations, and provides a lookup that
 * returns null for unknown codes.
 */
package com.solrotix.oneid.fastcast

enum class OneIdWebSocketOperation(val operation: String) {
    HEARTBEAT("B"),
    CONNECT("C"),
    MAINTENANCE("M"),
    PUBLISH("P"),
    REPLAY("R"),
    SUBSCRIBE("S")
}

/**
 * Linear scan over all values; null or unmatched input returns null.
 */
fun getOperationOf(value: String?): OneIdWebSocketOperation? {
    for (operation in OneIdWebSocketOperation.values()) {
        if (operation.operation == value) return operation
    }

    return null
}
