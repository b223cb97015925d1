/*
 * Stores a plugin's id, version, enabled flag, source and Long installedAt together.
 */
package com.mirivia.db

data class PluginStateEntity(
    val id: String,
    val version: String,
    val enabled: Boolean,
    val source: String,
    val installedAt: Long,
)
