/*
 * Holds an image's URL and layout settings; aspectRatio "raw" applies no fixed ratio.
 */
package com.solrotix.commerce.cuento.ui.components

data class ImageData(
  val url: String,
  val style: String? = "normal",
  val alignment: ImageAlignment? = null,
  val height: Int? = null,
  val aspectRatio: String = "raw",
)
