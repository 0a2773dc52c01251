/*
 * Fixed set of five content subtypes an insertion point can hold.
 */
package com.jalvivik.androidmediaplugin.playio

enum class InsertionPointContentSubType {
  BrandBumper, Slug, ContentPromo, NoahCard, TuneInCard
}
