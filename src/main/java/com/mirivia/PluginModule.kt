/*
 * Registers the plugin services as Koin singletons. PluginRepository is built by hand because it
 * takes a PluginEnvironment for this platform and APP_VERSION, plus a lambda, which singleOf can't
 * supply. Its other arguments come from the Koin context.
 */
package com.mirivia

import com.mirivia.db.plugin.PluginStateDao
import com.mirivia.platform.Platform
import com.mirivia.plugin.PluginEnvironment
import com.mirivia.plugin.PluginRepository
import com.mirivia.plugin.findMissingExecutables
import com.mirivia.plugin.pluginExtraPathDirs
import com.mirivia.ui.base.UISupport
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The plugins screen's services: the repository over the plugins folder, the stored plugin states
 * and the desktop hand-off that opens the folder.
 */
fun pluginModule(): Module =
    module {
        singleOf(::PluginStateDao)
        singleOf(::UISupport)
        single {
            // Read once and shared by the environment and the lambda, so both see the same
            // platform.
            val platform = get<Platform>()
            PluginRepository(
                environment = PluginEnvironment(platform, APP_VERSION, setOf(PluginEnvironment.RUNTIME_PROCESS)),
                pluginStateDao = get(),
                userDataPathProvider = get(),
                fileSystem = get(),
                // Plugins may require tools a desktop launch leaves off the PATH, such as Homebrew's.
                findMissingRequirements = { requires ->
                    findMissingExecutables(requires, extraDirs = pluginExtraPathDirs(platform))
                },
            )
        }
    }
