/*
 * Holds the login screen's launch options, rebuilt from intent extras.
 */
package com.solrotix.auth.oneid

data class OneIdExternalConfig(
  val source: LoginSource,
  val navMethod: String,
  val paywallType: String,
  val programName: String,
  val sponsorShown: Boolean,
)
