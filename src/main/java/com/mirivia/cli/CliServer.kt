/*
 * Runs the CLI's HTTP API on an embedded CIO server, which start launches and stop shuts down; the
 * server handle is kept in between. Each route only dispatches, passing its call and the
 * constructor services it needs to a route function. installJsonMessages gives every route the
 * same JSON bodies and the same CliMessageDto error answers.
 */
package com.mirivia.cli

import com.mirivia.app.AppInfo
import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.paste.PasteDao
import com.mirivia.db.paste.PasteTagDao
import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.paste.PasteContentEditor
import com.mirivia.paste.PasteReleaseService
import com.mirivia.paste.PasteboardService
import com.mirivia.path.UserDataPathProvider
import com.mirivia.task.TaskSubmitter
import com.mirivia.sync.NearbyDeviceManager
import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.BadRequestException
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.plugins.statuspages.StatusPages
import io.ktor.server.response.respond
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.routing

/**
 * The local JSON API the command line talks to, bound to the config's address and cliPort. Each
 * route hands its call to the route function that does its work.
 */
class CliServer(
    private val appInfo: AppInfo,
    private val configManager: DesktopConfigManager,
    private val pasteDao: PasteDao,
    private val syncRuntimeInfoDao: SyncRuntimeInfoDao,
    private val pasteReleaseService: PasteReleaseService,
    private val pasteboardService: PasteboardService,
    private val pasteContentEditor: PasteContentEditor,
    private val taskSubmitter: TaskSubmitter,
    private val userDataPathProvider: UserDataPathProvider,
    private val pasteTagDao: PasteTagDao,
    private val nearbyDeviceManager: NearbyDeviceManager,
    private val cliPairingService: CliPairingService,
) {
    private val logger = KotlinLogging.logger {}

    /**
     * Null until start, and null again after stop.
     */
    private var server: EmbeddedServer<*, *>? = null

    fun start() {
        // The config is read once here, so a later change to bindAddress or cliPort takes effect
        // only on the next start.
        val config = configManager.currentConfig
        server =
            embeddedServer(CIO, host = config.bindAddress, port = config.cliPort) {
                // Installed before routing so that the JSON converter and the error mapping apply
                // to every route below.
                installJsonMessages()
                routing {
                    get("/status") { routeStatus(appInfo, configManager, pasteDao, syncRuntimeInfoDao) }
                    get("/config") { appConfigRoute(configManager) }
                    post("/config") { configSetRoute(configManager) }
                    post("/copy") { routeCopy(appInfo, configManager, pasteDao, pasteReleaseService, pasteboardService) }
                    // The {id} segment is left to the route function to parse into the Long id
                    // that the handlers take.
                    put("/paste/{id}") {
                        pasteUpdateRoute(configManager, pasteDao, pasteContentEditor, taskSubmitter, userDataPathProvider)
                    }
                    delete("/paste/{id}") { pasteDeleteRoute(pasteDao) }
                    get("/tags") { tagListRoute(pasteTagDao) }
                    post("/tags") { tagCreateRoute(pasteTagDao) }
                    delete("/tags/{id}") { tagDeleteRoute(pasteTagDao) }
                    // Block and unblock both read a CliDeviceRequest JSON body.
                    post("/device/block") { deviceBlockRoute(nearbyDeviceManager, syncRuntimeInfoDao) }
                    post("/device/unblock") { deviceUnblockRoute(nearbyDeviceManager) }
                    get("/pair/token") { pairTokenRoute(cliPairingService) }
                    get("/pair/nearby") { pairNearbyRoute(cliPairingService) }
                    // These are the initiator's steps; each one calls the peer's paste server and
                    // can answer with the peer's 4xx or with a 409.
                    post("/pair/initiate") { pairInitiateRoute(cliPairingService) }
                    post("/pair/submit") { pairSubmitRoute(cliPairingService) }
                    post("/pair/cancel") { pairCancelRoute(cliPairingService) }
                }
            }.start(wait = false)
        logger.info { "CliServer listening on ${config.bindAddress}:${config.cliPort}" }
    }

    suspend fun stop() {
        // Waits up to 500 ms for calls in progress, and at most 2000 ms in all, before forcing the
        // stop.
        server?.stopSuspend(gracePeriodMillis = 500, timeoutMillis = 2000)
        server = null
    }
}

/**
 * JSON bodies, and the errors the CLI and paste servers answer with a CliMessageDto: a body that
 * can't be read (400, like every other error) and a refused pairing step.
 */
internal fun Application.installJsonMessages() {
    // Every route reads and writes JSON, including the CliMessageDto error bodies.
    install(ContentNegotiation) { json() }
    install(StatusPages) {
        // A malformed JSON body makes call.receive throw BadRequestException, which is answered
        // here as a 400 with its message instead of a 500.
        exception<BadRequestException> { call, e ->
            call.respond(HttpStatusCode.BadRequest, CliMessageDto(e.message ?: "Bad request."))
        }
        // Uses the status chosen by whoever threw, for example 403 for a closed window or 404 for
        // an unknown session.
        exception<PairingRefusedException> { call, e -> call.respond(e.status, CliMessageDto(e.message)) }
    }
}
