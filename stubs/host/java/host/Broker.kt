// Stand-in for the app's MQTT broker (the host behind Config.MQTT_URL): Debian's mosquitto run as a
// child process on 127.0.0.1 with a generated config (one listener, anonymous clients allowed).
package host

import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files

class Broker(private val requestedPort: Int = 0, private val executable: String = "/usr/sbin/mosquitto") {
    private var process: Process? = null

    var port: Int = requestedPort
        private set
    val url: String get() = "tcp://127.0.0.1:$port"

    fun start(): Broker {
        if (port == 0) port = ServerSocket(0).use { it.localPort }
        val dir = Files.createTempDirectory("liangdu-broker").toFile()
        val conf = File(dir, "mosquitto.conf")
        conf.writeText("listener $port 127.0.0.1\nallow_anonymous true\npersistence false\n")
        val log = File(dir, "mosquitto.log")
        val p = ProcessBuilder(executable, "-c", conf.absolutePath)
            .redirectErrorStream(true).redirectOutput(log).start()
        process = p
        Runtime.getRuntime().addShutdownHook(Thread { p.destroyForcibly() })
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                Socket().use { it.connect(InetSocketAddress("127.0.0.1", port), 200) }
                break
            } catch (e: Exception) {
                if (!p.isAlive || System.currentTimeMillis() > deadline) {
                    stop()
                    throw IllegalStateException("mosquitto did not start on port $port: " + log.readText())
                }
                Thread.sleep(50)
            }
        }
        println("[Broker] mosquitto listening on $url")
        return this
    }

    fun stop() {
        process?.let {
            it.destroy()
            if (!it.waitFor(3, java.util.concurrent.TimeUnit.SECONDS)) it.destroyForcibly()
        }
        process = null
    }
}
