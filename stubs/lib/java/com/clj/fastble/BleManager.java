// Stand-in for FastBle's com.clj.fastble.BleManager (library not served here): a small BLE client
// over android.bluetooth with the members this app calls. Scans with BluetoothLeScanner, connects
// with connectGatt (then discovers services), and runs MTU requests, notification subscriptions
// (CCC descriptor 0x2902) and writes one at a time per connection. Every callback reaches the app
// on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Imitates FastBle's BleManager singleton. A connection counts as connected only after service
 * discovery succeeds. Each connection has a timer of connectOverTime: if it expires or the
 * connection fails, another Conn for the same address is opened after the set interval, while
 * attempts remain. GATT operations on a connection go through one queue, and each operation gets
 * its own operateTimeout. Pending operations are failed when the connection closes.
 */
public class BleManager {

    private static final String TAG = "FastBle";
    private static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_TIMEOUT = 10000;

    // Operation outcomes besides a GATT status.
    private static final int TIMEOUT = -1;
    private static final int NOT_STARTED = -2;
    private static final int NOT_CONNECTED = -3;

    private static final int KIND_MTU = 0;
    private static final int KIND_DESCRIPTOR = 1;
    private static final int KIND_WRITE = 2;

    private static BleManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    private Context context;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;

    private volatile BleScanCallback scanCallback;
    private final Map<String, BleDevice> scanResults = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::cancelScan;
    private final ScanCallback leCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onFound(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed " + errorCode);
            cancelScan();
        }
    };

    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /** After a failed connection attempt, tries count more times, intervalMillis apart. */
    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = count;
        reConnectInterval = intervalMillis;
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public BleManager setOperateTimeout(long millis) {
        operateTimeout = millis;
        return this;
    }

    private void log(String msg) {
        if (log) Log.i(TAG, msg);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    // ---- scan ----

    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        synchronized (this) {
            if (scanner == null || scanCallback != null) {
                main.post(() -> callback.onScanStarted(false));
                return;
            }
            scanCallback = callback;
            scanResults.clear();
        }
        main.post(() -> callback.onScanStarted(true));
        main.postDelayed(scanTimeout, SCAN_TIMEOUT);
        try {
            scanner.startScan(leCallback);
        } catch (SecurityException e) {
            log("scan refused: " + e);
            cancelScan();
        }
    }

    private void onFound(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        if (name == null && result.getScanRecord() != null) name = result.getScanRecord().getDeviceName();
        BleDevice bleDevice = new BleDevice(device, name,
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
        BleScanCallback callback;
        boolean first;
        synchronized (this) {
            callback = scanCallback;
            if (callback == null) return;
            first = !scanResults.containsKey(bleDevice.getMac());
            if (first) scanResults.put(bleDevice.getMac(), bleDevice);
        }
        main.post(() -> {
            // Dropped once the scan that found it has ended.
            if (scanCallback != callback) return;
            callback.onLeScan(bleDevice);
            if (first) callback.onScanning(bleDevice);
        });
    }

    public void cancelScan() {
        BleScanCallback callback;
        List<BleDevice> list;
        synchronized (this) {
            callback = scanCallback;
            if (callback == null) return;
            scanCallback = null;
            list = new ArrayList<>(scanResults.values());
        }
        main.removeCallbacks(scanTimeout);
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            try {
                scanner.stopScan(leCallback);
            } catch (RuntimeException e) {
                log("stopScan: " + e);
            }
        }
        main.post(() -> callback.onScanFinished(list));
    }

    // ---- connection ----

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        Conn old = conns.remove(bleDevice.getMac());
        if (old != null) old.close(false, 0, null, false);
        Conn conn = new Conn(bleDevice, callback, 0);
        conns.put(bleDevice.getMac(), conn);
        main.post(callback::onStartConnect);
        conn.open();
    }

    public boolean isConnected(BleDevice bleDevice) {
        Conn conn = bleDevice == null ? null : conns.get(bleDevice.getMac());
        return conn != null && conn.connected && !conn.closed;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        return isConnected(bleDevice) ? conns.get(bleDevice.getMac()).gatt : null;
    }

    public void disconnect(BleDevice bleDevice) {
        Conn conn = bleDevice == null ? null : conns.get(bleDevice.getMac());
        if (conn != null) conn.disconnect();
    }

    public void disconnectAllDevice() {
        for (Conn conn : new ArrayList<>(conns.values())) conn.disconnect();
    }

    public void destroy() {
        disconnectAllDevice();
        cancelScan();
    }

    // ---- operations ----

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        // There is no range check on mtu here, so any value goes straight to requestMtu. FastBle's
        // setMtu instead reports onSetMTUFailure at once for a value above 512 or below 23.
        Conn conn = connected(bleDevice);
        if (conn == null) {
            main.post(() -> callback.onSetMTUFailure(exception(NOT_CONNECTED)));
            return;
        }
        conn.enqueue(new Op(KIND_MTU, gatt -> gatt.requestMtu(mtu), (status, value) -> {
            if (status == BluetoothGatt.GATT_SUCCESS) main.post(() -> callback.onMtuChanged(value));
            else main.post(() -> callback.onSetMTUFailure(exception(status)));
        }));
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        Conn conn = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = conn == null ? null : conn.find(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            main.post(() -> callback.onNotifyFailure(conn == null ? exception(NOT_CONNECTED)
                    : new BleException(BleException.ERROR_CODE_OTHER, "characteristic not found: " + characteristicUuid)));
            return;
        }
        conn.enqueue(new Op(KIND_DESCRIPTOR, gatt -> {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR);
            if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)) return false;
            conn.notifies.put(characteristic.getUuid(), callback);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        }, (status, value) -> {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                main.post(callback::onNotifySuccess);
            } else {
                conn.notifies.remove(characteristic.getUuid(), callback);
                main.post(() -> callback.onNotifyFailure(exception(status)));
            }
        }));
    }

    /** Writes data in packets of (MTU - 3) bytes, one after another. */
    public void write(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        Conn conn = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = conn == null ? null : conn.find(serviceUuid, characteristicUuid);
        if (characteristic == null || data == null || data.length == 0) {
            main.post(() -> callback.onWriteFailure(conn == null ? exception(NOT_CONNECTED)
                    : new BleException(BleException.ERROR_CODE_OTHER, characteristic == null ? "characteristic not found: " + characteristicUuid : "data is empty")));
            return;
        }
        // The packet size is the larger of 20 and the negotiated MTU minus 3, so packets grow once
        // setMtu has raised the MTU. FastBle's write by default splits into 20-byte packets
        // whatever the MTU. For example, after an MTU of 185, a 100-byte payload gives size 182
        // and total (100 + 181) / 182 = 1, so it goes as one packet here but as five 20-byte
        // packets in FastBle.
        int size = Math.max(20, conn.mtu - 3);
        int total = (data.length + size - 1) / size;
        boolean[] failed = {false};
        for (int i = 0; i < total; i++) {
            int current = i + 1;
            byte[] packet = Arrays.copyOfRange(data, i * size, Math.min(data.length, current * size));
            conn.enqueue(new Op(KIND_WRITE, gatt -> {
                if (failed[0]) return false;
                characteristic.setValue(packet);
                return gatt.writeCharacteristic(characteristic);
            }, (status, value) -> {
                if (failed[0]) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    main.post(() -> callback.onWriteSuccess(current, total, packet));
                } else {
                    failed[0] = true;
                    main.post(() -> callback.onWriteFailure(exception(status)));
                }
            }));
        }
    }

    private Conn connected(BleDevice bleDevice) {
        return isConnected(bleDevice) ? conns.get(bleDevice.getMac()) : null;
    }

    private static BleException exception(int status) {
        switch (status) {
            case TIMEOUT:
                return new BleException(BleException.ERROR_CODE_TIMEOUT, "操作超时");
            case NOT_STARTED:
                return new BleException(BleException.ERROR_CODE_GATT, "gatt操作未能开始");
            case NOT_CONNECTED:
                return new BleException(BleException.ERROR_CODE_OTHER, "设备未连接");
            default:
                return new BleException(BleException.ERROR_CODE_GATT, "gatt status = " + status);
        }
    }

    private interface Starter {
        boolean start(BluetoothGatt gatt);
    }

    private interface Done {
        void done(int status, int value);
    }

    /** One GATT operation; a connection runs one at a time. */
    private static final class Op {
        final int kind;
        final Starter starter;
        final Done done;
        Runnable timeout;

        Op(int kind, Starter starter, Done done) {
            this.kind = kind;
            this.starter = starter;
            this.done = done;
        }
    }

    /** One connection: its GATT callback dispatches to the app's callbacks. */
    private final class Conn extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final int attempt;
        final Map<UUID, BleNotifyCallback> notifies = new ConcurrentHashMap<>();
        final ArrayDeque<Op> queue = new ArrayDeque<>();
        final Runnable overTime = () -> close(false, 0, exception(TIMEOUT), true);
        volatile BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean closed;
        volatile boolean activeDisconnect;
        volatile int mtu = 23;
        Op current;

        Conn(BleDevice device, BleGattCallback callback, int attempt) {
            this.device = device;
            this.callback = callback;
            this.attempt = attempt;
        }

        void open() {
            if (closed) return;
            main.postDelayed(overTime, connectOverTime);
            BluetoothGatt g = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            if (g == null) close(false, 0, new BleException(BleException.ERROR_CODE_OTHER, "connectGatt failed"), true);
            else if (gatt == null) gatt = g;
        }

        void disconnect() {
            activeDisconnect = true;
            BluetoothGatt g = gatt;
            if (connected && g != null) g.disconnect();
            // Without a state change reported at once, the connection is ended here.
            close(true, 0, null, false);
        }

        /**
         * Ends this connection. A connection that never completed reports failure (retrying while
         * attempts remain) when failure is given; a completed one reports onDisConnected.
         */
        void close(boolean active, int status, BleException failure, boolean retry) {
            List<Op> pending;
            synchronized (this) {
                if (closed) return;
                closed = true;
                pending = new ArrayList<>(queue);
                if (current != null) pending.add(0, current);
                queue.clear();
                current = null;
            }
            main.removeCallbacks(overTime);
            for (Op op : pending) {
                main.removeCallbacks(op.timeout);
                op.done.done(NOT_CONNECTED, 0);
            }
            BluetoothGatt g = gatt;
            if (g != null) {
                if (!connected) g.disconnect();
                g.close();
            }
            if (connected) {
                conns.remove(device.getMac(), this);
                main.post(() -> callback.onDisConnected(active, device, g, status));
            } else if (failure != null && retry && attempt < reConnectCount) {
                log("reconnect " + device.getMac());
                Conn next = new Conn(device, callback, attempt + 1);
                if (conns.replace(device.getMac(), this, next)) main.postDelayed(next::open, reConnectInterval);
            } else {
                conns.remove(device.getMac(), this);
                if (failure != null) main.post(() -> callback.onConnectFail(device, failure));
            }
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        synchronized void enqueue(Op op) {
            if (closed) {
                op.done.done(NOT_CONNECTED, 0);
                return;
            }
            queue.add(op);
            if (current == null) next();
        }

        private synchronized void next() {
            while (current == null && !queue.isEmpty() && !closed) {
                Op op = queue.poll();
                current = op;
                op.timeout = () -> finish(op, TIMEOUT, 0);
                main.postDelayed(op.timeout, operateTimeout);
                boolean started;
                try {
                    started = op.starter.start(gatt);
                } catch (RuntimeException e) {
                    log("operation failed: " + e);
                    started = false;
                }
                if (!started) finish(op, NOT_STARTED, 0);
            }
        }

        private synchronized void finish(Op op, int status, int value) {
            if (current != op) return;
            current = null;
            main.removeCallbacks(op.timeout);
            op.done.done(status, value);
            next();
        }

        private synchronized void finishKind(int kind, int status, int value) {
            if (current != null && current.kind == kind) finish(current, status, value);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            log("state " + device.getMac() + " status=" + status + " newState=" + newState);
            if (closed) return;
            gatt = g;
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!connected && !g.discoverServices()) {
                    close(false, status, new BleException(BleException.ERROR_CODE_GATT, "discoverServices failed"), true);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                close(activeDisconnect, status, exception(status), true);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (closed || connected) return;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                close(false, status, exception(status), true);
                return;
            }
            gatt = g;
            connected = true;
            main.removeCallbacks(overTime);
            main.post(() -> callback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) mtu = newMtu;
            finishKind(KIND_MTU, status, newMtu);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            finishKind(KIND_DESCRIPTOR, status, 0);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            finishKind(KIND_WRITE, status, 0);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic, characteristic.getValue());
        }

        private void changed(BluetoothGattCharacteristic characteristic, byte[] value) {
            BleNotifyCallback notifyCallback = notifies.get(characteristic.getUuid());
            if (notifyCallback == null || value == null) return;
            byte[] data = value.clone();
            main.post(() -> notifyCallback.onCharacteristicChanged(data));
        }
    }
}
