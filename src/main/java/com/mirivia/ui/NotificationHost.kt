/*
 * Shows one short message at a time. NotificationState holds the current message in a state flow,
 * and show replaces it. NotificationHost collects that flow and draws the message in an
 * inverse-coloured surface at the top or bottom centre. After three seconds it clears the message
 * with dismiss, which only clears the message it was given.
 */
package com.mirivia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mirivia.ui.theme.AppUISize
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.compose.koinInject

/**
 * The short message to the user that [NotificationHost] shows, one at a time.
 */
class NotificationState {
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Showing the same text again emits nothing, so its timer is not restarted and it still goes
     * at the first timer's end.
     */
    fun show(message: String) {
        _message.value = message
    }

    fun dismiss(message: String) {
        // Compare-and-set keeps a stale timer from clearing a newer message: after show("A") then
        // show("B"), dismiss("A") leaves B showing.
        _message.compareAndSet(message, null)
    }
}

/**
 * Shows the current message over the window's content, at its top or bottom edge, for
 * [NOTIFICATION_MS].
 */
@Composable
fun NotificationHost(atTop: Boolean) {
    val notificationState = koinInject<NotificationState>()
    val message by notificationState.message.collectAsState()
    val current = message ?: return
    // Keyed on the message, so a new message cancels the old timer and starts a fresh three
    // seconds.
    LaunchedEffect(current) {
        delay(NOTIFICATION_MS)
        notificationState.dismiss(current)
    }
    Box(
        modifier = Modifier.fillMaxSize().padding(AppUISize.medium),
        contentAlignment = if (atTop) Alignment.TopCenter else Alignment.BottomCenter,
    ) {
        Surface(
            shape = RoundedCornerShape(AppUISize.small),
            color = MaterialTheme.colorScheme.inverseSurface,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface,
        ) {
            Text(current, modifier = Modifier.padding(AppUISize.medium))
        }
    }
}

private const val NOTIFICATION_MS = 3000L
