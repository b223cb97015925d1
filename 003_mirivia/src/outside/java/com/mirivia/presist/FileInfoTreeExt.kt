/*
 * Recursively flattens a FileInfoTree into PasteFiles, one per single-file leaf, each keeping its
 * hash and a path built by resolving entry names onto the given path.
 */
package com.mirivia.presist

import com.mirivia.paste.item.PasteFile
import com.mirivia.paste.item.PasteFileImpl
import okio.Path

fun FileInfoTree.getPasteFileList(path: Path): List<PasteFile> {
    return when (this) {
        is SingleFileInfoTree -> listOf(PasteFileImpl(path, hash))
        is DirFileInfoTree -> {
            val pasteFiles = mutableListOf<PasteFile>()
            // Walks depth-first in the directory's iteration order, and an empty directory
            // contributes nothing.
            for ((fileName, fileInfoTree) in this) {
                pasteFiles.addAll(fileInfoTree.getPasteFileList(path.resolve(fileName)))
            }
            pasteFiles
        }
    }
}
