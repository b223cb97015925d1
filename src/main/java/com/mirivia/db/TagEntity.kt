package com.mirivia.db

import kotlinx.serialization.Serializable

/**
 * color is an ARGB value; sortOrder sets the order of getAllTags.
 */
@Serializable
data class TagEntity(
    val id: Long,
    val name: String,
    val color: Long,
    val sortOrder: Long,
)
