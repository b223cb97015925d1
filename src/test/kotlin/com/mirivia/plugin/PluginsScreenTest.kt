/*
 * Renders the plugins screen offscreen over four plugin folders: a valid one, one with unparseable
 * JSON, one built only for another platform, and one needing a tool that does not exist. It checks
 * each status line, then enables and disables the valid plugin through clicks and reloads to pick
 * up a fifth folder. writePlugin and manifest build the plugin folders that the other plugin tests
 * use as well. The private helpers walk the semantics tree: await renders frames until some node
 * shows the text and a condition holds, and click invokes a matching node's click action directly.
 */
package com.mirivia.plugin

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mirivia.TestInstance
import com.mirivia.db.plugin.PluginStateDao
import com.mirivia.platform.Platform
import com.mirivia.ui.extension.plugin.PluginsContentView
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.fail
import kotlinx.coroutines.runBlocking
import okio.Path
import org.koin.compose.KoinContext

/** Writes a plugin folder [name] holding [manifest] as its manifest.json. */
fun writePlugin(
    plugins: Path,
    name: String,
    manifest: String,
) {
    (plugins / name).toFile().apply { mkdirs() }.resolve("manifest.json").writeText(manifest)
}

/** A manifest for this host's platform; [extra] adds or overrides top-level fields. */
fun manifest(
    id: String,
    version: String = "1.0.0",
    requires: String = "",
    platform: String = "linux",
    extra: String = "",
) = """{"id": "$id", "version": "$version", "name": {"en": "Plugin $id"}, "pasteTypes": ["text", "url"],
    |"runtime": "process", "output": "text", $extra
    |"platforms": {"$platform": {"command": ["cat"], "requires": [$requires]}}}
""".trimMargin()

class PluginsScreenTest {
    @Test
    fun screenListsEachPluginWithItsStatusAndEnablesDisablesAndReloads() {
        TestInstance().use { instance ->
            val plugins = instance.dataDir / "plugins"
            // Requirement entries are JSON string literals, hence the escaped quotes around sh.
            writePlugin(plugins, "a", manifest("good", requires = "\"sh\""))
            // The manifest is cut off mid-object, so parsing fails and the row shows "Invalid
            // manifest:".
            writePlugin(plugins, "b", """{"id": "broken", """)
            writePlugin(plugins, "c", manifest("elsewhere", platform = "android"))
            writePlugin(plugins, "d", manifest("needy", requires = "\"mirivia-no-such-tool\""))
            val dao = instance.koin.get<PluginStateDao>()
            // The expected "Not available for" text is built from the host platform's display
            // name.
            val os = instance.koin.get<Platform>().displayName()

            val scene =
                ImageComposeScene(width = 900, height = 1400) {
                    KoinContext(instance.koin) { MaterialTheme { PluginsContentView() } }
                }
            try {
                // This text joins the version and the paste types with a middle dot.
                scene.await("1.0.0 · text, url")
                scene.await("Invalid manifest:")
                scene.await("Not available for $os")
                scene.await("Missing requirements: mirivia-no-such-tool")

                scene.click("Plugin good")
                // Turning a plugin on takes a second "Enable" click, and the await then polls the
                // DAO until the single stored state row reads enabled.
                scene.click("Enable")
                scene.await("Plugin good") { runBlocking { dao.getAll() }.singleOrNull()?.enabled == true }

                // Switching off asks nothing.
                scene.click("Plugin good")
                // A single click is enough to switch it off, and the same state row flips to
                // false.
                scene.await("Plugin good") { runBlocking { dao.getAll() }.single().enabled == false }

                writePlugin(plugins, "e", manifest("later"))
                // The reload must pick up folder "e" while the screen stays open.
                scene.click("Reload plugins")
                scene.await("Plugin later")
            } finally {
                scene.close()
            }
        }
    }

    private fun ImageComposeScene.nodes(): List<SemanticsNode> {
        // Depth-first and parents before children, so later entries sit deeper in the tree.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return semanticsOwners.flatMap { it.rootSemanticsNode.all() }
    }

    private fun SemanticsNode.text(): String =
        config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    /** Renders until a node shows [text] and [done] holds. */
    private fun ImageComposeScene.await(
        text: String,
        done: () -> Boolean = { true },
    ): SemanticsNode {
        // 250 rounds with a 20 ms sleep give roughly five seconds before failing, plus the time
        // spent rendering.
        repeat(250) {
            render()
            // done is checked only once some node shows the text, and the first such node in tree
            // order is returned.
            nodes().firstOrNull { text in it.text() }?.let { if (done()) return it }
            Thread.sleep(20)
        }
        // The failure lists every non-blank text on screen to show what was rendered instead.
        fail("No \"$text\" in ${nodes().map { it.text() }.filter { it.isNotBlank() }}")
    }

    /** Clicks the innermost clickable node showing [text]. */
    private fun ImageComposeScene.click(text: String) {
        // Waits for a clickable match, since the text can appear a frame before the node carrying
        // its click action.
        await(text) { nodes().any { text in it.text() && SemanticsActions.OnClick in it.config } }
        // Because parents come first, the last match is the deepest clickable node containing the
        // text.
        val node = nodes().last { text in it.text() && SemanticsActions.OnClick in it.config }
        // Calls the action without any pointer events and requires it to report that it handled
        // the click.
        assertEquals(true, node.config[SemanticsActions.OnClick].action?.invoke())
    }
}
