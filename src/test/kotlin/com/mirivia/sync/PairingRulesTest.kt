/*
 * Tests the rules instance B applies when another device pairs with it. The test drives B through
 * its CLI calls and posts directly to B's paste server as the initiator PEER. knows inserts a sync
 * row so PEER counts as a known device, open starts an exchange and returns its generation, and
 * verify submits a code for a generation. The tests cover the acceptance window, wrong and stale
 * codes, cancel by generation, blocking, and the CLI's error statuses.
 */
package com.mirivia.sync

import com.mirivia.TestInstance
import com.mirivia.db.sync.SyncRuntimeInfo
import com.mirivia.db.sync.SyncRuntimeInfoDao
import com.mirivia.db.sync.SyncState
import com.mirivia.net.Server
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * The acceptor's rules, through instance B's real CLI and paste servers, with the test posting to
 * B's paste server as the initiator [PEER].
 */
class PairingRulesTest {
    /**
     * One client is shared by every request the tests send to the paste server.
     */
    private val client = HttpClient(CIO)

    @Test
    fun onlyAnOpenAcceptanceWindowLetsAKnownDeviceOpenAnExchange() {
        TestInstance().start().use { b ->
            b.knows(PEER)
            // PEER is known, but no window is open yet, so the exchange is refused.
            assertEquals(403, b.peer(Server.EXCHANGE_PATH).first)
            // Renewing the token does not open the acceptance window.
            b.call(HttpMethod.Get, "/pair/token?arm=renew")
            assertEquals(403, b.peer(Server.EXCHANGE_PATH).first)
            b.call(HttpMethod.Get, "/pair/token?arm=open")
            // With the window open, an unknown sender gets 404 rather than 403.
            assertEquals(404, b.peer(Server.EXCHANGE_PATH, sender = "unknown").first)
            // The known device now gets through, and this exchange leaves one pending request on
            // B.
            assertEquals(200, b.peer(Server.EXCHANGE_PATH).first)
            b.call(HttpMethod.Get, "/pair/token?arm=close")
            assertEquals(403, b.peer(Server.EXCHANGE_PATH).first)
            // Closing the window refuses new exchanges but keeps the request already made.
            assertEquals(1, b.requests().size)
        }
    }

    @Test
    fun aWrongCodeIsRetryableAndOnlyTheCurrentGenerationCountsForCodeAndCancel() {
        TestInstance().start().use { b ->
            b.knows(PEER)
            b.call(HttpMethod.Get, "/pair/token?arm=open")
            val first = b.open()
            // A wrong code neither pairs nor ends the exchange, so the initiator may try again.
            val wrong = b.verify(first, "wrong")
            assertEquals(listOf("false", "true"), listOf(wrong["paired"].text(), wrong["retryable"].text()))
            // The code to enter is the token shown in B's pending request.
            val firstCode = b.requests().single()["token"].text()
            // A new exchange replaces the first one's request with its own generation.
            val second = b.open()
            // The older generation can neither pair nor cancel the newer exchange.
            assertEquals("false", b.verify(first, firstCode)["retryable"].text())
            // Cancelling with the stale generation leaves the newer request in place.
            b.peer(Server.CANCEL_PATH, generation = first)
            assertEquals(second, b.requests().single()["tokenGeneration"].text().toLong())
            // Cancelling with the current generation clears the request list.
            b.peer(Server.CANCEL_PATH, generation = second)
            assertEquals(0, b.requests().size)

            val third = b.open()
            // A fresh third exchange with its own token pairs, marks PEER connected and leaves no
            // request behind.
            assertEquals("true", b.verify(third, b.requests().single()["token"].text())["paired"].text())
            assertEquals(SyncState.CONNECTED, b.device(PEER)!!["connectState"].text().toInt())
            assertEquals(0, b.requests().size)
        }
    }

    @Test
    fun aBlockedDeviceIsHiddenAndRefusedUntilUnblocked() {
        TestInstance().start().use { b ->
            b.knows(PEER)
            b.call(HttpMethod.Get, "/pair/token?arm=open")
            val generation = b.open()
            // Blocking mid-exchange hides the device, drops its request, refuses new exchanges and
            // makes any code non-retryable.
            assertEquals(200, b.call(HttpMethod.Post, "/device/block", """{"appInstanceId": "$PEER"}""").first)
            assertEquals(null, b.device(PEER))
            assertEquals(0, b.requests().size)
            assertEquals(403, b.peer(Server.EXCHANGE_PATH).first)
            // Any code is refused here, since the exchange died with the block.
            assertEquals("false", b.verify(generation, "000000")["retryable"].text())
            b.call(HttpMethod.Post, "/device/unblock", """{"appInstanceId": "$PEER"}""")
            // The device row is put back after unblocking so that PEER is known again before the
            // exchange.
            b.knows(PEER)
            assertEquals(200, b.peer(Server.EXCHANGE_PATH).first)
        }
    }

    @Test
    fun cliPairingErrorsAnswerAMessageWithA4xxStatus() {
        TestInstance().start().use { a ->
            assertEquals(404, a.initiate("unknown").first)
            assertEquals(404, a.submit("no-session", "123456").first)
            // PEER is registered at a freshly chosen port that no instance in this test listens
            // on, so initiating reaches no one and answers 409.
            a.knows(PEER, port = TestInstance.freePort())
            val unreachable = a.initiate(PEER)
            assertEquals(409, unreachable.first)
            // A cancel without a sessionId is a bad request.
            assertEquals(400, a.call(HttpMethod.Post, "/pair/cancel", "{}").first)
        }
    }

    /**
     * The exchange answer carries the generation that later verify and cancel calls must name.
     */
    private fun TestInstance.open(): Long = peer(Server.EXCHANGE_PATH).second["generation"].text().toLong()

    private fun TestInstance.verify(
        generation: Long,
        code: String,
    ) = peer(Server.VERIFY_PATH, body = """{"generation": $generation, "code": "$code"}""").second

    /** Posts to this instance's paste server as [sender]. */
    private fun TestInstance.peer(
        path: String,
        sender: String = PEER,
        generation: Long? = null,
        body: String? = null,
    ): Pair<Int, JsonElement> =
        runBlocking {
            val response =
                client.post("http://127.0.0.1:$pastePort$path") {
                    header(Server.APP_INSTANCE_ID_HEADER, sender)
                    // The generation travels as the exchange timestamp header, which is how a
                    // cancel names its exchange.
                    generation?.let { header(Server.EXCHANGE_TIMESTAMP_HEADER, it) }
                    body?.let {
                        contentType(ContentType.Application.Json)
                        setBody(it)
                    }
                }
            val text = response.bodyAsText()
            // An empty body becomes JsonNull, so callers still get the status for responses
            // without content.
            response.status.value to if (text.isEmpty()) JsonNull else Json.parseToJsonElement(text)
        }

    /** Puts [appInstanceId] in the device list, as discovery would. */
    private fun TestInstance.knows(
        appInstanceId: String,
        port: Int = 1,
    ) = runBlocking {
        // The default port 1 is only a placeholder, since these tests reach B directly through its
        // paste port.
        koin.get<SyncRuntimeInfoDao>().insertOrUpdateSyncInfo(
            SyncRuntimeInfo(
                appInstanceId = appInstanceId, appVersion = "1.0.0", userName = "u", deviceId = "d",
                deviceName = "d", platformName = "linux", platformArch = "amd64", platformBitMode = 64,
                platformVersion = "6", hostInfo = "127.0.0.1", port = port, connectHostAddress = "127.0.0.1",
                createTime = 0, modifyTime = 0,
            ),
        )
    }

    companion object {
        /**
         * The appInstanceId the test posts as, and the id it registers on B.
         */
        const val PEER = "peer-a"
    }
}
