/*
 * Handles a CLI request to change one config value. It reads the key and a raw JSON value, lets
 * DesktopConfigManager.updateConfig decode and store the value, and turns its failures into 400
 * answers.
 */
package com.mirivia.cli

import com.mirivia.config.DesktopConfigManager
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Sets one config field, e.g. {"key": "language", "value": "en"}.
 */
@Serializable
data class CliConfigSetRequest(
    val key: String,
    val value: JsonElement,
)

/**
 * An unknown key or a value of the wrong type answers 400 and leaves the config as it was.
 */
suspend fun handleConfigSet(
    call: ApplicationCall,
    configManager: DesktopConfigManager,
) {
    /**
     * A body that isn't a CliConfigSetRequest throws BadRequestException here, which
     * installJsonMessages answers as a 400.
     */
    val request = call.receive<CliConfigSetRequest>()
    try {
        configManager.updateConfig(request.key, request.value)
    } catch (e: SerializationException) {
        // The return keeps the success answer below from being sent as a second response.
        call.respond(HttpStatusCode.BadRequest, CliMessageDto("Invalid value for ${request.key}."))
        return
    } catch (e: IllegalArgumentException) {
        call.respond(HttpStatusCode.BadRequest, CliMessageDto(e.message ?: "Unknown config key: ${request.key}"))
        return
    }
    call.respond(CliMessageDto("Config ${request.key} updated."))
}
