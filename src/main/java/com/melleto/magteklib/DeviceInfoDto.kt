/*
 * Holds a device's nullable name and address, plus type and connection strings.
 */
package com.melleto.magteklib

data class DeviceInfoDto(
    val name: String?,
    val address: String?,
    val deviceType: String,
    val connectionType: String,
    val connectionState: String
)
