package com.fentatia.player.daterange

/** True for an #EXT-X-DATERANGE line of an HLS playlist. */
val String.isDateRange: Boolean
    get() = startsWith(HlsDateRangeParser.TAG_DATERANGE)
