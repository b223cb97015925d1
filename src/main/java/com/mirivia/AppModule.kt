/*
 * Builds the Koin module of core services for one data folder. Koin creates each single lazily, on
 * first request. AppInfo therefore takes its instance id from whatever config DesktopConfigManager
 * loaded, and the database is created from the DriverFactory binding. The given path is held by
 * UserDataPathProvider, which other services such as the plugin repository take to place their
 * files.
 */
package com.mirivia

import com.mirivia.app.AppInfo
import com.mirivia.cli.CliServer
import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.DesktopDriverFactory
import com.mirivia.db.DriverFactory
import com.mirivia.db.createDatabase
import com.mirivia.db.paste.PasteDao
import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.i18n.GlobalCopywriter
import com.mirivia.path.UserDataPathProvider
import com.mirivia.platform.Platform
import com.mirivia.ui.MainWindowState
import okio.FileSystem
import okio.Path
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The services the app stands on: the data folder, the config, the database and its DAOs, and
 * the CLI server.
 */
fun appModule(userDataPath: Path): Module =
    module {
        single { FileSystem.SYSTEM }
        single { UserDataPathProvider(userDataPath) }
        singleOf(::DesktopConfigManager)
        single { Platform.current() }
        single {
            AppInfo(
                appName = "MiriVia",
                appVersion = APP_VERSION,
                appInstanceId = get<DesktopConfigManager>().currentConfig.appInstanceId,
                userName = System.getProperty("user.name"),
            )
        }
        // Bound to the DriverFactory interface so that createDatabase(get()) on the next line
        // resolves to this desktop driver.
        single<DriverFactory> { DesktopDriverFactory(get()) }
        single { createDatabase(get()) }
        singleOf(::PasteDao)
        singleOf(::SyncRuntimeInfoDao)
        singleOf(::GlobalCopywriter)
        singleOf(::CliServer)
        singleOf(::MainWindowState)
    }

const val APP_VERSION = "1.0.0"
