/*
 * Marker with a time; its private id still counts in generated equality.
 */
package com.jalvivik.androidmediaplugin.data

data class Marker(private val id: String, val time: Long)
