/*
 * Publish response message whose pl, tc and mid fields default to null.
 */
package com.solrotix.oneid.fastcast

data class OneIdWebSocketPublishResponseMessage(
        val pl: String? = null,
        val tc: String? = null,
        val mid: Int? = null) : OneIdWebSocketMessage() {

    /**
     * op lives outside the primary constructor, so the data class's equals and toString ignore it.
     */
    constructor(op: String) : this() {
        this.op = op
    }
}
