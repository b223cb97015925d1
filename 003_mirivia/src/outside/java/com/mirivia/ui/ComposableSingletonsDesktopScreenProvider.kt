/*
 * Holds one shared instance of each composable lambda that the desktop screens use as content, so
 * every caller gets the same lambda object rather than building a new one on each recomposition.
 * Most lambdas take a BoxScope receiver and draw a single content view inside it. Four of them
 * wrap a receiver-less lambda from this same object in a CompositionLocalProvider that sets
 * LocalSmallSettingItemState to true. The wrapped field is read only when the wrapper runs, not
 * while the object is being initialized.
 */
package com.mirivia.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.mirivia.ui.base.ShareContentView
import com.mirivia.ui.devices.ConnectingIndicator
import com.mirivia.ui.devices.DesktopPromoteGuide
import com.mirivia.ui.devices.DeviceActions
import com.mirivia.ui.devices.DeviceScope
import com.mirivia.ui.devices.PairingCodeContentView
import com.mirivia.ui.extension.CliToolContentView
import com.mirivia.ui.extension.ExtensionContentView
import com.mirivia.ui.extension.mcp.McpContentView
import com.mirivia.ui.extension.ocr.OCRContentView
import com.mirivia.ui.extension.plugin.PluginsContentView
import com.mirivia.ui.extension.sourcecontrol.SourceControlContentView
import com.mirivia.ui.paste.PasteExportContentView
import com.mirivia.ui.paste.PasteImportContentView
import com.mirivia.ui.settings.AppearanceSettingsContentView
import com.mirivia.ui.settings.DesktopNetworkSettingsContentView
import com.mirivia.ui.settings.SettingsContentView
import com.mirivia.ui.settings.ShortcutKeysContentView

/**
 * Shared composable lambdas used by the desktop screen provider, keyed by their Compose lambda keys.
 */
public object `ComposableSingletons$DesktopScreenProviderKt` {
    /**
     * The BoxScope receiver means a caller invokes this lambda inside a box, but the body never
     * uses the receiver and simply emits the view.
     */
    internal val `lambda$780736423`: @Composable BoxScope.() -> Unit = {
        AboutContentView()
    }

    internal val `lambda$1412998158`: @Composable BoxScope.() -> Unit = {
        ChangeLogContentView()
    }

    /**
     * Takes the DeviceScope as receiver and a ConnectingIndicator as argument, and hands both to
     * DeviceActions, passing the scope explicitly as this.
     */
    internal val `lambda$-1910733964`: @Composable DeviceScope.(ConnectingIndicator) -> Unit = {
        DeviceActions(this, it)
    }

    internal val `lambda$-1898603947`: @Composable () -> Unit = {
        DesktopPromoteGuide()
    }

    /**
     * Has no receiver because its only caller is the content slot of the provider below, and that
     * slot takes a plain composable.
     */
    internal val `lambda$561179658`: @Composable () -> Unit = {
        PasteExportContentView()
    }

    /**
     * Every composable inside the paste export view reads LocalSmallSettingItemState as true.
     * Outside this provider the local keeps whatever value an enclosing scope supplied.
     */
    internal val `lambda$384129226`: @Composable BoxScope.() -> Unit = {
        CompositionLocalProvider(LocalSmallSettingItemState provides true, content = `ComposableSingletons$DesktopScreenProviderKt`.`lambda$561179658`)
    }

    internal val `lambda$1124327513`: @Composable BoxScope.() -> Unit = {
        ExtensionContentView()
    }

    internal val `lambda$1877773298`: @Composable BoxScope.() -> Unit = {
        CliToolContentView()
    }

    internal val `lambda$-1216522633`: @Composable BoxScope.() -> Unit = {
        McpContentView()
    }

    internal val `lambda$-1020082181`: @Composable BoxScope.() -> Unit = {
        OCRContentView()
    }

    internal val `lambda$1810069690`: @Composable BoxScope.() -> Unit = {
        PluginsContentView()
    }

    internal val `lambda$-700884193`: @Composable BoxScope.() -> Unit = {
        SourceControlContentView()
    }

    internal val `lambda$827383931`: @Composable () -> Unit = {
        PasteImportContentView()
    }

    /**
     * Applies the same small-setting-item override to the paste import view defined just above.
     */
    internal val `lambda$650333499`: @Composable BoxScope.() -> Unit = {
        CompositionLocalProvider(LocalSmallSettingItemState provides true, content = `ComposableSingletons$DesktopScreenProviderKt`.`lambda$827383931`)
    }

    internal val `lambda$345174895`: @Composable BoxScope.() -> Unit = {
        PairingCodeContentView()
    }

    internal val `lambda$-1695829968`: @Composable () -> Unit = {
        ShortcutKeysContentView()
    }

    /**
     * Gives the shortcut keys view the same true value for LocalSmallSettingItemState.
     */
    internal val `lambda$9014512`: @Composable BoxScope.() -> Unit = {
        CompositionLocalProvider(LocalSmallSettingItemState provides true, content = `ComposableSingletons$DesktopScreenProviderKt`.`lambda$-1695829968`)
    }

    internal val `lambda$1409211705`: @Composable BoxScope.() -> Unit = {
        SettingsContentView()
    }

    internal val `lambda$1535110717`: @Composable BoxScope.() -> Unit = {
        AppearanceSettingsContentView()
    }

    internal val `lambda$1803814091`: @Composable () -> Unit = {
        DesktopNetworkSettingsContentView()
    }

    /**
     * Wraps the desktop network settings view in the same way, so its items also read the flag as
     * true.
     */
    internal val `lambda$-1457524725`: @Composable BoxScope.() -> Unit = {
        CompositionLocalProvider(LocalSmallSettingItemState provides true, content = `ComposableSingletons$DesktopScreenProviderKt`.`lambda$1803814091`)
    }

    internal val `lambda$307599366`: @Composable BoxScope.() -> Unit = {
        ShareContentView()
    }
}
