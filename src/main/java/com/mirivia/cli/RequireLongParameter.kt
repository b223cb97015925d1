/*
 * Parses a numeric path parameter for CLI routes and answers the bad-request case itself.
 */
package com.mirivia.cli

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respond

/**
 * The path parameter [name] as a Long. When it is missing or not a number, the call is answered
 * 400 with [invalidMessage] and null is returned, so the route only has to stop.
 */
suspend fun ApplicationCall.requireLongParameter(
    name: String,
    invalidMessage: String,
): Long? {
    // A value such as "12a", or one past Long.MAX_VALUE, makes toLongOrNull return null, just as a
    // missing parameter does.
    val value = parameters[name]?.toLongOrNull()
    if (value == null) {
        respond(HttpStatusCode.BadRequest, CliMessageDto(invalidMessage))
    }
    return value
}
