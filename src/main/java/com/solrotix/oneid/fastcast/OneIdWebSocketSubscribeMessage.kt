/*
 * Subscribe message with nullable tc and sid fields.
 */
package com.solrotix.oneid.fastcast

data class OneIdWebSocketSubscribeMessage(
        val tc: String? = null,
        val sid: String? = null) : OneIdWebSocketMessage() {

    /**
     * Sets the inherited op after delegating, so op is left out of equality checks.
     */
    constructor(op: String, tc: String?, sid: String?) : this(tc, sid) {
        this.op = op
    }
}
