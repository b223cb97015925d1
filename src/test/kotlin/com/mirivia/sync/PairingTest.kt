package com.mirivia.sync

import com.mirivia.TestInstance
import com.mirivia.db.sync.SyncState
import io.ktor.http.HttpMethod
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Two instances on 127.0.0.1 find each other with mDNS, pair, cancel and block. */
class PairingTest {
    @Test
    fun twoInstancesFindPairCancelAndBlockEachOther() {
        TestInstance().start().use { a ->
            TestInstance().start().use { b ->
                val aId = a.id()
                val bId = b.id()
                a.awaitNearby(bId)
                b.awaitNearby(aId)

                b.call(HttpMethod.Get, "/pair/token?arm=open")
                // A's initiate answer names the session used for the following submits and the
                // cancel.
                val sessionId = a.initiate(bId).second["sessionId"].text()
                // B's single pending request records who asked and the "v2-sas" credential type.
                val request = b.requests().single().jsonObject
                assertEquals(aId, request["appInstanceId"].text())
                assertEquals("v2-sas", request["credentialType"].text())

                val wrong = a.submit(sessionId, "wrong").second.jsonObject
                assertEquals(listOf("false", "true"), listOf(wrong["paired"].text(), wrong["retryable"].text()))
                // The token B shows is the code A submits.
                val right = a.submit(sessionId, request["token"].text()).second.jsonObject
                assertEquals("true", right["paired"].text())
                // Pairing must mark both sides connected, not only the initiator.
                assertEquals(SyncState.CONNECTED, a.device(bId)!!["connectState"].text().toInt())
                assertEquals(SyncState.CONNECTED, b.device(aId)!!["connectState"].text().toInt())

                // Initiating again creates a new request on B, and cancelling it from A empties
                // B's list.
                val second = a.initiate(bId).second["sessionId"].text()
                assertEquals(1, b.requests().size)
                assertEquals(200, a.call(HttpMethod.Post, "/pair/cancel", """{"sessionId": "$second"}""").first)
                assertEquals(JsonArray(emptyList()), b.requests())

                b.call(HttpMethod.Post, "/device/block", """{"appInstanceId": "$aId"}""")
                // B's refusal reaches A's CLI as a 403 on initiate.
                assertEquals(403, a.initiate(bId).first)
                assertEquals(null, b.device(aId))
                // The blocked device also drops out of B's status and nearby lists.
                assertFalse(aId in b.nearby())

                b.call(HttpMethod.Post, "/device/unblock", """{"appInstanceId": "$aId"}""")
                // After unblocking, A must show up again through discovery.
                b.awaitNearby(aId)
            }
        }
    }
}

/**
 * Throws on a null element, and returns a primitive's unquoted content, so numbers and booleans
 * come back as text such as "true".
 */
fun JsonElement?.text(): String = this!!.jsonPrimitive.content

/**
 * Returns null for a missing key, and throws if the element is not an object.
 */
operator fun JsonElement.get(key: String): JsonElement? = jsonObject[key]

fun TestInstance.id(): String = call(HttpMethod.Get, "/status").second["appInstanceId"].text()

/**
 * Returns null when the device is absent from the status devices list, which is how a blocked
 * device shows.
 */
fun TestInstance.device(appInstanceId: String) =
    call(HttpMethod.Get, "/status").second["devices"]!!.jsonArray
        .map { it.jsonObject }
        .find { it["appInstanceId"].text() == appInstanceId }

fun TestInstance.nearby(): List<String> =
    call(HttpMethod.Get, "/pair/nearby").second.jsonArray.map { it["appInstanceId"].text() }

/** Discovery takes a few seconds. */
fun TestInstance.awaitNearby(appInstanceId: String) {
    // Polls every 200 ms and fails once 30 seconds have passed.
    val until = System.currentTimeMillis() + 30_000
    while (appInstanceId !in nearby()) {
        assertTrue(System.currentTimeMillis() < until, "$appInstanceId not found")
        Thread.sleep(200)
    }
}

/**
 * The pending pairing requests are listed in the GET /pair/token answer.
 */
fun TestInstance.requests(): JsonArray = call(HttpMethod.Get, "/pair/token").second["requests"]!!.jsonArray

fun TestInstance.initiate(appInstanceId: String) =
    call(HttpMethod.Post, "/pair/initiate", """{"appInstanceId": "$appInstanceId"}""")

fun TestInstance.submit(
    sessionId: String,
    code: String,
) = call(HttpMethod.Post, "/pair/submit", """{"sessionId": "$sessionId", "code": "$code"}""")
