/*
 * Two content types for an insertion point: auxiliary or ad-service content.
 */
package com.jalvivik.androidmediaplugin.playio

enum class InsertionPointContentType {
  auxiliaryContent, adServiceContent
}
