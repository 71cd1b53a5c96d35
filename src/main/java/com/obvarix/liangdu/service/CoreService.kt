/*
 * Runs as a sticky foreground service that collects device readings and sends them to bound
 * listeners, a custom notification and an optional floating window. Battery temperature and screen
 * on/off arrive through broadcasts. CPU core count, CPU temperature and per-core frequency come
 * from a background thread that polls InfoHelper every two seconds. Clients bind, cast the IBinder
 * to CoreBinder, register an OnResultListener, and may call showEasyWindow to choose which reading
 * the window shows. Listener, window and notification work goes through a main-looper Handler.
 * Notification text appears only after onStartCommand has built the notification, because
 * remoteView is null until then.
 */
package com.obvarix.liangdu.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationCompat

import com.obvarix.liangdu.Config
import com.obvarix.liangdu.LdApp
import com.obvarix.liangdu.MainActivity
import com.obvarix.liangdu.R
import com.obvarix.liangdu.helper.InfoHelper
import com.hjq.window.EasyWindow

import kotlin.random.Random

class CoreService : Service() {

    interface OnResultListener {
        fun onBatteryTemp(temp: Float)
        fun onCpuTemp(temp: Float)
        fun onScreenStatus(ok: Boolean)
        fun onCpuCount(count: Int)
        fun onCpuFrequency(cpuIndex: Int, frequency: Int)
    }

    /**
     * onBind returns a new wrapper holding a direct reference to this service, so clients call the
     * service's methods on their own thread.
     */
    class CoreBinder(val service: CoreService) : Binder() {
        fun register(callback: OnResultListener) = service.register(callback)
        fun unRegister(callback: OnResultListener) = service.unRegister(callback)
        fun showEasyWindow(type: Int) = service.showEasyWindow(type)
    }

    /**
     * The receiver and the posted monitor blocks iterate this list on the main thread. A listener
     * that registers or unregisters from inside a callback changes the list while it is being
     * iterated.
     */
    private val listeners = ArrayList<OnResultListener>()
    override fun onBind(intent: Intent): IBinder = CoreBinder(this)

    private lateinit var mNotificationManager: NotificationManager
    private var mainNotification: Notification? = null

    private val handler = Handler(Looper.getMainLooper())
    private var easyWindowView: View? = null
    private val TAG = CoreService::class.java.simpleName

    /**
     * Chooses what updateValue writes into the window: 0 is battery temperature, 1 is CPU
     * temperature and 2 is CPU frequency. It is -1 until showEasyWindow runs, and then no branch
     * updates the window. It is volatile because the monitor thread reads it.
     */
    @Volatile
    private var type = -1


    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
                val tempf = temp / 10.0f
                updateRemoteViewBattery(tempf)
                batteryTemp = tempf
                for (listener in listeners) {
                    listener.onBatteryTemp(tempf)
                }
                if (type == 0) updateValue("${(temp / 10)}℃")
            } else if (intent.action == Intent.ACTION_SCREEN_ON) {
                for (listener in listeners) listener.onScreenStatus(true)
            } else if (intent.action == Intent.ACTION_SCREEN_OFF) {
                for (listener in listeners) listener.onScreenStatus(false)
            }
        }
    }

    val NOTIFICATION_ID = 10

    /**
     * Posted because the monitor thread calls it. It does nothing while no window has been shown.
     */
    private fun updateValue(value: String) {
        handler.post {
            easyWindowView?.findViewById<TextView>(R.id.tvMsg)?.text = value
        }
    }

    /**
     * Replays the core count and the last battery temperature at once. CPU temperature and
     * frequencies reach a new listener only on the next monitor pass, up to two seconds later.
     */
    fun register(callback: OnResultListener) {
        listeners.add(callback)
        callback.onCpuCount(cpuCount)
        callback.onBatteryTemp(batteryTemp)
    }

    fun unRegister(callback: OnResultListener) {
        listeners.remove(callback)
    }

    fun showEasyWindow(type: Int) {
        this.type = type
        // A tag of "2" or "3" picks one of the alternate layouts, and any other value picks the
        // default layout.
        val tag = LdApp.instance().getStringValue(Config.TAG_ICON_TYPE)
        val layoutID: Int
        when (tag) {
            "2" -> {
                layoutID = R.layout.dialog_window2
            }
            "3" -> {
                layoutID = R.layout.dialog_window3
            }
            else -> {
                layoutID = R.layout.dialog_window
            }
        }
        // easyWindowView is replaced by the newest window's content view, so later updates reach
        // only that window.
        EasyWindow.with(application)
            .setTag("Temp")
            .setContentView(layoutID)
            .setDraggable()
            .setGravity(Gravity.BOTTOM or Gravity.RIGHT)
            .apply {
                easyWindowView = contentView
                show()
            }
        // Fills the battery value at once, formatted as a float such as "35.6℃", while broadcasts
        // show whole degrees. Types 1 and 2 wait for the monitor loop.
        if (type == 0) updateValue("${batteryTemp}℃")
    }

    private var remoteView: RemoteViews? = null
    override fun onCreate() {
        super.onCreate()
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        randomTemp = Random.nextInt(2, 5)
        registerReceiver(mBroadcastReceiver, IntentFilter(Intent.ACTION_SCREEN_ON))
        registerReceiver(mBroadcastReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns its last intent and the
        // temperature is known before any new broadcast. Here the fallback is 0, not the -1 used
        // in the receiver.
        val intent = registerReceiver(mBroadcastReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        batteryTemp = intent!!.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f
        cpuCount = InfoHelper.getInstance().numCores
        // This loops once every 2 s until onDestroy interrupts the thread. Listener and notification
        // work is posted to the main looper, so listeners are only called on the main thread, the
        // same thread as the receiver.
        monitor = object : Thread() {
            // Read and written only inside main-thread posts. The notification is refreshed only
            // when the CPU temperature changes.
            private var lastCpuTemp = 0f
            override fun run() {
                while (true) {
                    handler.post {
                        for (listener in listeners) {
                            listener.onCpuCount(cpuCount)
                        }
                        val temp = InfoHelper.getInstance().cpuTemp
                        val tempf: Float
                        // The "Unknow" result from InfoHelper becomes 0f, and listeners receive
                        // that 0f as a reading.
                        if (temp == "Unknow") tempf = 0f
                        else tempf = temp.toFloat()
                        for (listener in listeners) {
                            listener.onCpuTemp(tempf)
                        }
                        if (type == 1) updateValue("${tempf.toInt()}℃")
                        if (lastCpuTemp != tempf) {
                            lastCpuTemp = tempf
                            handler.post {
                                updateRemoteViewCPU(lastCpuTemp)
                            }
                        }
                    }
                    // Frequencies are read on the monitor thread. Each iteration captures its own
                    // i and cpu values, so every posted block reports the right core. cpuCount is
                    // fixed in onCreate, and a count of 0 sends no frequencies.
                    for (i in 0 until cpuCount) {
                        val cpu = InfoHelper.getInstance().getCpuFreq("cpu$i")
                        // Each core's value is posted in turn, so with type 2 the window ends up
                        // showing the last core. With 8 cores, that is cpu7's value.
                        if (type == 2) updateValue("$cpu")
                        handler.post {
                            for (listener in listeners) {
                                listener.onCpuFrequency(i, cpu)
                            }
                        }
                    }
                    // An interrupt that arrives outside sleep still sets the thread's flag, so the
                    // next sleep throws and the loop ends within one pass.
                    try {
                        sleep(2000)
                    } catch (e: InterruptedException) {
                        return
                    }
                }
            }
        }.apply { start() }
    }

    private var builder: NotificationCompat.Builder? = null
    @Volatile
    private var cpuCount = 0
    private var monitor: Thread? = null
    @Volatile
    private var batteryTemp = 0f
    /**
     * Shared rebuild counter. Both update methods run on the main thread.
     */
    @Volatile
    private var index = 0
    @Volatile
    private var randomTemp = 0
    /**
     * Builds mainNotification before startForeground needs it. Every start command rebuilds the
     * notification and replaces remoteView.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotification("liangdu")
        // 开启前台服务（也就是创建Notification显示在通知栏）
        startForeground(NOTIFICATION_ID, mainNotification)
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same receiver object was registered with three filters, and one unregisterReceiver
        // call removes all of them.
        unregisterReceiver(mBroadcastReceiver)
        EasyWindow.cancelAll()
        // Blocks the thread has already posted may still run after the service is destroyed.
        monitor?.interrupt()
    }

    private fun getMainPendingIntent(): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        // Android 12 and later require an explicit mutability flag, so those versions get
        // FLAG_IMMUTABLE.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.S
        ) {
            PendingIntent.getActivity(
                this,
                1003,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                1003,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return pendingIntent
    }

    private fun updateRemoteViewCPU(cpu: Float) {
        // index is shared by the CPU and battery updates. Every 100th update rebuilds the
        // notification, and with it a fresh RemoteViews carrying no queued text changes; that
        // update's own value is still set on it.
        index++
        if (index % 100 == 0) {
            createNotification("liangdu")
            index = 0
        }
        // Updates that arrive before onStartCommand are dropped, because remoteView is still null.
        if (remoteView != null) {
            remoteView?.setTextViewText(R.id.tvCpu, "${cpu.toInt()}/100℃")
            mNotificationManager.notify(NOTIFICATION_ID, mainNotification)
        }
    }

    private fun updateRemoteViewBattery(battery: Float) {
        index++
        if (index % 100 == 0) {
            createNotification("liangdu")
            index = 0
        }
        batteryTemp = battery
        if (remoteView != null) {
            // toInt truncates, so 35.6 appears as "35/100℃".
            remoteView?.setTextViewText(R.id.tvBattery, "${battery.toInt()}/100℃")
            mNotificationManager.notify(NOTIFICATION_ID, mainNotification)
        }
    }

    private fun createNotification(channelId: String) {
        //创建 Notification.Builder 对象
        // 由于8.0以后需要渠道,所以利用Compat兼容
        // 8.0及以上版本需要自己手动创建 Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later, the channel's IMPORTANCE_MIN governs the notification, not
            // the builder's PRIORITY_HIGH. Creating the channel again with the same id on each
            // rebuild does not change an importance that is already set.
            val channel = NotificationChannel(
                channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_MIN
            )
            // Configure the notification channel.
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.description = getString(R.string.app_name)
            channel.setSound(null, null)
            mNotificationManager.createNotificationChannel(channel)
        }
        builder = NotificationCompat.Builder(this@CoreService, channelId)
        // Each rebuild replaces remoteView, and the next notify call posts the new
        // mainNotification.
        remoteView = RemoteViews(this.packageName, R.layout.layout_remoteview)
        builder!!
            .setSmallIcon(R.mipmap.ic_launcher)
            .setCustomContentView(remoteView)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        mainNotification = builder!!.build()

    }
}
