/*
 * Holds a plugin's serializable descriptor and derives app-facing values from its raw fields: a
 * display name that falls back to the id, and the recognized paste types, mapped through a fixed
 * public table.
 */
package com.mirivia.plugin

import com.mirivia.paste.PasteType
import kotlinx.serialization.Serializable

@Serializable
data class PluginManifest(
    val id: String,
    val version: String,
    val minAppVersion: String? = null,
    val name: Map<String, String> = emptyMap(),
    val pasteTypes: List<String> = emptyList(),
    val runtime: String,
    val headless: Boolean = false,
    val hosts: List<String> = emptyList(),
    val platforms: Map<String, PluginPlatform> = emptyMap(),
    val output: String,
    val actions: List<PluginAction> = emptyList(),
) {
    /**
     * Returns the id whenever no localized name is found for the language.
     */
    fun displayName(language: String): String = name.localizedName(language) ?: id

    /**
     * Unknown strings are dropped and duplicates collapse, so ["text", "svg", "text"] yields
     * {TEXT_TYPE}.
     */
    fun supportedPasteTypes(): Set<PasteType> = pasteTypes.mapNotNull(PUBLIC_PASTE_TYPES::get).toSet()

    companion object {
        // Its keys are the only pasteTypes spellings that are recognized.
        val PUBLIC_PASTE_TYPES: Map<String, PasteType> =
            mapOf(
                "text" to PasteType.TEXT_TYPE,
                "html" to PasteType.HTML_TYPE,
                "rtf" to PasteType.RTF_TYPE,
                "url" to PasteType.URL_TYPE,
                "color" to PasteType.COLOR_TYPE,
                "image" to PasteType.IMAGE_TYPE,
                "files" to PasteType.FILE_TYPE,
            )
    }
}
