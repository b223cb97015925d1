/*
 * Shows the plugin settings screen: a card with the plugins directory and a reload action, then a
 * card with one toggle row per plugin found on disk. The rows come from the repository's plugins
 * state, collected here, so the screen redraws whenever that state changes. Turning a plugin on
 * does not call the repository directly. It stores the plugin in pendingEnable, which shows a
 * confirmation dialog, and only the dialog's confirm button calls setEnabled(true). Turning a
 * plugin off calls setEnabled(false) at once, and every repository call runs in a coroutine scope
 * tied to this composition.
 */
package com.mirivia.ui.extension.plugin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.DialogProperties
import com.composables.icons.materialsymbols.MaterialSymbols
import com.composables.icons.materialsymbols.rounded.Extension
import com.composables.icons.materialsymbols.rounded.Folder
import com.composables.icons.materialsymbols.rounded.Refresh
import com.mirivia.i18n.GlobalCopywriter
import com.mirivia.plugin.LocalPlugin
import com.mirivia.plugin.PluginManifest
import com.mirivia.plugin.PluginProblem
import com.mirivia.plugin.PluginRepository
import com.mirivia.ui.LocalAppSizeValueState
import com.mirivia.ui.LocalThemeExtState
import com.mirivia.ui.base.DialogActionButton
import com.mirivia.ui.base.DialogButtonType
import com.mirivia.ui.base.IconData
import com.mirivia.ui.base.UISupport
import com.mirivia.ui.settings.SettingListItem
import com.mirivia.ui.settings.SettingSectionCard
import com.mirivia.ui.theme.AppUISize
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Alpha applied to onSurface for rows that cannot be toggled, so their titles read as greyed out.
 */
private const val DISABLED_CONTENT_ALPHA = 0.38f

@Composable
fun PluginsContentView() {
    val copywriter = koinInject<GlobalCopywriter>()
    val pluginRepository = koinInject<PluginRepository>()
    val uiSupport = koinInject<UISupport>()
    val themeExt = LocalThemeExtState.current
    val scope = rememberCoroutineScope()
    // Each new list the repository publishes recomposes the rows below.
    val plugins by pluginRepository.plugins.collectAsState()
    // Plugin waiting for confirmation in the enable dialog; null means no dialog is shown, and
    // both dialog buttons reset it to null.
    var pendingEnable by remember { mutableStateOf<LocalPlugin?>(null) }
    // Remembered so the directory is looked up once per composition, not on every recomposition.
    val pluginsDirectory = remember { pluginRepository.pluginsDirectory() }

    // Keyed on Unit, so it runs once when the screen enters composition and refreshes the list
    // each time the screen is opened, not on recomposition.
    LaunchedEffect(Unit) {
        pluginRepository.reload()
    }

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppUISize.tiny),
    ) {
        item {
            SettingSectionCard {
                SettingListItem(
                    title = "plugin_directory",
                    description = {
                        Text(
                            text = pluginsDirectory.toString(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    },
                    iconData = IconData(MaterialSymbols.Rounded.Folder, themeExt.amberIconColor),
                    onClick = { uiSupport.openFile(pluginsDirectory) },
                )
                // The divider is inset from the start edge by xxxxLarge rather than spanning the
                // card's full width.
                HorizontalDivider(modifier = Modifier.padding(start = AppUISize.xxxxLarge))
                SettingListItem(
                    title = "plugin_reload",
                    description = "plugin_reload_desc",
                    iconData = IconData(MaterialSymbols.Rounded.Refresh, themeExt.blueIconColor),
                    onClick = {
                        scope.launch {
                            // The call's result is not used here; a changed list reaches the rows
                            // only through the collected plugins state.
                            pluginRepository.reload()
                        }
                    },
                )
            }
        }

        item {
            Spacer(modifier = Modifier.height(AppUISize.small))
        }

        item {
            SettingSectionCard {
                // With an empty list only this message shows, because the loop below then draws
                // nothing.
                if (plugins.isEmpty()) {
                    Text(
                        text = copywriter.getText("no_plugins_found"),
                        modifier = Modifier.padding(AppUISize.medium),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // A divider goes only before rows after the first, so three plugins get two
                // dividers.
                plugins.forEachIndexed { index, plugin ->
                    if (index > 0) {
                        HorizontalDivider(modifier = Modifier.padding(start = AppUISize.xxxxLarge))
                    }
                    val manifest = plugin.manifest
                    // A plugin whose manifest is null is titled by its directory name. Otherwise
                    // the manifest's display name for the current language is used.
                    val title = manifest?.displayName(copywriter.language()) ?: plugin.directory.name
                    PluginRow(
                        plugin = plugin,
                        title = title,
                        status = pluginStatus(plugin, copywriter),
                        iconData = IconData(MaterialSymbols.Rounded.Extension, themeExt.purpleIconColor),
                        onCheckedChange = { enabled ->
                            if (enabled) {
                                // Enabling asks for confirmation first
                                pendingEnable = plugin
                            } else {
                                // Disabling needs no confirmation and goes straight to the
                                // repository.
                                scope.launch {
                                    pluginRepository.setEnabled(plugin, false)
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    // The dialog is drawn outside the LazyColumn. The non-null assertion on the manifest depends
    // on PluginRow: a row is only toggleable when its manifest is non-null, so pendingEnable is
    // only ever set to such a plugin.
    pendingEnable?.let { plugin ->
        EnablePluginDialog(
            manifest = plugin.manifest!!,
            onDismiss = { pendingEnable = null },
            onConfirm = {
                pendingEnable = null
                scope.launch {
                    pluginRepository.setEnabled(plugin, true)
                }
            },
        )
    }
}

/**
 * One plugin row. The whole row carries the toggleable modifier and the Switch has no handler of
 * its own, so the switch only shows state and a tap anywhere on the row reports the flipped value
 * to onCheckedChange.
 */
@Composable
private fun PluginRow(
    plugin: LocalPlugin,
    title: String,
    status: String,
    iconData: IconData,
    onCheckedChange: (Boolean) -> Unit,
) {
    // A row needs a manifest to toggle. A plugin with a problem can still be toggled while it is
    // enabled, so it can be turned off but not back on. For example, an enabled plugin with
    // DuplicateId is toggleable, and a disabled one is not. Missing requirements never block
    // toggling.
    val toggleable = plugin.manifest != null && (plugin.problem == null || plugin.enabled)
    val contentColor =
        if (toggleable) Color.Unspecified else MaterialTheme.colorScheme.onSurface.copy(alpha = DISABLED_CONTENT_ALPHA)

    ListItem(
        headlineContent = {
            Text(
                text = title,
                color = contentColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        supportingContent = {
            val statusColor =
                if (plugin.problem == null && plugin.missingRequirements.isEmpty()) {
                    // A healthy row keeps contentColor, which is Unspecified for toggleable rows,
                    // so the theme default applies.
                    contentColor
                } else {
                    // Both a problem and non-empty missing requirements show the status text in
                    // the error color, even when the row is still toggleable.
                    MaterialTheme.colorScheme.error
                }
            Text(
                text = status,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                color = statusColor,
                style = MaterialTheme.typography.bodySmall,
            )
        },
        leadingContent = {
            iconData.IconContent()
        },
        trailingContent = {
            Switch(
                checked = plugin.enabled,
                onCheckedChange = null,
                enabled = toggleable,
                modifier = Modifier.scale(0.8f),
            )
        },
        modifier =
            Modifier
                .heightIn(min = AppUISize.huge)
                .toggleable(
                    value = plugin.enabled,
                    enabled = toggleable,
                    role = Role.Switch,
                    onValueChange = onCheckedChange,
                ),
        colors =
            ListItemDefaults.colors(
                containerColor = Color.Transparent,
            ),
    )
}

/**
 * Builds the row's status line. Each problem maps to its own localized message carrying that
 * problem's detail, such as the unsupported OS, architecture, runtime or output, or the minimum
 * app version. Problems take precedence over missing requirements.
 */
private fun pluginStatus(
    plugin: LocalPlugin,
    copywriter: GlobalCopywriter,
): String =
    when (val problem = plugin.problem) {
        is PluginProblem.InvalidManifest -> copywriter.getText("plugin_invalid_manifest", problem.detail)
        is PluginProblem.DuplicateId -> copywriter.getText("plugin_duplicate_id", problem.id)
        is PluginProblem.UnsupportedPlatform -> copywriter.getText("plugin_unsupported_platform", problem.os)
        is PluginProblem.UnsupportedArch -> copywriter.getText("plugin_unsupported_arch", problem.arch)
        is PluginProblem.AppTooOld -> copywriter.getText("plugin_requires_app_version", problem.minAppVersion)
        is PluginProblem.UnsupportedRuntime -> copywriter.getText("plugin_unsupported_runtime", problem.runtime)
        is PluginProblem.UnsupportedOutput -> copywriter.getText("plugin_unsupported_output", problem.output)
        // With no problem, missing requirements are listed next, joined with commas, for example
        // "a, b".
        null ->
            if (plugin.missingRequirements.isNotEmpty()) {
                copywriter.getText(
                    "plugin_missing_requirements",
                    plugin.missingRequirements.joinToString(", "),
                )
            } else {
                // With no problem and nothing missing, the status is the version and paste types:
                // a plugin with version 1.2 and types text and image shows "1.2 · text, image".
                val manifest = plugin.manifest!!
                "${manifest.version} · ${manifest.pasteTypes.joinToString(", ")}"
            }
    }

/**
 * Confirmation shown before a plugin is enabled. It only reports Dismiss or Confirm back to the
 * caller, which clears pendingEnable and does the enabling itself.
 */
@Composable
private fun EnablePluginDialog(
    manifest: PluginManifest,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val copywriter = koinInject<GlobalCopywriter>()
    val appSizeValue = LocalAppSizeValueState.current

    // An empty hosts list gets its own message instead of an empty joined string.
    val hosts =
        if (manifest.hosts.isEmpty()) {
            copywriter.getText("plugin_no_declared_hosts")
        } else {
            copywriter.getText("plugin_declared_hosts", manifest.hosts.joinToString(", "))
        }

    // Turning off the platform default width lets the modifier's dialogWidth take effect. The body
    // scrolls vertically, so a long hosts list stays reachable inside the dialog.
    AlertDialog(
        properties = DialogProperties(usePlatformDefaultWidth = false),
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = copywriter.getText("enable_plugin_title", manifest.displayName(copywriter.language())),
                style = MaterialTheme.typography.headlineSmall,
            )
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(AppUISize.medium),
            ) {
                Text(
                    text = copywriter.getText("enable_plugin_warning"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Identifies exactly what is being enabled, for example "id 1.0 · text, image",
                // next to the localized display name in the title.
                Text(
                    text = "${manifest.id} ${manifest.version} · ${manifest.pasteTypes.joinToString(", ")}",
                    style = MaterialTheme.typography.bodySmall,
                )
                // The declared hosts, or the message that none are declared.
                Text(
                    text = hosts,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        },
        confirmButton = {
            DialogActionButton(
                text = copywriter.getText("enable"),
                type = DialogButtonType.FILLED,
                onClick = onConfirm,
            )
        },
        dismissButton = {
            DialogActionButton(
                text = copywriter.getText("cancel"),
                type = DialogButtonType.TEXT,
                onClick = onDismiss,
            )
        },
        modifier = Modifier.width(appSizeValue.dialogWidth),
    )
}
