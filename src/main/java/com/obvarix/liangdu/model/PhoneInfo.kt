/*
 * Holds one phone test record (type, model, score, peak CPU and battery readings, core count and
 * three text series) together with 41 nullable spec-sheet strings, and implements Parcelable by
 * hand so the record can travel in an Intent or Bundle. writeToParcel puts all 50 values into the
 * Parcel in declaration order. CREATOR rebuilds the record by reading them back positionally into
 * the constructor. Nothing in the stream names a field, so any parameter that is added, removed or
 * moved must change in three places together: the constructor, writeToParcel and createFromParcel.
 */
package com.obvarix.liangdu.model

import android.os.Parcel
import android.os.Parcelable

//手机测试记录及其参数(EQ_开头为参数表字段)
data class PhoneInfo(
    val type: Int,
    val model: String,
    val score: Int,
    val maxcputemp: Int,
    val maxbatterytemp: Int,
    val cpucore: Int,
    val cputemps: String?,
    val batterytemps: String?,
    val coresfreq: String?,
    val EQ_Productmodel: String?,
    val EQ_Screensize: String,
    val EQ_Screenmaterial: String?,
    val EQ_Screenrefreshrate: String?,
    val EQ_Chargingpower: String?,
    val EQ_pixel: String?,
    val EQ_CPUmodel: String?,
    val EQ_Fingerprintrecognition: String?,
    val EQ_Facialrecognition: String?,
    val EQ_Batterycapacity: String?,
    val EQ_Wiredcharging: String?,
    val EQ_Usagescenarios: String?,
    val EQ_RAMcapacity: String?,
    val EQ_ROMcapacity: String?,
    val EQ_Domesticreleasetime: String?,
    val EQ_Listingdate: String?,
    val EQ_Bodycolor: String?,
    val EQ_length: String?,
    val EQ_width: String?,
    val EQ_thickness: String?,
    val EQ_weight: String?,
    val EQ_CPUfrequency: String?,
    val EQ_CPUcores: String?,
    val EQ_GPUmodel: String?,
    val EQ_RAMstoragetype: String?,
    val EQ_ROMstoragetype: String?,
    val EQ_Screentype: String?,
    val EQ_resolution: String?,
    val EQ_Pixeldensity: String?,
    val EQ_Screenbodyratio: String?,
    val EQ_Touchsamplerate: String?,
    val EQ_Screencolor: String?,
    val EQ_Screenbrightness: String?,
    val EQ_Networktype: String?,
    val EQ_SIMcardtype: String?,
    val EQ_WLANfunction: String?,
    val EQ_Positioningnavigation: String?,
    val EQ_Bluetooth: String?,
    val EQ_NFC: String?,
    val EQ_Bodyinterface: String?,
    val EQ_Batterytype: String?
) : Parcelable {
    // The companion is named CREATOR, so Kotlin emits a static field PhoneInfo.CREATOR. Android's
    // unparceling code looks a Parcelable's creator up by exactly that name, so renaming the
    // companion breaks every read of a PhoneInfo from a Parcel.
    companion object CREATOR : Parcelable.Creator<PhoneInfo> {
        /**
         * The constructor call is positional: the n-th read fills the n-th parameter. Every read
         * must therefore use the same kind (Int or String) as the matching write. For example,
         * reading score with readString would take its int slot as a string and misalign every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel): PhoneInfo {
            // Fields are read in exactly the order writeToParcel writes them. model throws if a
            // null string was written; a record without a spec sheet carries no EQ_Screensize and
            // reads back "".
            return PhoneInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Used when a PhoneInfo array is unparceled; every slot starts null and is filled through
         * createFromParcel.
         */
        override fun newArray(size: Int): Array<PhoneInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // flags is not consulted. Every field is written unconditionally, including nulls, so the
    // reader can always take the same 50 values in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The four temperature and count figures after score go through writeInt, so they travel
        // as 32-bit values and read back unchanged.
        parcel.writeInt(type)
        // model and EQ_Screensize are non-null by type. The remaining strings go through
        // writeString, which also records null, so a missing spec such as EQ_NFC = null reads back
        // as null rather than "".
        parcel.writeString(model)
        parcel.writeInt(score)
        parcel.writeInt(maxcputemp)
        parcel.writeInt(maxbatterytemp)
        parcel.writeInt(cpucore)
        // The three series are passed as opaque text; nothing here parses or checks their format.
        parcel.writeString(cputemps)
        parcel.writeString(batterytemps)
        parcel.writeString(coresfreq)
        parcel.writeString(EQ_Productmodel)
        parcel.writeString(EQ_Screensize)
        parcel.writeString(EQ_Screenmaterial)
        parcel.writeString(EQ_Screenrefreshrate)
        parcel.writeString(EQ_Chargingpower)
        parcel.writeString(EQ_pixel)
        parcel.writeString(EQ_CPUmodel)
        parcel.writeString(EQ_Fingerprintrecognition)
        parcel.writeString(EQ_Facialrecognition)
        parcel.writeString(EQ_Batterycapacity)
        parcel.writeString(EQ_Wiredcharging)
        parcel.writeString(EQ_Usagescenarios)
        parcel.writeString(EQ_RAMcapacity)
        parcel.writeString(EQ_ROMcapacity)
        parcel.writeString(EQ_Domesticreleasetime)
        parcel.writeString(EQ_Listingdate)
        parcel.writeString(EQ_Bodycolor)
        parcel.writeString(EQ_length)
        parcel.writeString(EQ_width)
        parcel.writeString(EQ_thickness)
        parcel.writeString(EQ_weight)
        parcel.writeString(EQ_CPUfrequency)
        parcel.writeString(EQ_CPUcores)
        parcel.writeString(EQ_GPUmodel)
        parcel.writeString(EQ_RAMstoragetype)
        parcel.writeString(EQ_ROMstoragetype)
        parcel.writeString(EQ_Screentype)
        parcel.writeString(EQ_resolution)
        parcel.writeString(EQ_Pixeldensity)
        parcel.writeString(EQ_Screenbodyratio)
        parcel.writeString(EQ_Touchsamplerate)
        parcel.writeString(EQ_Screencolor)
        parcel.writeString(EQ_Screenbrightness)
        parcel.writeString(EQ_Networktype)
        parcel.writeString(EQ_SIMcardtype)
        parcel.writeString(EQ_WLANfunction)
        parcel.writeString(EQ_Positioningnavigation)
        parcel.writeString(EQ_Bluetooth)
        parcel.writeString(EQ_NFC)
        parcel.writeString(EQ_Bodyinterface)
        // A new field is appended after this write, and as the last argument of the PhoneInfo call
        // in createFromParcel.
        parcel.writeString(EQ_Batterytype)
    }

}
