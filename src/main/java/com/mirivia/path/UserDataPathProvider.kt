/*
 * Maps file kinds to subfolders of one data root and creates folders on demand. At start-up it
 * picks that root from a system property, an environment variable or the home folder.
 */
package com.mirivia.path

import com.mirivia.app.AppFileType
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/**
 * Resolves paths inside the user data folder. Each instance has its own folder, so two instances
 * started with different folders share no file.
 */
class UserDataPathProvider(
    val userDataPath: Path,
    private val fileSystem: FileSystem = FileSystem.SYSTEM,
) {
    /**
     * The folder for [appFileType], created when missing.
     */
    fun resolve(appFileType: AppFileType): Path =
        (userDataPath / appFileType.dirName).also { fileSystem.createDirectories(it) }

    /**
     * Creates the kind's folder on every call, but never the file itself.
     */
    fun resolve(
        fileName: String,
        appFileType: AppFileType,
    ): Path = resolve(appFileType) / fileName

    companion object {
        const val DATA_DIR_PROPERTY = "mirivia.data.dir"
        const val DATA_DIR_ENV = "MIRIVIA_DATA_DIR"

        /**
         * The system property wins over the environment variable; with neither, ~/.mirivia.
         */
        fun defaultUserDataPath(): Path {
            // E.g. with no property set and MIRIVIA_DATA_DIR set to /data/m, the root is /data/m.
            val path =
                (
                    System.getProperty(DATA_DIR_PROPERTY)
                        ?: System.getenv(DATA_DIR_ENV)
                        ?: "${System.getProperty("user.home")}/.mirivia"
                ).toPath()
            // The folder is created first because canonicalize fails on a path that does not
            // exist.
            FileSystem.SYSTEM.createDirectories(path)
            return FileSystem.SYSTEM.canonicalize(path)
        }
    }
}
