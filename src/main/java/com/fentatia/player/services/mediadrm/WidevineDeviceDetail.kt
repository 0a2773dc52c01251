/*
 * Holds a device's Widevine properties, or an error message instead, and prints them as text.
 */
package com.fentatia.player.services.mediadrm

data class WidevineDeviceDetail(
    private val securityLevel: String? = null,
    private val maxHdcpLevel: String? = null,
    private val deviceUniqueId: String? = null,
    private val systemId: String? = null,
    private val error: String? = null,
){
    private fun getErrorString(): String{
        return error ?: "None"
    }
    override fun toString(): String {
      // A non-null error takes precedence, so the properties are left out even when they are set;
      // otherwise any null property prints as "null".
      return if (error != null) {
          "Error: " + getErrorString()
        } else {
          """
            Max HDCP level: $maxHdcpLevel
            Security level: $securityLevel 
            Device ID: $deviceUniqueId
            System ID: $systemId
            """.trimIndent()
      }
        }
}
