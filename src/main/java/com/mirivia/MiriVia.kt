/*
 * Starts the app. It picks the default data folder, starts Koin with every module for that folder,
 * starts the servers, then runs the Compose application with the main and search windows. The
 * servers are kept in managedServices so that closing the main window can stop them all, blocking
 * until they have stopped, before exitApplication ends the process.
 */
package com.mirivia

import androidx.compose.ui.window.application
import com.mirivia.cli.CliServer
import com.mirivia.net.Server
import com.mirivia.path.UserDataPathProvider
import com.mirivia.sync.NearbyDeviceManager
import com.mirivia.ui.MainWindow
import com.mirivia.ui.SearchWindow
import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import okio.Path
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class MiriVia {
    companion object {
        val logger: KLogger = KotlinLogging.logger {}

        /**
         * The running servers, by kind; each stop function removes its entry before stopping it.
         */
        val managedServices: MutableMap<ManagedService, Any> = ConcurrentHashMap()

        enum class ManagedService {
            CLI_SERVER,
            PASTE_SERVER,
            NEARBY_DEVICE_MANAGER,
        }

        /**
         * Every Koin module of one instance, whose files all live under [userDataPath]. Each call
         * builds new modules, since a module holds its singletons.
         */
        fun modules(userDataPath: Path): List<Module> =
            listOf(appModule(userDataPath), pasteModule(), pluginModule(), syncModule(), searchModule())

        /**
         * Starts the servers of [koin] and registers them in [managedServices].
         */
        fun startServices(koin: Koin) {
            // Servers start in this order: paste server, nearby device manager, CLI server. A
            // start that throws leaves the earlier ones running and registered, because also runs
            // start before the assignment.
            managedServices[ManagedService.PASTE_SERVER] = koin.get<Server>().also { it.start() }
            managedServices[ManagedService.NEARBY_DEVICE_MANAGER] = koin.get<NearbyDeviceManager>().also { it.start() }
            managedServices[ManagedService.CLI_SERVER] = koin.get<CliServer>().also { it.start() }
        }

        /**
         * Stops the CLI server first, then the paste server, then closes the nearby device
         * manager. The last step is skipped by the safe cast when no NearbyDeviceManager is
         * registered.
         */
        suspend fun stopServices() {
            stopCliServer()
            stopPasteServer()
            (managedServices.remove(ManagedService.NEARBY_DEVICE_MANAGER) as? NearbyDeviceManager)?.close()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val userDataPath = UserDataPathProvider.defaultUserDataPath()
            logger.info { "Starting MiriVia with data folder $userDataPath" }
            // startKoin sets the global Koin context, so this can run only once per process; a
            // second startKoin throws.
            val koin = startKoin { modules(modules(userDataPath)) }.koin
            startServices(koin)
            application {
                // runBlocking holds the UI thread until every server has stopped, so the exit
                // never races a stop still in progress.
                MainWindow(
                    onCloseRequest = {
                        runBlocking { stopServices() }
                        exitApplication()
                    },
                )
                SearchWindow()
            }
        }
    }
}
