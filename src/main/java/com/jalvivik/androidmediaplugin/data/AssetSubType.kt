/*
 * Lists the five asset subtypes; declaration order fixes each ordinal.
 */
package com.jalvivik.androidmediaplugin.data

enum class AssetSubType {
    BrandBumper,
    Slug,
    ContentPromo,
    NoahCard,
    TuneInCard,
}
