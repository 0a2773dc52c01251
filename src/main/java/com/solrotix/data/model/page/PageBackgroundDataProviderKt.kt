package com.solrotix.data.model.page

/**
 * Width in pixels above which background bitmaps are scaled down by half.
 */
internal const val SCALE_WIDTH = 1920
