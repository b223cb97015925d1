/*
 * Adapts PasteData.Companion.mapper to Function13 so that thirteen values can be turned into a
 * PasteData through a plain function call. The superclass stores arity 13, the receiver, the owner
 * class, the name and the JVM signature, which reflection and equality checks on the reference
 * use.
 */
package com.mirivia.db.paste

import com.mirivia.paste.PasteData
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to PasteData.Companion::mapper
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class GetNoDeletePasteData1(
    receiver: Any?,
) : FunctionReferenceImpl(
    13,
    receiver,
    PasteData.Companion::class.java,
    "mapper",
    "mapper(JLjava/lang/String;ZLjava/lang/String;Ljava/lang/String;JLjava/lang/String;JLjava/lang/String;JLjava/lang/String;JZ)Lcom/mirivia/paste/PasteData;",
    0,
), Function13<Long, String, Boolean, String?, String, Long, String?, Long, String, Long, String?, Long, Boolean, PasteData> {
    /**
     * Casts the stored receiver to PasteData.Companion on every call and forwards all thirteen
     * arguments unchanged. A null or differently typed receiver fails at this cast, not when the
     * object is created.
     */
    override fun invoke(
        p0: Long,
        p1: String,
        p2: Boolean,
        p3: String?,
        p4: String,
        p5: Long,
        p6: String?,
        p7: Long,
        p8: String,
        p9: Long,
        p10: String?,
        p11: Long,
        p12: Boolean,
    ): PasteData = (this.receiver as PasteData.Companion).mapper(
        p0,
        p1,
        p2,
        p3,
        p4,
        p5,
        p6,
        p7,
        p8,
        p9,
        p10,
        p11,
        p12,
    )
}
