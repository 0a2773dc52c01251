package com.jalvivik.androidmediaplugin

/**
 * Has no members; it only types the value passed to beforeStreamLoaded.
 */
interface StreamSessionInfo
