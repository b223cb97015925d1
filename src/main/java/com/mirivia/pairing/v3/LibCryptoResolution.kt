package com.mirivia.pairing.v3

/**
 * The resolved libcrypto location, or [Environment] for a system install.
 */
sealed interface LibCryptoResolution {
    /** A loadable libcrypto file at [path]. */
    data class Bundled(
        val path: String,
    ) : LibCryptoResolution

    /** Fall back to a system install via the standard library-search path. */
    data object Environment : LibCryptoResolution
}
