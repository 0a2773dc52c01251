/*
 * Plain record of a key event's action, code, timings and repeat count.
 */
package com.fentatia.player.util

data class SimpleKeyEvent(
    val action: Int,
    val keyCode: Int,
    val downTime: Long,
    val eventTime: Long,
    val repeatCount: Int
)
