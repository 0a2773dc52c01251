/*
 * String keys shared by the player for up-next start types, the back button, and the blackout and
 * concurrency errors.
 */
package com.solrotix.video.player

const val START_TYPE_UP_NEXT_MANUAL = "manual:endcard_continous"
const val START_TYPE_UP_NEXT_CONTINUOUS = "endcard_continuous"
const val BACK_BUTTON = "ott.back.button"
const val ERROR_VIDEO_BLACKED_OUT = "error.video.blacked.out"
const val ERROR_VIDEO_CONCURRENCY = "error.video.concurrency"
