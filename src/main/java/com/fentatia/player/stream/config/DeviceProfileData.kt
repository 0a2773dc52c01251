package com.fentatia.player.stream.config

/**
 * Device profile data providing information about the device.
 */
class DeviceProfileData {
    /**
     * DeviceProfile reads these on each access, so later assignments take effect.
     */
    var dataSaver: Boolean = false
    var market: String = ""
    var deviceType: String = ""
    var weaponXIds: List<String> = emptyList()
}
