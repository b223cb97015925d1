/*
 * A serializable summary of this instance: its identity, both ports, the paste count and total
 * size, and the known devices.
 */
package com.mirivia.cli

import com.mirivia.db.sync.SyncRuntimeInfo
import kotlinx.serialization.Serializable

@Serializable
data class CliStatusDto(
    val appName: String,
    val appVersion: String,
    val appInstanceId: String,
    val cliPort: Int,
    val pastePort: Int,
    val pasteCount: Long,
    val pasteSize: Long,
    val devices: List<SyncRuntimeInfo>,
)
