// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback (library not served here):
// what BleManager.scan reports, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Every advertisement received, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Each device once, the first time it is seen in this scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The devices seen, once the scan period ends or cancelScan is called. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
