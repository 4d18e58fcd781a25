// Stand-in for every backend the app talks to, none of which can be had here: the app API, the pay
// backend, the login host, feedback, statistics and data center, channel, and Alibaba OSS. One JDK
// HTTP server on loopback; state in memory, seeded from stubs/server/seed.json.
package standin

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class StandInServer private constructor(private val http: HttpServer, val store: Store) {
    val url: String = "http://127.0.0.1:${http.address.port}"

    private val oss = Oss(store)
    private val routes = AppApi(store, url).routes + Pay(store).routes + Login(store, url).routes +
        Feedback(store, url).routes + Statistics(store).routes + Channel(store).routes

    init {
        http.createContext("/") { exchange ->
            val call = Call(exchange)
            try {
                synchronized(store) {
                    if (!oss.handle(call)) routes[call.path]?.invoke(call) ?: call.replyText("{\"code\":404,\"msg\":\"not found\"}", 404)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                call.replyText("{\"code\":500,\"msg\":\"${e.javaClass.simpleName}\"}", 500)
            }
        }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        http.start()
    }

    /** Points every host setting the app reads at this server (system properties). */
    fun pointSettings(): StandInServer {
        System.setProperty("lipsync.baseUrl", "$url/")
        HOSTS.forEach { System.setProperty("lipsync.$it.host", url) }
        return this
    }

    fun stop() = http.stop(0)

    companion object {
        /** lipsync.<name>.host: each holds the server's URL (scheme, host and port). */
        val HOSTS = listOf("pay", "login", "feedback", "statics", "datacenter", "channel")

        /** Starts the server on a loopback port (0: a free one), seeded from [seed]. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seed: File = File(System.getProperty("lipsync.seed", "stubs/server/seed.json"))): StandInServer =
            StandInServer(HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0), Store(seed))

        /** Runs the server alone: `StandInServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080).pointSettings()
            println("stand-in server at ${server.url}")
            Thread.currentThread().join()
        }
    }
}
