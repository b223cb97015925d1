package com.mirivia.db

/**
 * One row per known device. noteName, connectNetworkPrefixLength and connectHostAddress stay null
 * until set.
 */
data class SyncRuntimeInfoEntity(
    val appInstanceId: String,
    val appVersion: String,
    val userName: String,
    val deviceId: String,
    val deviceName: String,
    val platformName: String,
    val platformArch: String,
    val platformBitMode: Long,
    val platformVersion: String,
    val hostInfo: String,
    val port: Long,
    val noteName: String?,
    val connectNetworkPrefixLength: Long?,
    val connectHostAddress: String?,
    val connectState: Long,
    val allowSend: Boolean,
    val allowReceive: Boolean,
    val createTime: Long,
    val modifyTime: Long,
)
