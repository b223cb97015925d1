package com.mirivia.config

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The whole user config, kept as JSON in the user data folder. A field missing from the file takes
 * its default here, so a fresh folder gets a new [appInstanceId].
 *
 * @property bindAddress the address the CLI server, the paste server and discovery bind to.
 * @property port the paste server's port, which peers dial.
 * @property blacklist app instance ids of blocked devices.
 */
@Serializable
data class AppConfig(
    val appInstanceId: String = UUID.randomUUID().toString(),
    val language: String = "en",
    val bindAddress: String = "127.0.0.1",
    val cliPort: Int = 13130,
    val port: Int = 13129,
    val blacklist: List<String> = emptyList(),
)
