/*
 * Makes the goods record Parcelable so Android can flatten it and rebuild it. writeToParcel writes
 * the eleven fields in declaration order, and CREATOR.createFromParcel reads them back in exactly
 * that order. Any field that is added, removed or reordered must be changed in both methods
 * together. The Boolean isSelect is carried as an Int.
 */
package com.obvarix.liangdu.model

import android.os.Parcel
import android.os.Parcelable

//商品信息
data class GoodsInfo(
    val id: Int,
    val name: String,
    val goodsbrand: String,
    val refrigerationmethod: String,
    val power: Float,
    val score: Float,
    val weight: Float,
    val imageurl: String,
    val price: Float,
    val goodsdetailurl: String
    , var isSelect:Boolean
) : Parcelable {
    /**
     * The companion must be named CREATOR so the Android framework can find it when reading the
     * object back.
     */
    companion object CREATOR : Parcelable.Creator<GoodsInfo> {
        override fun createFromParcel(parcel: Parcel): GoodsInfo {
            // Each String is asserted non-null with !!, so a null in a string slot throws during
            // reading.
            return GoodsInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<GoodsInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(goodsbrand)
        parcel.writeString(refrigerationmethod)
        parcel.writeFloat(power)
        parcel.writeFloat(score)
        parcel.writeFloat(weight)
        parcel.writeString(imageurl)
        parcel.writeFloat(price)
        parcel.writeString(goodsdetailurl)
        parcel.writeInt(if(isSelect) 1 else 0)
    }

}
