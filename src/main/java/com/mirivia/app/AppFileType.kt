/*
 * Names the subfolders kept under the user data folder.
 */
package com.mirivia.app

/**
 * Folders under the user data folder, each named by [dirName].
 */
enum class AppFileType(
    val dirName: String,
) {
    DATA("data"),
    IMAGE("images"),
    PLUGIN("plugins"),
}
