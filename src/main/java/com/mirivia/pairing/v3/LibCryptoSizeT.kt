package com.mirivia.pairing.v3

import com.sun.jna.IntegerType
import com.sun.jna.Native

/**
 * JNA [IntegerType] mapping the C `size_t` on the host ABI, so it is marshalled
 * correctly on 32- and 64-bit platforms.
 */
class LibCryptoSizeT
    /**
     * JvmOverloads also generates a no-argument constructor; `true` makes the value unsigned.
     */
    @JvmOverloads
    constructor(value: Long = 0L) : IntegerType(Native.SIZE_T_SIZE, value, true)
    {
        // java.lang.Number's byteValue and shortValue, which Kotlin asks a subclass to name.
        override fun toByte(): Byte = toLong().toByte()

        override fun toShort(): Short = toLong().toShort()
    }
