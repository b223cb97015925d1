/*
 * Pulls clipboard pastes from connected peer devices and writes them into the local pasteboard.
 * Each device's pull runs under a per-device lock. Inside it, pullBatch checks that the peer can
 * be pulled from, asks the cursor manager where to resume, and calls the pull API, falling back to
 * a plain batch call for peers lacking the by-id endpoint. The ids of the returned pastes are then
 * reserved with the cursor manager. Pulled pastes are stamped with fresh, strictly ordered create
 * times before being written.
 */
package com.mirivia.sync

import com.mirivia.exception.StandardErrorCode
import com.mirivia.net.VersionRelation
import com.mirivia.net.clientapi.ClientApiResult
import com.mirivia.net.clientapi.FailureResult
import com.mirivia.net.clientapi.PullClientApi
import com.mirivia.net.clientapi.SuccessResult
import com.mirivia.net.routing.bindAuthenticatedRemoteIdentity
import com.mirivia.paste.PasteData
import com.mirivia.paste.PasteboardService
import com.mirivia.utils.DateUtils
import com.mirivia.utils.HostAndPort
import com.mirivia.utils.StripedMutex
import com.mirivia.utils.buildUrl
import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.util.collections.ConcurrentMap

class PastePullService(
    private val pastePullCursorManager: PastePullCursorManager,
    private val pasteboardService: PasteboardService,
    private val pullClientApi: PullClientApi,
    private val syncManager: SyncManager,
) {

    companion object {
        /**
         * Upper bound on pastes per request; pullBatch clamps every requested limit into 1..50.
         */
        const val MAX_PULL_BATCH_LIMIT = 50L
    }

    private val logger: KLogger = KotlinLogging.logger {}

    /**
     * Keyed by app instance id, so pulls for one device run one at a time while different devices
     * don't block each other; pulling and reserving inside one lock keeps two pulls from fetching
     * from the same cursor before either has reserved.
     */
    private val pullMutex = StripedMutex()

    /**
     * Maps an app instance id to the peerVersion string of a peer that answered the by-id pull
     * with NOT_FOUND_API.
     */
    private val legacyPeers: MutableMap<String, String> = ConcurrentMap()

    suspend fun init() {
        pastePullCursorManager.init()
    }

    /**
     * Pulls every device with a sync handler, each under its own lock, then merges all batches,
     * sorts them by the rewritten createTime and writes them in a single call.
     */
    suspend fun pullAllDevices(limit: Long = 10) {
        val pastes =
            syncManager.syncHandlers.keys
                .flatMap { appInstanceId ->
                    pullMutex.withLock(appInstanceId) {
                        pullBatch(appInstanceId, limit).also {
                            pastePullCursorManager.reserve(appInstanceId, it.map { paste -> paste.id })
                        }
                    }
                }
                .sortedBy { it.createTime }
        writePulled(pastes)
    }

    suspend fun pullDevice(
        appInstanceId: String,
        limit: Long = MAX_PULL_BATCH_LIMIT,
    ) = pullMutex.withLock(appInstanceId) {
        val handler = syncManager.getSyncHandler(appInstanceId) ?: return@withLock
        // These checks return quietly with Unit; pullBatch repeats them.
        if (!canPullFrom(handler)) return@withLock
        val pastes = pullBatch(appInstanceId, limit)
        if (pastes.isEmpty()) return@withLock
        // Reserving before writing means the next pull under this lock will not select these ids
        // again.
        pastePullCursorManager.reserve(appInstanceId, pastes.map { paste -> paste.id })
        writePulled(pastes)
    }

    private suspend fun writePulled(pastes: List<PasteData>) {
        if (pastes.isEmpty()) return
        pasteboardService
            .tryWriteRemotePasteboardList(
                pastes,
                pasteboardService.configManager.currentConfig.enableAutoPullWriteClipboard,
            ).onFailure { error ->
                logger.warn(error) { "Stopped writing pulled pastes" }
            }
    }

    suspend fun pullBatch(
        appInstanceId: String,
        limit: Long = 10,
    ): List<PasteData> {
        val handler = syncManager.getSyncHandler(appInstanceId) ?: return emptyList()
        if (!canPullFrom(handler)) return emptyList()
        // A null cursor from the cursor manager means nothing is pulled for this device.
        val afterId = pastePullCursorManager.getQueryAfterId(appInstanceId) ?: return emptyList()
        val host = handler.getConnectHostAddress() ?: return emptyList()
        val info = handler.currentSyncRuntimeInfo
        val address = HostAndPort(host, info.port)
        // Because version, host and port are all in the key, a peer that upgrades or moves no
        // longer matches its legacy mark and gets the by-id endpoint tried again.
        val peerVersion = "${info.appVersion}:$host:${info.port}"
        // For example, a limit of 200 becomes 50 and a limit of 0 becomes 1.
        val batchLimit = limit.coerceIn(1L, MAX_PULL_BATCH_LIMIT)

        var result: ClientApiResult =
            if (legacyPeers[appInstanceId] != peerVersion) {
                pullClientApi.pullPasteBatchById(appInstanceId, afterId, batchLimit) {
                    buildUrl(address)
                }
            } else {
                pullClientApi.pullPasteBatch(appInstanceId, null, batchLimit) {
                    buildUrl(address)
                }
            }
        // Peers without the by-id endpoint are remembered and served by the plain batch pull
        if (
            result is FailureResult &&
            result.exception.match(StandardErrorCode.NOT_FOUND_API) &&
            legacyPeers[appInstanceId] != peerVersion
        ) {
            // Marking before retrying makes the condition above false next time, so the plain pull
            // is tried at most once per call and later calls go straight to it.
            legacyPeers[appInstanceId] = peerVersion
            result =
                pullClientApi.pullPasteBatch(
                    appInstanceId,
                    null,
                    batchLimit,
                ) { buildUrl(address) }
        }
        // Any non-success, including a failed fallback, is logged and produces no pastes.
        if (result !is SuccessResult) {
            logger.warn { "Failed to pull from $appInstanceId: $result" }
            return emptyList()
        }

        // The batch limit is enforced again here in case the peer returns more, and each paste is
        // bound to the instance id it was requested from.
        val received =
            result
                .getResult<List<PasteData>>()
                .take(batchLimit.toInt())
                .map { it.bindAuthenticatedRemoteIdentity(appInstanceId) }
        val selected =
            pastePullCursorManager
                .selectUnreceived(appInstanceId, received)
                .sortedBy { it.id }
        val now = DateUtils.nowEpochMilliseconds()
        // Keeps id order in time order: with three pastes and now 1000, create times become 998,
        // 999 and 1000.
        return selected.mapIndexed { index, paste ->
            paste.copy(createTime = now - (selected.lastIndex - index))
        }
    }

    /**
     * All three must hold: connect state zero, receiving allowed, and an equal version relation.
     */
    private fun canPullFrom(handler: SyncHandler): Boolean {
        val info = handler.currentSyncRuntimeInfo
        return info.connectState == 0 &&
            info.allowReceive &&
            handler.currentVersionRelation == VersionRelation.EQUAL_TO
    }
}
