/*
 * Runs the Ktor CIO server that peers use for pairing. start reads the config once and binds. Each
 * POST route takes the sender id from a header and passes the work to CliPairingService, or to a
 * cancel handler backed by the pending exchange store. stop shuts the server down.
 */
package com.mirivia.net

import com.mirivia.cli.CliPairingService
import com.mirivia.cli.PairVerifyRequest
import com.mirivia.cli.installJsonMessages
import com.mirivia.config.DesktopConfigManager
import com.mirivia.net.routing.SyncCancelExchangeHandler
import com.mirivia.sync.PendingKeyExchangeStore
import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.BadRequestException
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.post
import io.ktor.server.routing.routing

/**
 * The paste server, which peers dial, bound to the config's address and port. It serves the
 * acceptor's side of pairing: open an exchange, check its code, cancel it. Every call names its
 * sender in the [APP_INSTANCE_ID_HEADER] header.
 */
class Server(
    private val configManager: DesktopConfigManager,
    private val cliPairingService: CliPairingService,
    private val pendingKeyExchangeStore: PendingKeyExchangeStore,
) {
    private val logger = KotlinLogging.logger {}

    private var server: EmbeddedServer<*, *>? = null

    fun start() {
        // Read once, so a changed address or port takes effect only after stop and start.
        val config = configManager.currentConfig
        server =
            embeddedServer(CIO, host = config.bindAddress, port = config.port) {
                installJsonMessages()
                routing {
                    post(EXCHANGE_PATH) { call.respond(cliPairingService.openExchange(sender())) }
                    post(VERIFY_PATH) {
                        // The body must decode as PairVerifyRequest; the reply is whatever
                        // verifyExchange returns.
                        call.respond(cliPairingService.verifyExchange(sender(), call.receive<PairVerifyRequest>()))
                    }
                    post(CANCEL_PATH) {
                        // A new handler is built for each request with the store and its release
                        // method, then invoked at once with ().
                        SyncCancelExchangeHandler(
                            this,
                            pendingKeyExchangeStore,
                            sender(),
                            pendingKeyExchangeStore::release,
                            logger,
                        )()
                    }
                }
            }.start(wait = false)
        logger.info { "Paste server listening on ${config.bindAddress}:${config.port}" }
    }

    suspend fun stop() {
        // Waits up to 500 ms for calls in flight and 2000 ms in all; clearing server makes a
        // second stop do nothing.
        server?.stopSuspend(gracePeriodMillis = 500, timeoutMillis = 2000)
        server = null
    }

    /**
     * A missing header throws BadRequestException, which Ktor answers with 400 before any pairing
     * work starts.
     */
    private fun RoutingContext.sender(): String =
        call.request.headers[APP_INSTANCE_ID_HEADER] ?: throw BadRequestException("Missing $APP_INSTANCE_ID_HEADER header.")

    companion object {
        const val APP_INSTANCE_ID_HEADER = "mirivia-app-instance-id"
        const val EXCHANGE_TIMESTAMP_HEADER = "mirivia-exchange-timestamp"
        const val EXCHANGE_PATH = "/sync/exchange"
        const val VERIFY_PATH = "/sync/exchange/verify"
        const val CANCEL_PATH = "/sync/exchange/cancel"
    }
}
