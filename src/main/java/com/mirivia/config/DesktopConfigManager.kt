/*
 * Keeps one AppConfig in memory and in a pretty-printed JSON file. The file is read and rewritten
 * once at construction. Every update runs a transform on the current value, writes the result,
 * then publishes it. Updates by key go through a JSON round trip of the whole config, so the
 * decoder checks the new value's type.
 */
package com.mirivia.config

import com.mirivia.path.UserDataPathProvider
import io.github.oshai.kotlinlogging.KotlinLogging
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import okio.FileSystem

/**
 * Loads [AppConfig] from appConfig.json in the user data folder and writes every change back, so a
 * change survives a restart.
 */
class DesktopConfigManager(
    userDataPathProvider: UserDataPathProvider,
    private val fileSystem: FileSystem = FileSystem.SYSTEM,
) {
    private val logger = KotlinLogging.logger {}

    private val configPath = userDataPathProvider.userDataPath / CONFIG_FILE_NAME

    /**
     * Read once at start; a missing or unreadable file gives the defaults, which are saved at once
     * so the new instance id is kept.
     */
    @Volatile
    var currentConfig: AppConfig = load().also { save(it) }
        private set

    @Synchronized
    fun updateConfig(transform: (AppConfig) -> AppConfig) {
        val config = transform(currentConfig)
        // Saving first means a failed write throws before currentConfig changes, so memory never
        // runs ahead of the file.
        save(config)
        currentConfig = config
    }

    /**
     * Sets the field named [key] to [value]. An unknown name throws IllegalArgumentException and a
     * value of the wrong type throws the decoder's IllegalArgumentException subclass; either way
     * nothing is saved.
     */
    fun updateConfig(
        key: String,
        value: JsonElement,
    ) {
        updateConfig { config ->
            val fields = json.encodeToJsonElement(config) as JsonObject
            require(key in fields) { "Unknown config key: $key" }
            // Example: key "cliPort" with JSON 14000 replaces that field and decodes a config with
            // cliPort 14000, while the string "x" for it fails the decode.
            json.decodeFromJsonElement<AppConfig>(JsonObject(fields + (key to value)))
        }
    }

    private fun load(): AppConfig =
        runCatching {
            if (fileSystem.exists(configPath)) {
                json.decodeFromString<AppConfig>(fileSystem.read(configPath) { readUtf8() })
            } else {
                AppConfig()
            }
        }.getOrElse { e ->
            logger.warn(e) { "Failed to read $configPath, using defaults" }
            AppConfig()
        }

    private fun save(config: AppConfig) {
        fileSystem.write(configPath) { writeUtf8(json.encodeToString(config)) }
    }

    companion object {
        const val CONFIG_FILE_NAME = "appConfig.json"

        // Defaults are written out too, so the file always shows every field.
        private val json =
            Json {
                // Lets a file with extra fields still load instead of falling back to the
                // defaults.
                ignoreUnknownKeys = true
                encodeDefaults = true
                prettyPrint = true
            }
    }
}
