/*
 * Two Widevine security levels, level1 and level3, used by WidevineSecurityRequirements.
 */
package com.jalnovo.sdk.internal.configuration

public enum class WidevineSecurityLevel {
  level1,
  level3,
}
