package com.mirivia.plugin

import com.mirivia.app.AppFileType
import com.mirivia.db.plugin.PluginState
import com.mirivia.db.plugin.PluginStateDao
import com.mirivia.path.UserDataPathProvider
import com.mirivia.utils.DateUtils
import com.mirivia.utils.ioDispatcher
import io.github.oshai.kotlinlogging.KotlinLogging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okio.FileSystem
import okio.Path
import okio.buffer

class PluginRepository(
    private val environment: PluginEnvironment,
    private val pluginStateDao: PluginStateDao,
    private val userDataPathProvider: UserDataPathProvider,
    private val fileSystem: FileSystem,
    private val findMissingRequirements: (List<String>) -> List<String> = { emptyList() },
) {

    private val logger = KotlinLogging.logger {}

    private val reloadMutex = Mutex()

    private val _plugins = MutableStateFlow<List<LocalPlugin>>(emptyList())
    val plugins: StateFlow<List<LocalPlugin>> = _plugins.asStateFlow()

    fun pluginsDirectory(): Path = userDataPathProvider.resolve(appFileType = AppFileType.PLUGIN)

    /**
     * Scans the plugins directory, pairs each discovered manifest with its persisted enable state,
     * and publishes the result through [plugins]. Reloads are serialized by a mutex.
     * The plugins directory is not created here; if it can't be listed, no plugins are loaded.
     */
    suspend fun reload() {
        reloadMutex.withLock {
            // States are read inside the lock, so the scan and the stored states come from the
            // same moment relative to setEnabled.
            val states = pluginStateDao.getAll().associateBy { it.id }
            val plugins = withContext(ioDispatcher) { scan(states) }
            _plugins.value = plugins
            logger.info { "Loaded ${plugins.size} plugins, ${plugins.count { it.runnable }} runnable" }
        }
    }

    /**
     * Persists a plugin's enable state and updates [plugins] in place, without rescanning the
     * directory. Plugins without a manifest or with a duplicate id can't be toggled, and a plugin
     * with a problem can't be enabled; these calls are no-ops.
     */
    suspend fun setEnabled(
        plugin: LocalPlugin,
        enabled: Boolean,
    ) {
        val manifest = plugin.manifest ?: return
        // Stored state is keyed by manifest id, so toggling a duplicate would also rewrite the
        // state of the first plugin with that id.
        if (plugin.problem is PluginProblem.DuplicateId) return
        // Disabling is still allowed for a plugin with a problem, so an enabled plugin can always
        // be turned off.
        if (enabled && plugin.problem != null) return

        // Shares the reload lock so a concurrent reload can't read the DAO before this upsert and
        // then publish a list that drops the change.
        reloadMutex.withLock {
            pluginStateDao.upsert(
                PluginState(
                    id = manifest.id,
                    version = manifest.version,
                    enabled = enabled,
                    source = PluginState.SOURCE_LOCAL,
                    installedAt = DateUtils.nowEpochMilliseconds(),
                ),
            )
            _plugins.update { prev ->
                prev.map {
                    // Match by directory rather than id, since duplicate-id plugins share an id
                    // but never a directory.
                    if (it.directory == plugin.directory) it.copy(enabled = enabled) else it
                }
            }
        }
    }

    private fun scan(states: Map<String, PluginState>): List<LocalPlugin> {
        val directories =
            runCatching { fileSystem.list(pluginsDirectory()) }.getOrElse { error ->
                logger.warn(error) { "Failed to list plugins directory" }
                // A missing or unlistable directory yields zero plugins instead of failing the
                // reload.
                emptyList()
            }
                .filter { fileSystem.metadataOrNull(it)?.isDirectory == true }
                .sortedBy { it.name }

        val seenIds = mutableSetOf<String>()
        return directories.map { dir ->
            readManifest(dir).fold(
                onSuccess = { manifest ->
                    // Directories are visited in name order; a later one reusing an id is a duplicate.
                    val problem =
                        if (!seenIds.add(manifest.id)) {
                            PluginProblem.DuplicateId(manifest.id)
                        } else {
                            checkPluginCompatibility(manifest, environment)
                        }
                    val state = states[manifest.id]
                    val loaded =
                        LocalPlugin(
                            directory = dir,
                            manifest = manifest,
                            problem = problem,
                            missingRequirements = emptyList(),
                            // The stored state only applies to the same manifest version.
                            enabled = state?.let { it.enabled && it.version == manifest.version } == true,
                        )
                    if (problem == null) {
                        // Assumes a plugin without a problem has a platform entry for this
                        // environment; a null here throws out of reload.
                        val requires = loaded.platform(environment)!!.requires
                        // Requirements are only probed for plugins without a problem.
                        loaded.copy(
                            missingRequirements =
                                findMissingRequirements(requires)
                                    .distinct(),
                        )
                    } else {
                        loaded
                    }
                },
                onFailure = { error ->
                    LocalPlugin(
                        directory = dir,
                        manifest = null,
                        problem = PluginProblem.InvalidManifest(error.message ?: error::class.simpleName ?: ""),
                        missingRequirements = emptyList(),
                        enabled = false,
                    )
                },
            )
        }
    }

    private fun readManifest(directory: Path): Result<PluginManifest> =
        runCatching {
            val file = directory / MANIFEST_FILE_NAME
            // A missing or unreadable manifest throws here and becomes an InvalidManifest entry
            // through the Result.
            val text = fileSystem.source(file).buffer().use { it.readUtf8() }
            manifestJson.decodeFromString<PluginManifest>(text)
        }

    companion object {
        const val MANIFEST_FILE_NAME = "manifest.json"
        /**
         * Unknown keys are ignored so manifests with extra fields still parse.
         */
        private val manifestJson = Json { ignoreUnknownKeys = true }
    }
}
