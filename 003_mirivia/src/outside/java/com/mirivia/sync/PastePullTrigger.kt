package com.mirivia.sync

import com.mirivia.config.AppConfig
import com.mirivia.config.ConfigManager
import com.mirivia.db.sync.SyncRuntimeInfo
import com.mirivia.utils.ioDispatcher
import com.mirivia.utils.namedScope
import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.util.collections.ConcurrentMap
import java.util.concurrent.CancellationException
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Drives automatic pulls of a peer's clipboard when enabled in settings.
 *
 * Runs two kinds of coroutines: a single supervisor that watches the sync runtime infos flow and
 * decides which peers should be pulled from (gated on [AppConfig.enableAutoPastePull] and each
 * peer's connectable + allow_receive state), and one worker per peer that drains a
 * [Channel.CONFLATED] trigger and calls [PastePullService.pullDevice]. The conflating channel
 * collapses rapid repeated sync updates into a single in-flight pull at a time.
 *
 * Workers are created lazily on the first signal for each peer and torn down when the peer
 * disappears from the runtime infos. The supervisor stays alive until [stop], which cancels the
 * scope's coroutines but not the scope, so a later [start] launches a new supervisor.
 */
class PastePullTrigger(
    private val configManager: ConfigManager<AppConfig>,
    private val pastePullService: PastePullService,
    private val syncManager: SyncManager,
    private val scope: CoroutineScope = namedScope(ioDispatcher, "PastePullTrigger"),
) {

    private val logger = KotlinLogging.logger {}

    private val started = atomic(0)

    private val workers: MutableMap<String, Worker> = ConcurrentMap()

    fun start() {
        // Only the first start launches the supervisor; later calls return until stop runs.
        if (!started.compareAndSet(0, 1)) {
            return
        }
        scope.launch {
            // combine syncRuntimeInfos & config so we react to either a peer connecting or the
            // user toggling the setting. Compute pullable lazily inside the supervisor so we
            // also have the per-peer flags available (allowReceive / connectState) at decision
            // time.
            var prevPullable = emptySet<String>()
            // combine emits only after both flows have produced a value.
            combine(
                syncManager.realTimeSyncRuntimeInfos,
                configManager.config.map { it.enableAutoPastePull }.distinctUntilChanged(),
            ) { infos, enabled -> infos to enabled }.collect { (infos, enabled) ->
                val curIds = infos.map { it.appInstanceId }.toSet()
                (workers.keys - curIds).forEach(::stopWorker)
                if (!enabled) {
                    // Copy the keys first, because stopWorker removes entries from the same map.
                    workers.keys.toList().forEach(::stopWorker)
                    // Resetting this makes re-enabling the setting pull every peer that is
                    // pullable at that moment.
                    prevPullable = emptySet()
                    return@collect
                }
                // Only peers that newly became pullable get a pull; a peer that stays pullable is
                // not pulled again on each update.
                val curPullable = infos.pullableIds()
                (curPullable - prevPullable).forEach(::requestPull)
                prevPullable = curPullable
            }
        }
    }

    /**
     * Cancels the supervisor and every per-peer worker. Idempotent.
     */
    fun stop() {
        if (!started.compareAndSet(1, 0)) {
            return
        }
        scope.coroutineContext.cancelChildren()
        // Worker jobs are children of the scope, so only the map entries remain to drop.
        workers.clear()
    }

    private fun requestPull(appInstanceId: String) {
        val worker = workers.getOrPut(appInstanceId) {
            val channel = Channel<Unit>(Channel.CONFLATED)
            Worker(
                channel,
                scope.launch { runWorker(appInstanceId, channel) },
            )
        }
        // CONFLATED makes this drop any unconsumed signal if the worker is mid-pull, so a
        // burst of peer-info updates collapses into one follow-up pull.
        worker.trigger.trySend(Unit)
    }

    private suspend fun runWorker(appInstanceId: String, trigger: Channel<Unit>) {
        // The loop ends when stopWorker closes the channel.
        for (signal in trigger) {
            try {
                pastePullService.pullDevice(appInstanceId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.warn(e) { "Auto pull from $appInstanceId failed" }
            }
        }
    }

    private fun stopWorker(appInstanceId: String) {
        workers.remove(appInstanceId)?.let {
            it.trigger.close()
            it.job.cancel()
        }
    }

    // connectState 0 marks a connectable peer
    private fun List<SyncRuntimeInfo>.pullableIds(): Set<String> = this
        .filter { it.connectState == 0 && it.allowReceive }
        .map { it.appInstanceId }
        .toSet()

    private class Worker(val trigger: Channel<Unit>, val job: Job)
}
