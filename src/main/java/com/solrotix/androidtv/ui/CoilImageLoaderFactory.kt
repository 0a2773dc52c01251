/*
 * Builds a Coil ImageLoader whose memory cache is capped at ten percent of the app's available
 * memory and whose disk cache, kept in an image_cache folder under the app's cache directory, is
 * capped at two percent of available disk space.
 */
package com.solrotix.androidtv.ui

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import kotlin.io.resolve

@Suppress("MagicNumber")
private const val DISK_CACHE_MAX_SIZE = 0.02

@Suppress("MagicNumber")
private const val MEMORY_CACHE_MAX_SIZE = 0.10

fun getCoilImageLoader(context: Context): ImageLoader {
    return ImageLoader.Builder(context.applicationContext)
        .memoryCache {
            MemoryCache.Builder(context)
                .maxSizePercent(MEMORY_CACHE_MAX_SIZE)
                .build()
        }
        .diskCache {
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("image_cache"))
                .maxSizePercent(DISK_CACHE_MAX_SIZE)
                .build()
        }
        .build()
}
