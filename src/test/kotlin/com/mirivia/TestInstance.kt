/*
 * Runs a full app instance for tests in a temporary data folder, with a config naming two free
 * ports and a Koin container built from the app's modules. Build it, start it, send requests with
 * call, then close it to stop its services and free the client and the container. start moves the
 * new entries out of the JVM-wide service registry, and close puts them back just before stopping,
 * so concurrent instances stop only their own services.
 */
package com.mirivia

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okio.Path
import okio.Path.Companion.toOkioPath
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/**
 * One MiriVia instance as the start builds it (MiriVia.modules, MiriVia.startServices), in its own
 * temporary data folder with free ports on 127.0.0.1.
 */
class TestInstance(
    val dataDir: Path = Files.createTempDirectory("mirivia-test").toOkioPath(),
) : AutoCloseable {
    val cliPort = freePort()
    val pastePort = freePort()

    init {
        val configFile = dataDir.toFile().resolve("appConfig.json")
        // An existing config is kept, so an instance on a reused data folder keeps that folder's
        // ports and settings and leaves its own free ports unused.
        if (!configFile.exists()) configFile.writeText("""{"cliPort": $cliPort, "port": $pastePort}""")
    }

    /**
     * Initializers and init blocks run in declaration order, so the config file exists before the
     * container is created.
     */
    val koin: Koin = koinApplication { modules(MiriVia.modules(dataDir)) }.koin

    private val client = HttpClient(CIO)

    // MiriVia.managedServices is one map for the whole JVM: between start and close each instance
    // keeps its own entries aside, so two instances run side by side through the same start and stop.
    private val services = mutableMapOf<MiriVia.Companion.ManagedService, Any>()

    fun start(): TestInstance =
        apply {
            MiriVia.startServices(koin)
            services.putAll(MiriVia.managedServices)
            MiriVia.managedServices.clear()
        }

    /** Sends [body] (JSON text unless [contentType] says otherwise) and answers the status code with the parsed JSON body. */
    fun call(
        method: HttpMethod,
        path: String,
        body: Any? = null,
        contentType: ContentType = ContentType.Application.Json,
    ): Pair<Int, JsonElement> =
        runBlocking {
            val response =
                client.request("http://127.0.0.1:${config().cliPort}$path") {
                    this.method = method
                    contentType(contentType)
                    // Bodies of any other type, including null, send no body.
                    when (body) {
                        is String -> setBody(body)
                        is ByteArray -> setBody(body)
                    }
                }
            response.status.value to Json.parseToJsonElement(response.bodyAsText())
        }

    private fun config() = koin.get<com.mirivia.config.DesktopConfigManager>().currentConfig

    override fun close() {
        MiriVia.managedServices.putAll(services)
        runBlocking { MiriVia.stopServices() }
        client.close()
        koin.close()
    }

    companion object {
        fun freePort(): Int = ServerSocket(0).use { it.localPort }
    }
}
