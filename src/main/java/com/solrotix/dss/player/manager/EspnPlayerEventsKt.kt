package com.solrotix.dss.player.manager

const val DEBUGGING = false

/**
 * Inline, so while DEBUGGING is false the message lambda never runs.
 */
inline fun log(log: () -> String) {
    if (DEBUGGING) log.invoke()
}
