/*
 * Lists the insertion modes a Recipe can carry: sgai, ssai, none.
 */
package com.jalvivik.androidmediaplugin.playio

enum class InsertionMode {
  sgai, ssai, none
}
