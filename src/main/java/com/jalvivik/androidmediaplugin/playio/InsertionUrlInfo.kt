package com.jalvivik.androidmediaplugin.playio

/**
 * Marker interface with no members; any class may implement it.
 */
interface InsertionUrlInfo
