/*
 * Draws one clickable settings row whose title and description are string keys, looked up through
 * the copywriter. The key overload styles the description and hands it to the slot overload. The
 * slot overload lays out a ListItem with the icon, a minimum height and a transparent background,
 * so the enclosing card shows through.
 */
package com.mirivia.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.mirivia.i18n.GlobalCopywriter
import com.mirivia.ui.base.IconData
import com.mirivia.ui.theme.AppUISize
import org.koin.compose.koinInject

/**
 * A clickable settings row; [title] and [description] are string keys.
 */
@Composable
fun SettingListItem(
    title: String,
    description: String,
    iconData: IconData,
    onClick: () -> Unit,
) {
    val copywriter = koinInject<GlobalCopywriter>()
    // This overload delegates to the slot overload so both share one layout; only the
    // description's colour and text style are set here.
    SettingListItem(
        title = title,
        description = {
            Text(
                text = copywriter.getText(description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        },
        iconData = iconData,
        onClick = onClick,
    )
}

/**
 * A clickable settings row whose description the caller draws; [title] is a string key.
 */
@Composable
fun SettingListItem(
    title: String,
    description: @Composable () -> Unit,
    iconData: IconData,
    onClick: () -> Unit,
) {
    val copywriter = koinInject<GlobalCopywriter>()
    // heightIn keeps every row at least AppUISize.huge tall. Because clickable covers the whole
    // row, any spot on it calls onClick.
    ListItem(
        headlineContent = {
            Text(text = copywriter.getText(title), style = MaterialTheme.typography.bodyMedium)
        },
        supportingContent = description,
        leadingContent = { iconData.IconContent() },
        modifier = Modifier.heightIn(min = AppUISize.huge).clickable(onClick = onClick),
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
    )
}
