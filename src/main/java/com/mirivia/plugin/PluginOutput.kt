/*
 * Maps the manifest's output string to a behaviour.
 */
package com.mirivia.plugin

/**
 * What a plugin's stdout is, as a manifest's `output` names it.
 */
enum class PluginOutput(
    val wireName: String,
) {
    /** Stdout is the resulting text. */
    TEXT("text"),

    /** The plugin acts on its own; stdout is not a result. */
    NONE("none"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive; an unknown name gives null.
         */
        fun fromWireName(name: String): PluginOutput? = entries.firstOrNull { it.wireName == name }
    }
}
