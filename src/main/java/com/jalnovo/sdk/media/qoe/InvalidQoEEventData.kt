/*
 * A Throwable that passes its message to the superclass and also overrides it.
 */
package com.jalnovo.sdk.media.qoe

class InvalidQoEEventData(override val message: String) : Throwable(message)
