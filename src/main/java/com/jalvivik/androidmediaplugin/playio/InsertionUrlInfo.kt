package com.jalvivik.androidmediaplugin.playio

/**
 * Where the stream's ad insertion requests go: the base URL and its query parameters, each null
 * when the stream has no insertion.
 */
interface InsertionUrlInfo {
    fun getBase(): String?

    fun getQueryParams(): String?
}
