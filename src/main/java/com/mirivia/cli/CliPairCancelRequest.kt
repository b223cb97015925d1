/*
 * Carries one session identifier as a kotlinx-serializable payload whose property name becomes its
 * serialized field name.
 */
package com.mirivia.cli

import kotlinx.serialization.Serializable

@Serializable
data class CliPairCancelRequest(val sessionId: String)
