package com.mirivia.plugin

import kotlinx.serialization.Serializable

/**
 * An action exposed by the plugin.
 *
 * @property name display names keyed by language code. [displayName] falls
 *   back to [id] when no entry matches.
 */
@Serializable
data class PluginAction(val id: String, val name: Map<String, String> = emptyMap()) {

    /**
     * Manifest actions reaching this have passed validation, which rejects empty name maps and
     * blank names.
     */
    fun displayName(language: String): String = name.localizedName(language) ?: id
}
