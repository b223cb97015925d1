/*
 * Describes a known device in app types, with Ints where the table keeps Longs. The defaults
 * describe a freshly discovered device: no note or connect address, UNMATCHED, and allowed to send
 * and receive.
 */
package com.mirivia.db.sync

import kotlinx.serialization.Serializable

/**
 * A known device, as kept in SyncRuntimeInfoEntity. [connectState] takes the [SyncState] values.
 */
@Serializable
data class SyncRuntimeInfo(
    val appInstanceId: String,
    val appVersion: String,
    val userName: String,
    val deviceId: String,
    val deviceName: String,
    val platformName: String,
    val platformArch: String,
    val platformBitMode: Int,
    val platformVersion: String,
    val hostInfo: String,
    val port: Int,
    val noteName: String? = null,
    val connectNetworkPrefixLength: Int? = null,
    val connectHostAddress: String? = null,
    val connectState: Int = SyncState.UNMATCHED,
    val allowSend: Boolean = true,
    val allowReceive: Boolean = true,
    val createTime: Long,
    val modifyTime: Long,
)

/**
 * Connect states a device row can hold. A discovered device is UNMATCHED, which isPairable
 * accepts; a paired one is CONNECTED.
 */
object SyncState {
    /**
     * The state insertOrUpdateSyncInfo gives every new device row.
     */
    const val UNMATCHED = 0
    const val CONNECTED = 1
}
