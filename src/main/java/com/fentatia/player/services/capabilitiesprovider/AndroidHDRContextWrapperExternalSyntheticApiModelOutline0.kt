/*
 * Declares an empty class with no members in this package.
 */
package com.fentatia.player.services.capabilitiesprovider

class `AndroidHDRContextWrapper$$ExternalSyntheticApiModelOutline0`
