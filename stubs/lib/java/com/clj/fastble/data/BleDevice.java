// Stand-in for FastBle's com.clj.fastble.data.BleDevice (library not served here): a scanned
// device with its name, address and raw advertisement bytes; Parcelable so it can travel in an
// Intent.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {

    private final BluetoothDevice mDevice;
    private final String mName;
    private final byte[] mScanRecord;

    public BleDevice(BluetoothDevice device, String name, byte[] scanRecord) {
        mDevice = device;
        mName = name;
        mScanRecord = scanRecord;
    }

    protected BleDevice(Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mName = in.readString();
        mScanRecord = in.createByteArray();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mName;
    }

    /**
     * Throws a NullPointerException when no BluetoothDevice was given, where FastBle's BleDevice
     * returns an empty string.
     */
    public String getMac() {
        return mDevice.getAddress();
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDevice, flags);
        dest.writeString(mName);
        dest.writeByteArray(mScanRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    @Override
    public String toString() {
        return "BleDevice{name=" + mName + ", mac=" + getMac() + "}";
    }
}
