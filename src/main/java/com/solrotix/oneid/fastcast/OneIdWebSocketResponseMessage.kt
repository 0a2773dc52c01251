/*
 * Response message adding one nullable rc value to the shared message base.
 */
package com.solrotix.oneid.fastcast

data class OneIdWebSocketResponseMessage(
    val rc: Int? = null
) : OneIdWebSocketMessage()
