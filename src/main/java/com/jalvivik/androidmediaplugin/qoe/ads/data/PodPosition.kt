package com.jalvivik.androidmediaplugin.qoe.ads.data

/**
 * Where an ad pod sits relative to the content. Constant names are the lower camel case values
 * sent in QoE events.
 */
enum class PodPosition {
    preroll,
    midroll,
    postroll
}
