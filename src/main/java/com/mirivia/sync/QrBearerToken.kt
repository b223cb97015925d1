package com.mirivia.sync

/**
 * Bearer token used by QR pairing, wrapped as an inline int value.
 */
@JvmInline
value class QrBearerToken(val value: Int)
