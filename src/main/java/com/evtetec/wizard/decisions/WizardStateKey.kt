/*
 * Wraps a context key name without boxing; toString adds a leading "$".
 */
package com.evtetec.wizard.decisions

@JvmInline
value class WizardStateKey(private val value: String) {
  override fun toString() = "$$value"
}
