package com.mirivia.app

/**
 * Identity of this running instance. [appInstanceId] is kept in the config, so it stays the same
 * across restarts of the same data folder and differs between folders.
 */
data class AppInfo(
    val appName: String,
    val appVersion: String,
    val appInstanceId: String,
    val userName: String,
)
