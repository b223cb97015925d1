/*
 * Wraps a single app instance identifier in a kotlinx-serializable payload with no other fields.
 */
package com.mirivia.cli

import kotlinx.serialization.Serializable

@Serializable
data class CliPairInitiateRequest(val appInstanceId: String)
