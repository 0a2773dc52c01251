package com.solrotix.oneid.fastcast

/**
 * These letters are the wire values of op, and changing one breaks matching.
 */
enum class OneIdWebSocketOperation(val operation: String) {
    HEARTBEAT("B"),
    CONNECT("C"),
    MAINTENANCE("M"),
    PUBLISH("P"),
    REPLAY("R"),
    SUBSCRIBE("S")
}
