/*
 * Runs mDNS discovery and announcement for paste sync. start opens a JmDNS instance on the
 * configured bind address, listens for the service type and registers this instance in the
 * background. JmDNS then calls serviceAdded, which asks for resolution, and later serviceResolved,
 * which turns the announced properties into a SyncRuntimeInfo, caches it and writes it to the
 * device list unless the device is blocked. The block list lives in the config, so block and
 * unblock only edit the config, and unblock replays the cached record. close must follow start to
 * stop background work and release JmDNS.
 */
package com.mirivia.sync

import com.mirivia.app.AppInfo
import com.mirivia.config.DesktopConfigManager
import com.mirivia.db.sync.SyncRuntimeInfo
import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.platform.Platform
import com.mirivia.utils.DateUtils
import com.mirivia.utils.ioDispatcher
import io.github.oshai.kotlinlogging.KotlinLogging
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceInfo
import javax.jmdns.ServiceListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Finds other instances with mDNS and records each one that is not blocked in the device list
 * (SyncRuntimeInfoEntity) with the host and paste-server port it announces. It announces this
 * instance the same way. Only the config's bindAddress is used, so with 127.0.0.1 no packet leaves
 * the machine. The block list is the config's blacklist.
 */
class NearbyDeviceManager(
    private val appInfo: AppInfo,
    private val configManager: DesktopConfigManager,
    private val platform: Platform,
    private val syncRuntimeInfoDao: SyncRuntimeInfoDao,
) : ServiceListener {
    private val logger = KotlinLogging.logger {}

    /**
     * The SupervisorJob keeps one failed registration or write from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    // Every device resolved since the start, blocked ones too, so an unblocked one is listed again
    // at once instead of at its next announcement.
    private val resolved = ConcurrentHashMap<String, SyncRuntimeInfo>()

    /**
     * Set by start and cleared by close.
     */
    private var jmdns: JmDNS? = null

    /**
     * Computed at the first announcement; falls back to "localhost" when the host name cannot be
     * looked up.
     */
    private val deviceName: String by lazy {
        runCatching { InetAddress.getLocalHost().hostName }.getOrDefault("localhost")
    }

    fun start() {
        // The config is read once, so later changes to bindAddress or port take effect only at a
        // new start.
        val config = configManager.currentConfig
        // The mDNS host name is the instance id, so two instances on one machine don't collide.
        val jmdns = JmDNS.create(InetAddress.getByName(config.bindAddress), appInfo.appInstanceId)
        this.jmdns = jmdns
        // The listener is attached before registration is even scheduled.
        jmdns.addServiceListener(SERVICE_TYPE, this)
        // Registering waits for the name to be probed (seconds): not on the caller's thread.
        scope.launch {
            jmdns.registerService(ServiceInfo.create(SERVICE_TYPE, appInfo.appInstanceId, config.port, 0, 0, properties()))
            logger.info { "Announcing ${appInfo.appInstanceId} on ${config.bindAddress}:${config.port}" }
        }
    }

    fun close() {
        // The scope is cancelled first, so queued coroutines that have not yet started never run.
        scope.cancel()
        jmdns?.close()
        jmdns = null
    }

    /**
     * Reads the current config on every call, so a change takes effect at the next check.
     */
    fun isBlocked(appInstanceId: String): Boolean = appInstanceId in configManager.currentConfig.blacklist

    /** Puts [appInstanceId] on the block list; from now on discovery skips it. */
    fun block(appInstanceId: String) {
        // Returns the config unchanged when the id is already listed.
        configManager.updateConfig { config ->
            if (appInstanceId in config.blacklist) config else config.copy(blacklist = config.blacklist + appInstanceId)
        }
    }

    /** Takes [appInstanceId] off the block list and lists it again if discovery has seen it. */
    suspend fun unblock(appInstanceId: String) {
        configManager.updateConfig { config -> config.copy(blacklist = config.blacklist - appInstanceId) }
        // record checks the block list again, now without this id, and writes the cached info. Ids
        // that were never resolved stay unlisted until they are announced.
        resolved[appInstanceId]?.let { record(it) }
    }

    override fun serviceAdded(event: ServiceEvent) {
        // Only requests resolution; the properties arrive later through serviceResolved.
        event.dns.requestServiceInfo(event.type, event.name)
    }

    /**
     * A device that stops announcing stays in the cache and in the device list.
     */
    override fun serviceRemoved(event: ServiceEvent) {}

    override fun serviceResolved(event: ServiceEvent) {
        val info = event.info.toSyncRuntimeInfo() ?: return
        // Skips this instance's own announcement, recognised by its instance id.
        if (info.appInstanceId == appInfo.appInstanceId) return
        // Cached before the block check so that unblock can replay it.
        resolved[info.appInstanceId] = info
        // The DAO call suspends, so it runs in the scope instead of on the JmDNS callback thread.
        scope.launch { record(info) }
    }

    private suspend fun record(info: SyncRuntimeInfo) {
        // Checked at write time, so a block made after resolution still stops the write.
        if (isBlocked(info.appInstanceId)) return
        syncRuntimeInfoDao.insertOrUpdateSyncInfo(info)
        logger.info { "Found ${info.appInstanceId} at ${info.connectHostAddress}:${info.port}" }
    }

    private fun properties(): Map<String, String> =
        mapOf(
            APP_INSTANCE_ID to appInfo.appInstanceId,
            APP_VERSION to appInfo.appVersion,
            USER_NAME to appInfo.userName,
            DEVICE_NAME to deviceName,
            PLATFORM_NAME to platform.name,
            PLATFORM_ARCH to platform.arch,
            PLATFORM_BIT_MODE to platform.bitMode.toString(),
            PLATFORM_VERSION to platform.version,
        )

    /** Null when the announcement lacks an address or a field this program announces. */
    private fun ServiceInfo.toSyncRuntimeInfo(): SyncRuntimeInfo? {
        // Prefers an IPv4 address, then any announced address.
        val host = inet4Addresses.firstOrNull()?.hostAddress ?: hostAddresses.firstOrNull() ?: return null
        // associateWith is inline, so this return leaves toSyncRuntimeInfo with null at the first
        // missing property.
        val fields = PROPERTY_NAMES.associateWith { getPropertyString(it) ?: return null }
        val now = DateUtils.nowEpochMilliseconds()
        // port is the one the peer registered its service with.
        return SyncRuntimeInfo(
            appInstanceId = fields.getValue(APP_INSTANCE_ID),
            appVersion = fields.getValue(APP_VERSION),
            userName = fields.getValue(USER_NAME),
            // Both instances of one machine share the host name, as they share the device.
            deviceId = fields.getValue(DEVICE_NAME),
            deviceName = fields.getValue(DEVICE_NAME),
            platformName = fields.getValue(PLATFORM_NAME),
            platformArch = fields.getValue(PLATFORM_ARCH),
            platformBitMode = fields.getValue(PLATFORM_BIT_MODE).toIntOrNull() ?: return null,
            platformVersion = fields.getValue(PLATFORM_VERSION),
            hostInfo = host,
            port = port,
            connectHostAddress = host,
            createTime = now,
            modifyTime = now,
        )
    }

    companion object {
        private const val SERVICE_TYPE = "_mirivia._tcp.local."

        private const val APP_INSTANCE_ID = "appInstanceId"
        private const val APP_VERSION = "appVersion"
        private const val USER_NAME = "userName"
        private const val DEVICE_NAME = "deviceName"
        private const val PLATFORM_NAME = "platformName"
        private const val PLATFORM_ARCH = "platformArch"
        private const val PLATFORM_BIT_MODE = "platformBitMode"
        private const val PLATFORM_VERSION = "platformVersion"
        /**
         * A peer must announce every name here to be accepted, and properties sends exactly these
         * eight.
         */
        private val PROPERTY_NAMES =
            listOf(
                APP_INSTANCE_ID, APP_VERSION, USER_NAME, DEVICE_NAME,
                PLATFORM_NAME, PLATFORM_ARCH, PLATFORM_BIT_MODE, PLATFORM_VERSION,
            )
    }
}
