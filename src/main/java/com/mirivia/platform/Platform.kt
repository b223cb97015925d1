/*
 * Describes the running OS by family, CPU architecture, data model width and version string.
 * Helpers test the family and format it for display.
 */
package com.mirivia.platform

/**
 * The operating system this instance runs on, as reported to plugins and to peers.
 *
 * @property name lowercase OS family: "macos", "windows", "linux", "iphone", "ipad" or "android".
 * @property arch the JVM's os.arch, e.g. "amd64" or "aarch64".
 */
data class Platform(
    val name: String,
    val arch: String,
    val bitMode: Int,
    val version: String,
) {
    fun isMacos(): Boolean = name == MACOS

    fun isWindows(): Boolean = name == WINDOWS

    fun isLinux(): Boolean = name == LINUX

    fun isIphone(): Boolean = name == IPHONE

    fun isIpad(): Boolean = name == IPAD

    fun isAndroid(): Boolean = name == ANDROID

    /**
     * Three families get fixed spellings; the rest have their first letter capitalised, e.g.
     * "windows" becomes "Windows".
     */
    fun displayName(): String =
        when (name) {
            MACOS -> "macOS"
            IPHONE -> "iPhone"
            IPAD -> "iPad"
            else -> name.replaceFirstChar { it.uppercase() }
        }

    companion object {
        const val MACOS = "macos"
        const val WINDOWS = "windows"
        const val LINUX = "linux"
        const val IPHONE = "iphone"
        const val IPAD = "ipad"
        const val ANDROID = "android"

        /**
         * Reads the running JVM's system properties; a 64-bit data model is assumed unless the
         * JVM reports 32.
         */
        fun current(): Platform {
            // current() only ever yields macos, windows or linux; any OS name it does not
            // recognise counts as linux.
            val osName = System.getProperty("os.name").lowercase()
            val name =
                when {
                    // Mac is tested before win, so a name containing both counts as macos.
                    osName.contains("mac") -> MACOS
                    osName.contains("win") -> WINDOWS
                    else -> LINUX
                }
            // A missing sun.arch.data.model property also yields 64.
            return Platform(
                name = name,
                arch = System.getProperty("os.arch"),
                bitMode = if (System.getProperty("sun.arch.data.model") == "32") 32 else 64,
                version = System.getProperty("os.version"),
            )
        }
    }
}
