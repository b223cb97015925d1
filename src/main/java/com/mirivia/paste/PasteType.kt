/*
 * Fixed paste kinds; only the Int code is persisted, so the codes must stay stable.
 */
package com.mirivia.paste

/**
 * A paste's kind, stored in PasteDataEntity.pasteType as [type].
 */
data class PasteType(
    val type: Int,
    val name: String,
) {
    /**
     * Codes run from 0 to 6, and the schema's pasteType default of -1 matches none of them.
     * Equality compares both the code and the name.
     */
    companion object {
        val TEXT_TYPE = PasteType(0, "text")
        val URL_TYPE = PasteType(1, "url")
        val HTML_TYPE = PasteType(2, "html")
        val FILE_TYPE = PasteType(3, "files")
        val IMAGE_TYPE = PasteType(4, "image")
        val RTF_TYPE = PasteType(5, "rtf")
        val COLOR_TYPE = PasteType(6, "color")

        /** Every kind, in the order the type menu lists them. */
        val TYPES: List<PasteType> = listOf(TEXT_TYPE, URL_TYPE, HTML_TYPE, FILE_TYPE, IMAGE_TYPE, RTF_TYPE, COLOR_TYPE)
    }
}
