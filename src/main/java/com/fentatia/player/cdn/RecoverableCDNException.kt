package com.fentatia.player.cdn

import com.fentatia.player.error.BTMPException

/**
 * Signals that this is a CDN failure, but we can fallback.
 */
internal class RecoverableCDNException(cause: BTMPException, cdnName: String?) :
    Exception(cause.formattedMessage + " cause: CDN Failed $cdnName", cause)
