/*
 * Holds shared values: a 20 MiB cache size, a header name and a cookie name.
 */
package com.solrotix.network

object Constants {
    const val DEFAULT_CACHE_SIZE = 20L * 1024L * 1024L // 20 MB
    const val USER_AGENT_HEADER = "User-Agent"
    const val USER_AB_COOKIE_NAME = "userab_1"
}
