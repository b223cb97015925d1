/*
 * Runs pairing between two instances over their paste servers. The initiator keeps its sessions
 * only in memory, keyed by a random UUID. Each session holds the generation the acceptor returned
 * for its exchange, and submit and cancel send that generation back, so a stale exchange is
 * refused. The acceptor keeps its exchanges in PendingKeyExchangeStore and opens them only before
 * windowClosesAt, a volatile deadline that armAcceptanceWindow moves.
 */
package com.mirivia.cli

import com.mirivia.app.AppInfo
import com.mirivia.db.sync.SyncRuntimeInfo
import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.net.Server
import com.mirivia.sync.NearbyDeviceManager
import com.mirivia.sync.PendingKeyExchangeStore
import com.mirivia.utils.DateUtils
import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A pairing step refused; the CLI and the paste server answer it with [status] and a CliMessageDto.
 */
class PairingRefusedException(
    val status: HttpStatusCode,
    override val message: String,
) : Exception(message)

/**
 * v2-sas pairing, both sides of it.
 *
 * As initiator (A) it asks a nearby device's paste server to open an exchange, then sends it the
 * code the user read on that device, or cancels. As acceptor (B) it opens exchanges only while the
 * acceptance window is open and never for a blocked device, lists them with their codes for the
 * user to read, and checks the code sent back. A right code makes each side record the other as a
 * connected peer.
 */
class CliPairingService(
    private val appInfo: AppInfo,
    private val syncRuntimeInfoDao: SyncRuntimeInfoDao,
    private val nearbyDeviceManager: NearbyDeviceManager,
    private val pendingKeyExchangeStore: PendingKeyExchangeStore,
    private val httpClient: HttpClient,
) {
    private val logger = KotlinLogging.logger {}

    /** An exchange this instance opened on [device]. */
    private class Session(
        val device: SyncRuntimeInfo,
        val generation: Long,
    )

    /**
     * Sessions are removed only by a non-retryable submit or a cancel, so a session the CLI
     * abandons stays in memory.
     */
    private val sessions = ConcurrentHashMap<String, Session>()

    /**
     * Epoch millis from which openExchange refuses; 0 keeps the window closed. Volatile so that a
     * change made by a CLI call is seen by paste-server calls on other threads.
     */
    @Volatile
    private var windowClosesAt = 0L

    /**
     * Example: OPEN at 1_000 sets the deadline to 301_000. A RENEW at 200_000 then sets 500_000. A
     * RENEW at 400_000 instead finds 301_000 already passed and keeps it. CLOSE sets 0.
     */
    fun armAcceptanceWindow(arm: CliTokenArm) {
        val now = DateUtils.nowEpochMilliseconds()
        windowClosesAt =
            when (arm) {
                CliTokenArm.OPEN -> now + ACCEPTANCE_WINDOW_MILLIS
                // Renewing extends an open window; a closed one stays closed.
                CliTokenArm.RENEW -> if (windowClosesAt > now) now + ACCEPTANCE_WINDOW_MILLIS else windowClosesAt
                CliTokenArm.CLOSE -> 0L
            }
    }

    /** The incoming requests, each with the code this device shows for it. */
    suspend fun pairingToken(): CliPairTokenDto =
        CliPairTokenDto(
            pendingKeyExchangeStore.all()
                .filterNot { nearbyDeviceManager.isBlocked(it.appInstanceId) }
                .map { exchange ->
                    CliPairRequestDto(
                        appInstanceId = exchange.appInstanceId,
                        deviceName = syncRuntimeInfoDao.getSyncRuntimeInfo(exchange.appInstanceId)?.deviceName,
                        token = exchange.token,
                        credentialType = CliPairCredential.V2_SAS,
                        tokenGeneration = exchange.generation,
                    )
                },
        )

    /**
     * Keeps only the devices isPairable accepts, unlike initiate, which takes any listed device.
     */
    suspend fun nearbyDevices(): List<SyncRuntimeInfo> = syncRuntimeInfoDao.getAllSyncRuntimeInfos().filter { isPairable(it) }

    /** Any device in the device list can be asked, a paired one too (pairing it again). */
    suspend fun initiate(appInstanceId: String): CliPairSessionDto {
        val device =
            syncRuntimeInfoDao.getSyncRuntimeInfo(appInstanceId)
                ?: throw PairingRefusedException(HttpStatusCode.NotFound, "No nearby device $appInstanceId.")
        // peerPost throws PairingRefusedException when the peer can't be reached or refuses, so no
        // session is stored in that case.
        val exchange = peerPost(device, Server.EXCHANGE_PATH).body<PairExchangeDto>()
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = Session(device, exchange.generation)
        return CliPairSessionDto(
            sessionId = sessionId,
            appInstanceId = appInstanceId,
            deviceName = device.noteName ?: device.deviceName,
            credentialType = CliPairCredential.V2_SAS,
            peerFingerprint = null,
            pinExpiresAt = null,
        )
    }

    /** A wrong code keeps the session for another try; a right one or a lost exchange ends it. */
    suspend fun submit(request: CliPairSubmitRequest): CliPairSubmitResultDto {
        val session = session(request.sessionId)
        val result =
            peerPost(session.device, Server.VERIFY_PATH) {
                contentType(ContentType.Application.Json)
                setBody(PairVerifyRequest(session.generation, request.code))
            }.body<CliPairSubmitResultDto>()
        // The peer's answer alone decides. This side records the pairing only when the peer
        // reported paired, as the peer itself did in its verifyExchange.
        if (result.paired) syncRuntimeInfoDao.markConnected(session.device.appInstanceId)
        if (!result.retryable) sessions.remove(request.sessionId)
        return result
    }

    suspend fun cancel(sessionId: String) {
        val session = session(sessionId)
        sessions.remove(sessionId)
        // The session ends here even when the peer can't be told.
        runCatching {
            peerPost(session.device, Server.CANCEL_PATH) {
                // Sends the session's generation in EXCHANGE_TIMESTAMP_HEADER to name the exchange
                // being cancelled.
                header(Server.EXCHANGE_TIMESTAMP_HEADER, session.generation)
            }
        }.onFailure { e -> logger.warn(e) { "Could not tell ${session.device.appInstanceId} of the cancel" } }
    }

    /**
     * Opens an exchange for the initiator [appInstanceId]. Discovery must have found it: its
     * address is what this side records once paired.
     */
    suspend fun openExchange(appInstanceId: String): PairExchangeDto {
        // Refusals come in this order: a blocked device gets 403 even while the window is open,
        // then a closed window gets 403, then an undiscovered initiator gets 404.
        if (nearbyDeviceManager.isBlocked(appInstanceId)) {
            throw PairingRefusedException(HttpStatusCode.Forbidden, "This device has blocked yours.")
        }
        // At exactly windowClosesAt the window is already shut, and a value of 0 keeps it shut
        // always.
        if (DateUtils.nowEpochMilliseconds() >= windowClosesAt) {
            throw PairingRefusedException(HttpStatusCode.Forbidden, "This device does not accept pairing now.")
        }
        syncRuntimeInfoDao.getSyncRuntimeInfo(appInstanceId)
            ?: throw PairingRefusedException(HttpStatusCode.NotFound, "This device has not found yours yet.")
        // Only the generation goes back to the initiator; the token stays here for pairingToken to
        // show on this device.
        return PairExchangeDto(pendingKeyExchangeStore.open(appInstanceId).generation)
    }

    suspend fun verifyExchange(
        appInstanceId: String,
        request: PairVerifyRequest,
    ): CliPairSubmitResultDto {
        // A missing exchange, one of another generation, or one from a device blocked since it
        // opened all get the non-retryable answer, which ends the initiator's session.
        val exchange =
            pendingKeyExchangeStore.get(appInstanceId)?.takeIf {
                it.generation == request.generation && !nearbyDeviceManager.isBlocked(appInstanceId)
            } ?: return CliPairSubmitResultDto(paired = false, retryable = false, message = "No pending request: initiate again.")
        // Only the submitted code is trimmed, so ' X1 ' matches the token X1, and case matters. A
        // wrong code keeps the exchange for another try.
        if (request.code.trim() != exchange.token) {
            return CliPairSubmitResultDto(paired = false, retryable = true, message = "Wrong code, try again.")
        }
        // Released before marking, so a repeat verify with the same code finds no exchange and
        // gets the non-retryable answer.
        pendingKeyExchangeStore.release(appInstanceId)
        syncRuntimeInfoDao.markConnected(appInstanceId)
        return CliPairSubmitResultDto(paired = true, retryable = false, message = "Paired with ${appInfo.appInstanceId}.")
    }

    private fun session(sessionId: String): Session =
        sessions[sessionId] ?: throw PairingRefusedException(HttpStatusCode.NotFound, "No pairing session $sessionId.")

    /** Posts to [device]'s paste server as this instance; a refusal or no answer throws. */
    private suspend fun peerPost(
        device: SyncRuntimeInfo,
        path: String,
        block: HttpRequestBuilder.() -> Unit = {},
    ): HttpResponse {
        // Plain HTTP to connectHostAddress, or to hostInfo when that is null, on the device's
        // port, with the path appended.
        val response =
            try {
                httpClient.post("http://${device.connectHostAddress ?: device.hostInfo}:${device.port}$path") {
                    header(Server.APP_INSTANCE_ID_HEADER, appInfo.appInstanceId)
                    block()
                }
            } catch (e: IOException) {
                throw PairingRefusedException(HttpStatusCode.Conflict, "Device ${device.appInstanceId} can't be reached.")
            }
        // Any non-2xx answer is refused. A peer's 4xx keeps its status, so a closed window reaches
        // the CLI as 403; a 3xx or 5xx becomes 409.
        if (!response.status.isSuccess()) {
            // Uses the peer's CliMessageDto text when the body parses, otherwise the status
            // description, for example Service Unavailable for a 503.
            val message = runCatching { response.body<CliMessageDto>().message }.getOrDefault(response.status.description)
            // The CLI answers errors with a 4xx status only.
            throw PairingRefusedException(
                if (response.status.value in 400..499) response.status else HttpStatusCode.Conflict,
                message,
            )
        }
        return response
    }

    companion object {
        /**
         * 5 × 60_000 = 300_000 ms, which is five minutes.
         */
        private const val ACCEPTANCE_WINDOW_MILLIS = 5 * 60_000L
    }
}
