/*
 * Marker interface with no members, implemented by the style enums GroupStyle and IconStyle.
 */
package com.solrotix.commerce.cuento.ui.theme

interface CuentoStyle
