package com.mirivia.db

/**
 * color is an ARGB value; sortOrder sets the order of getAllTags.
 */
data class TagEntity(
    val id: Long,
    val name: String,
    val color: Long,
    val sortOrder: Long,
)
