// Stand-in for FastBle's com.clj.fastble.callback.BleWriteCallback (library not served here):
// what BleManager.write reports, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /** Packet current (1-based) of total was written; justWrite is that packet. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
