/*
 * Looks up UI text by key from one properties file loaded at construction; language() only reports
 * the configured language.
 */
package com.mirivia.i18n

import com.mirivia.config.DesktopConfigManager
import java.util.Properties

/**
 * UI strings by key, from i18n/<language>.properties on the class path. English is the only
 * strings file, so every language falls back to it; a key missing there shows as the key itself.
 */
class GlobalCopywriter(
    private val configManager: DesktopConfigManager,
) {
    private val strings: Properties =
        Properties().apply {
            // A missing resource throws here, so construction fails.
            GlobalCopywriter::class.java.getResourceAsStream("/i18n/$DEFAULT_LANGUAGE.properties")!!.reader(Charsets.UTF_8).use { load(it) }
        }

    fun language(): String = configManager.currentConfig.language

    /**
     * [args] fill the %s placeholders of the string in order.
     */
    fun getText(
        key: String,
        vararg args: Any?,
    ): String {
        val text = strings.getProperty(key) ?: key
        // With no args the text is returned as is, so a string like "100%" never reaches format,
        // which would reject the lone %.
        return if (args.isEmpty()) text else text.format(*args)
    }

    companion object {
        const val DEFAULT_LANGUAGE = "en"
    }
}
