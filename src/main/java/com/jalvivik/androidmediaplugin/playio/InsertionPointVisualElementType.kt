/*
 * Maps type strings to visual element types: "PROMO_TEXT" yields the PromoText singleton, and any
 * other string yields an Other that equals and hashes by its wrapped name.
 */
package com.jalvivik.androidmediaplugin.playio

sealed class InsertionPointVisualElementType {
  object PromoText : InsertionPointVisualElementType()
  class Other(private val name: String) : InsertionPointVisualElementType() {
    override fun equals(other: Any?): Boolean {
      return other is Other && other.name == name
    }

    override fun hashCode(): Int {
      return name.hashCode()
    }
  }

  companion object {
    fun valueOf(type: String): InsertionPointVisualElementType {
      return when (type) {
        "PROMO_TEXT" -> PromoText
        else -> Other(type)
      }
    }
  }
}
