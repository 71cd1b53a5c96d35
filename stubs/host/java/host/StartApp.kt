// Stand-in for launching the app on a phone: starts the server (LdServer), the MQTT broker (Broker)
// and the radiator socket's hotspot (RadiatorSocket), points the app's settings at them and runs the
// app under Robolectric (LdApp, CoreService, MainActivity) for a while, then saves a screenshot.
package host

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import com.obvarix.liangdu.Config
import com.obvarix.liangdu.MainActivity
import com.obvarix.liangdu.service.CoreService
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.GraphicsMode

/**
 * Settings (system properties): liangdu.serverPort (0 = free), liangdu.dataDir (target/liangdu-server),
 * liangdu.brokerPort (0 = free), liangdu.hotspotPort (0 = free), liangdu.productKey, liangdu.deviceName,
 * liangdu.runSeconds (5), liangdu.screenshot (target/liangdu-start.png). The chosen addresses reach the
 * sandbox as liangdu.url, liangdu.mqttUrl and liangdu.hotspotPort.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = LdServer(Integer.getInteger("liangdu.serverPort", 0),
            File(System.getProperty("liangdu.dataDir", "target/liangdu-server")))
        server.start()
        val broker = Broker(Integer.getInteger("liangdu.brokerPort", 0)).start()
        val socket = RadiatorSocket(System.getProperty("liangdu.productKey", "a1LdRadiatr"),
            System.getProperty("liangdu.deviceName", "LDSOCKET0001"), server.url, broker.url,
            Integer.getInteger("liangdu.hotspotPort", 0))
        val hotspotPort = socket.startHotspot()
        System.setProperty("liangdu.url", server.url)
        System.setProperty("liangdu.mqttUrl", broker.url)
        System.setProperty("liangdu.hotspotPort", hotspotPort.toString())
        System.setProperty("liangdu.productKey", socket.productKey)
        val result = JUnitCore.runClasses(Host::class.java)
        result.failures.forEach { println(it.trace) }
        socket.stop()
        broker.stop()
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /** Applies the settings a run passes as system properties (inside the sandbox's copy of Config). */
    fun applySettings() {
        Config.URL = System.getProperty("liangdu.url", Config.URL)
        Config.MQTT_URL = System.getProperty("liangdu.mqttUrl", Config.MQTT_URL)
        Config.HOTSPOT_HOST = "127.0.0.1"
        Config.HOTSPOT_PORT = Integer.getInteger("liangdu.hotspotPort", Config.HOTSPOT_PORT)
        Config.PRODUCT_KEY_RADIATOR = System.getProperty("liangdu.productKey", Config.PRODUCT_KEY_RADIATOR)
    }

    /** The phone's sticky battery state, in tenths of a degree (80 % charged). */
    fun battery(tenths: Int) {
        @Suppress("DEPRECATION")
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    /**
     * CoreService created for real (battery at 31.5 °C), the intent LdApp started delivered to
     * onStartCommand as the phone does, and its own binder delivered to bindService.
     */
    fun coreService(): CoreService {
        battery(315)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CoreService::class.java)
        val controller = Robolectric.buildService(CoreService::class.java, intent).create()
        shadowOf(app).nextStartedService?.let { controller.withIntent(it).startCommand(0, 1) }
        val service = controller.get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, CoreService::class.java), service.onBind(intent))
        return service
    }

    /** Draws the view tree of [root] at the screen size into a PNG at [path]. */
    fun screenshot(root: View, path: String): File {
        val dm = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, dm.widthPixels, dm.heightPixels)
        val bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(path).absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The phone: the manifest's LdApp, CoreService running for real and bound, MainActivity shown. */
    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
    class Host {
        @Test
        fun run() {
            applySettings()
            coreService()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val looper = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + (System.getProperty("liangdu.runSeconds", "5").toDouble() * 1000).toLong()
            while (System.currentTimeMillis() < end) {
                looper.idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            looper.idle()
            val file = screenshot(activity.window.decorView,
                System.getProperty("liangdu.screenshot", "target/liangdu-start.png"))
            println("screenshot: $file")
        }
    }
}
