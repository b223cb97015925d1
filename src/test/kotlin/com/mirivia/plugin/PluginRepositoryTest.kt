/*
 * Checks that a plugin's enabled flag is kept across a restart on the same data folder, but only
 * while the plugin's version is unchanged. It also checks that a second folder repeating an id is
 * marked as a duplicate and cannot change that id's stored flag. The first instance enables the
 * original and then disables the duplicate. A second instance reloads, reads both flags back, then
 * bumps the first folder's version.
 */
package com.mirivia.plugin

import com.mirivia.TestInstance
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlinx.coroutines.runBlocking

class PluginRepositoryTest {
    @Test
    fun stateSurvivesARestartForTheSameVersionAndDuplicatesStayOff() {
        val first = TestInstance()
        val plugins = first.dataDir / "plugins"
        writePlugin(plugins, "a", manifest("good"))
        writePlugin(plugins, "b", manifest("good", version = "2.0.0"))
        first.use {
            val repository = it.koin.get<PluginRepository>()
            runBlocking {
                repository.reload()
                // Destructuring relies on the list following folder order, so "a" (version 1.0.0)
                // comes first and "b" second.
                val (original, duplicate) = repository.plugins.value
                assertIs<PluginProblem.DuplicateId>(duplicate.problem)
                repository.setEnabled(original, true)
                // Toggling the duplicate would rewrite the state stored for the first folder's id.
                repository.setEnabled(duplicate, false)
            }
        }
        // Opening a new instance on the first instance's data folder is the restart this test
        // checks.
        TestInstance(first.dataDir).use {
            val repository = it.koin.get<PluginRepository>()
            runBlocking {
                repository.reload()
                // The original still reads true even though the duplicate was switched off after
                // it, so the duplicate's toggle left the shared id's state alone.
                assertEquals(listOf(true, false), repository.plugins.value.map { plugin -> plugin.enabled })
                writePlugin(plugins, "a", manifest("good", version = "1.1.0"))
                repository.reload()
                // The state was stored for version 1.0.0, so once the folder says 1.1.0 the plugin
                // reads as off again.
                assertEquals(false, repository.plugins.value.first().enabled)
            }
        }
    }
}
