/*
 * Protocol names and the separator that ImageResource uses to classify image URLs.
 */
package com.solrotix.model.common

const val PROTOCOL_ICON_FONT = "iconfont"

const val PROTOCOL_IMAGE_NAMED = "imagenamed"

const val PROTOCOL_SEPARATOR = "://"
