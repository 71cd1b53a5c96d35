/*
 * Gson helpers that convert between JSON, objects and maps by writing a value to JSON and reading
 * it back as the target type, all sharing one Gson instance.
 */
package com.obvarix.liangdu.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@JvmField
val gson = Gson()

fun getGson() = gson

inline fun <reified E : Any> String.toDataClazzList(): List<E> {
    // The anonymous TypeToken keeps the reified element type, so Gson builds E objects rather than
    // maps.
    return getGson().fromJson(this, object : TypeToken<List<E>>() {}.type)
}

inline fun <I,reified O : Any> I.convert(): O {
    val json = getGson().toJson(this)
    return getGson().fromJson(json, object : TypeToken<O>() {}.type)
}

//数据类转字典类
fun <T>T?.serializeToMap(): Map<String, Any> {
    // With default Gson settings, numbers come back as Double, so 3 becomes 3.0.
    val json = getGson().toJson(this)
    return getGson().fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
}
//字典转数据类
inline fun <reified T> Map<String, Any>.toDataClass(): T {
    val json = getGson().toJson(this)
    return getGson().fromJson(json, object : TypeToken<T>() {}.type)
}
