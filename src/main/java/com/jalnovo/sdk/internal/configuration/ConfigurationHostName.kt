/*
 * Lists three configuration host names: DEV, PROD and STAGING.
 */
package com.jalnovo.sdk.internal.configuration

enum class ConfigurationHostName {
  DEV,
  PROD,
  STAGING
}
