/*
 * Categories for forbidden playback errors; getBamErrorType maps error codes to them and uses
 * OTHER for everything else.
 */
package com.solrotix.video.player.handlers

internal enum class BamErrorType {
    BLACKOUT,
    NOT_ENTITLED,
    CONCURRENCY_VIOLATION,
    OTHER;
}
