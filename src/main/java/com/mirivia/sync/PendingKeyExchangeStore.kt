/*
 * Holds one pending pairing code per initiating device in a concurrent map. Each request gets a
 * strictly increasing generation, so stale confirmations can be told apart from current ones.
 */
package com.mirivia.sync

import com.mirivia.utils.DateUtils
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * An incoming v2-sas pairing request waiting for its code. [generation] is the time it was opened,
 * so a later request from the same device always carries a larger one.
 */
data class PendingKeyExchange(
    val appInstanceId: String,
    val generation: Long,
    val code: SasCode,
) {
    /** The code as this device shows it and the initiator must send back: six digits. */
    val token: String get() = "%06d".format(code.value)
}

/**
 * The incoming pairing requests of this device, at most one per initiating device: a new request
 * from the same device replaces its older one.
 */
class PendingKeyExchangeStore {
    /**
     * Codes come from SecureRandom and are uniform over 0 to 999999.
     */
    private val random = SecureRandom()

    private val exchanges = ConcurrentHashMap<String, PendingKeyExchange>()

    /**
     * compute runs atomically per key, so two opens from one device cannot interleave. E.g. a
     * previous generation of 1000 with the clock at 1000 gives 1001. The lambda never returns
     * null, so the !! cannot fail.
     */
    fun open(appInstanceId: String): PendingKeyExchange =
        exchanges.compute(appInstanceId) { _, previous ->
            PendingKeyExchange(
                appInstanceId = appInstanceId,
                generation = maxOf(DateUtils.nowEpochMilliseconds(), (previous?.generation ?: 0) + 1),
                code = SasCode(random.nextInt(1_000_000)),
            )
        }!!

    fun get(appInstanceId: String): PendingKeyExchange? = exchanges[appInstanceId]

    /** Oldest first. */
    fun all(): List<PendingKeyExchange> = exchanges.values.sortedBy { it.generation }

    /** False when there is no pending exchange from [appInstanceId] or it has another generation. */
    fun generationMatches(
        appInstanceId: String,
        generation: Long,
    ): Boolean = exchanges[appInstanceId]?.generation == generation

    /**
     * Removing an id with nothing pending does nothing.
     */
    fun release(appInstanceId: String) {
        exchanges.remove(appInstanceId)
    }
}
