// Stand-in for FastBle's com.clj.fastble.callback.BleNotifyCallback (library not served here):
// what BleManager.notify reports, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** The value of each notification. */
    public abstract void onCharacteristicChanged(byte[] data);
}
