/*
 * Bundles insertion points, an optional ad session and the insertion mode, compared by value.
 */
package com.jalvivik.androidmediaplugin.playio

data class Recipe(private val insertionPoints: List<*>, private val adSession: AdSession?, private val mode: InsertionMode)
