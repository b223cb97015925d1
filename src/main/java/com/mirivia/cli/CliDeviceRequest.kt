package com.mirivia.cli

import kotlinx.serialization.Serializable

/**
 * Names a device by its app instance id, as the device list and the block list do.
 */
@Serializable
data class CliDeviceRequest(val appInstanceId: String)
