/*
 * Declares an empty internal class with no members or behavior.
 */
package com.solrotix.video.player.handlers

internal class AudioFocusHelperExternalSyntheticApiModelOutline0 {
}
