/*
 * Holds an ad session's id and an optional pod request URL.
 */
package com.jalvivik.androidmediaplugin.playio

class AdSession(private val id: String, private val getPodUrl: String?)
