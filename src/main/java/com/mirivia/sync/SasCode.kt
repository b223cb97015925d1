package com.mirivia.sync

/**
 * Short authentication code, wrapped as an inline int value.
 */
@JvmInline
value class SasCode(val value: Int)
