/*
 * Checks the /status and /config routes on a fresh instance. It also checks that a config change
 * saved by one instance is read back by a new instance on the same data folder.
 */
package com.mirivia.cli

import com.mirivia.TestInstance
import io.ktor.http.HttpMethod
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class StatusConfigTest {
    @Test
    fun statusShowsTheInstanceWithNoPastesAndNoDevices() {
        TestInstance().start().use { instance ->
            val (code, status) = instance.call(HttpMethod.Get, "/status")
            assertEquals(200, code)
            val fields = status.jsonObject
            // A fresh instance reports no pastes and an empty device list, and its instance id
            // matches the one from /config.
            assertEquals("1.0.0", fields["appVersion"]!!.jsonPrimitive.content)
            assertEquals(0, fields["pasteCount"]!!.jsonPrimitive.content.toInt())
            assertEquals(JsonArray(emptyList()), fields["devices"])
            val (_, config) = instance.call(HttpMethod.Get, "/config")
            assertEquals(fields["appInstanceId"], config.jsonObject["appInstanceId"])
        }
    }

    @Test
    fun configSetSurvivesARestartAndRefusesUnknownKeysAndWrongTypes() {
        // first is kept outside use so its dataDir and cliPort stay reachable after it closes.
        val first = TestInstance().start()
        first.use {
            assertEquals(200, it.call(HttpMethod.Post, "/config", """{"key": "language", "value": "de"}""").first)
            assertEquals(400, it.call(HttpMethod.Post, "/config", """{"key": "noSuchKey", "value": 1}""").first)
            // A known key with a wrongly typed value is refused like an unknown key.
            assertEquals(400, it.call(HttpMethod.Post, "/config", """{"key": "cliPort", "value": "x"}""").first)
        }
        TestInstance(first.dataDir).start().use { restarted ->
            val config = restarted.call(HttpMethod.Get, "/config").second.jsonObject
            assertEquals("de", config["language"]!!.jsonPrimitive.content)
            // The CLI port carries over because the restarted instance does not overwrite the
            // existing config file.
            assertEquals(first.cliPort, config["cliPort"]!!.jsonPrimitive.content.toInt())
        }
    }
}
