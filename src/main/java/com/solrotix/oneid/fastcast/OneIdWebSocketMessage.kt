/*
 * Base frame type whose mutable op field holds the operation code and is shared by subclasses.
 */
package com.solrotix.oneid.fastcast

open class OneIdWebSocketMessage(var op: String = "")
