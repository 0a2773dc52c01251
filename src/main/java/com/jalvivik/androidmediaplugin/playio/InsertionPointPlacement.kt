/*
 * Where an insertion point sits: bumper preroll, preroll or midroll.
 */
package com.jalvivik.androidmediaplugin.playio

enum class InsertionPointPlacement {
  bumperPreroll, preroll, midroll
}
