@file:JvmName("CustomSpeedActionKt")

package com.solrotix.player.controls.action

/**
 * Lies outside 0..2, so it has no speed label.
 */
const val NORMAL_SPEED = -1
/**
 * Must equal the number of labels in CustomSpeedAction.speed.
 */
const val NUM_OF_VELOCITIES = 3
const val REWIND_INDEX = 0
const val FAST_FORWARD_INDEX = 1
