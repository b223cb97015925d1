/*
 * Holds each desktop screen's content as a composable lambda stored in a val of this object, so it
 * is created once and every reader gets the same instance. Most entries take a BoxScope receiver
 * and call a single content view. Three wrap a receiver-less entry in CompositionLocalProvider
 * with LocalSmallSettingItemState set to true, so those screens render with small setting items.
 * @JvmField exposes each val as a plain static field with no getter.
 */
package com.mirivia.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.mirivia.ui.base.ShareContentView
import com.mirivia.ui.devices.DesktopPromoteGuide
import com.mirivia.ui.devices.PairingCodeContentView
import com.mirivia.ui.extension.CliToolContentView
import com.mirivia.ui.extension.ExtensionContentView
import com.mirivia.ui.extension.mcp.McpContentView
import com.mirivia.ui.extension.ocr.OCRContentView
import com.mirivia.ui.extension.sourcecontrol.SourceControlContentView
import com.mirivia.ui.paste.PasteExportContentView
import com.mirivia.ui.paste.PasteImportContentView
import com.mirivia.ui.settings.AppearanceSettingsContentView
import com.mirivia.ui.settings.DesktopNetworkSettingsContentView
import com.mirivia.ui.settings.SettingsContentView
import com.mirivia.ui.settings.ShortcutKeysContentView

object ComposableSingletonsDesktopScreenProvider {

    @JvmField
    val lambda1409211705: @Composable BoxScope.() -> Unit = {
        SettingsContentView()
    }

    /**
     * Declared without a BoxScope receiver so it can be passed directly as the content argument of
     * CompositionLocalProvider in lambda384129226, which expects a plain () -> Unit.
     */
    @JvmField
    val lambda561179658: @Composable () -> Unit = {
        PasteExportContentView()
    }

    @JvmField
    val lambda650333499: @Composable BoxScope.() -> Unit = {
        PasteImportContentView()
    }

    @JvmField
    val lambda780736423: @Composable BoxScope.() -> Unit = {
        AboutContentView()
    }

    @JvmField
    val lambda1412998158: @Composable BoxScope.() -> Unit = {
        ChangeLogContentView()
    }

    @JvmField
    val lambda1535110717: @Composable BoxScope.() -> Unit = {
        AppearanceSettingsContentView()
    }

    @JvmField
    val lambda1124327513: @Composable BoxScope.() -> Unit = {
        ExtensionContentView()
    }

    @JvmField
    val lambda1877773298: @Composable BoxScope.() -> Unit = {
        CliToolContentView()
    }

    @JvmField
    val lambdaNeg1216522633: @Composable BoxScope.() -> Unit = {
        McpContentView()
    }

    @JvmField
    val lambdaNeg1020082181: @Composable BoxScope.() -> Unit = {
        OCRContentView()
    }

    @JvmField
    val lambdaNeg700884193: @Composable BoxScope.() -> Unit = {
        SourceControlContentView()
    }

    /**
     * Takes no receiver, so it can be invoked outside a BoxScope.
     */
    @JvmField
    val lambdaNeg1898603947: @Composable () -> Unit = {
        DesktopPromoteGuide()
    }

    /**
     * Receiver-less for the same reason: it is the content that lambdaNeg1457524725 hands to
     * CompositionLocalProvider.
     */
    @JvmField
    val lambda1803814091: @Composable () -> Unit = {
        DesktopNetworkSettingsContentView()
    }

    /**
     * The provided value applies only inside this subtree, so lambda1803814091 invoked on its own
     * does not set the small-item flag.
     */
    @JvmField
    val lambdaNeg1457524725: @Composable BoxScope.() -> Unit = {
        // Network settings shown with small setting items
        CompositionLocalProvider(LocalSmallSettingItemState provides true, lambda1803814091)
    }

    @JvmField
    val lambda307599366: @Composable BoxScope.() -> Unit = {
        ShareContentView()
    }

    @JvmField
    val lambda384129226: @Composable BoxScope.() -> Unit = {
        // Paste export shown with small setting items
        CompositionLocalProvider(LocalSmallSettingItemState provides true, lambda561179658)
    }

    /**
     * Receiver-less so lambda9014512 can pass it straight to CompositionLocalProvider.
     */
    @JvmField
    val lambdaNeg1695829968: @Composable () -> Unit = {
        ShortcutKeysContentView()
    }

    @JvmField
    val lambda9014512: @Composable BoxScope.() -> Unit = {
        // Shortcut keys shown with small setting items
        CompositionLocalProvider(LocalSmallSettingItemState provides true, lambdaNeg1695829968)
    }

    @JvmField
    val lambda345174895: @Composable BoxScope.() -> Unit = {
        PairingCodeContentView()
    }
}
