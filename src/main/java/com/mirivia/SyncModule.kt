/*
 * Registers the sync and pairing services, the paste Server, and one shared CIO HttpClient that
 * reads and writes JSON. The client is closed together with its Koin definition, which releases
 * its engine.
 */
package com.mirivia

import com.mirivia.cli.CliPairingService
import com.mirivia.net.Server
import com.mirivia.sync.NearbyDeviceManager
import com.mirivia.sync.PendingKeyExchangeStore
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Discovery, pairing and the paste server, with the HTTP client that talks to peers' paste servers.
 */
fun syncModule(): Module =
    module {
        singleOf(::PendingKeyExchangeStore)
        singleOf(::NearbyDeviceManager)
        singleOf(::CliPairingService)
        singleOf(::Server)
        single {
            // requestTimeout below is in milliseconds and bounds each whole request, so a call to
            // a peer gives up after ten seconds.
            HttpClient(CIO) {
                install(ContentNegotiation) { json() }
                // A device that went away must not hold a CLI call for long.
                engine { requestTimeout = 10_000 }
            }
        } onClose { it?.close() }
    }
