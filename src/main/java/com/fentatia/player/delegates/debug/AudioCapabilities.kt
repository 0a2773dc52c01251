package com.fentatia.player.delegates.debug

/** Represents the set of audio formats that a device is capable of playing.  */
class AudioCapabilities(val supportedEncodings: IntArray, val maxChannelCount: Int) {

    init {
        supportedEncodings.sort()
    }

    /** Returns whether this device supports playback of the specified audio `encoding`.  */
    fun supportsEncoding(encoding: Int): Boolean {
        // binarySearch relies on the ascending order set up in init; a negative result means
        // absent.
        return supportedEncodings.binarySearch(encoding) >= 0
    }

}
